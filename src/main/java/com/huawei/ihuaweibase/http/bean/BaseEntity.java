/*
 * Jackson fills these strings through the setters; ignoreUnknown lets any extra server fields pass
 * without failing deserialization, and nothing here checks or parses the values.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 门户接口的公共返回体: {"code":"1","desc":"","endTime":"yyyy-MM-dd HH:mm:ss"}, code 为 "1" 表示成功.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A string, so success means comparing it with "1" as text, not with the number 1.
	 */
	private String code;
	private String desc;
	/**
	 * Kept as the raw server string; no date parsing happens here.
	 */
	private String endTime;// 服务器时间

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

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
