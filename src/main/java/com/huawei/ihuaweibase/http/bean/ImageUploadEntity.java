/*
 * The upload reply is held as plain strings that Jackson fills through the setters; unknown fields
 * are skipped, and no value is checked or converted here.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 图片上传的返回: {"code":"1","url":"...","attachId":"...","desc":""}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageUploadEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A string, so it is compared as text, not as a number.
	 */
	private String code;
	private String desc;
	private String url;
	private String attachId;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}
}
