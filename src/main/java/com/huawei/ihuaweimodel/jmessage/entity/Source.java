/*
 * Source item mapped from JSON by Jackson: id, title, sourceCate, sourceCateId, sourcePid,
 * content, fid, sign and parentId. Only content and fid have setters.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Source implements Serializable {
	private String sourceId;
	private String sourceTitle;
	/**
	 * sourceCate, sourceCateId and sign have neither getter nor setter, so in this class they
	 * appear only in toString.
	 */
	private String sourceCate;
	private String sourceCateId;
	private String sourcePid;
	private String content;
	private String fid;
	private String sign;
	private String parentId;
	public String getSourceId() {
		return sourceId;
	}

	public String getSourceTitle() {
		return sourceTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}


	public String getSourcePid() {
		return sourcePid;
	}

	public String getParentId() {
		return parentId;
	}

	/**
	 * Prints every field, showing null ones as the word null and quoting each string value.
	 */
	@Override
	public String toString() {
		return "Source{" +
				"sourceId='" + sourceId + '\'' +
				", sourceTitle='" + sourceTitle + '\'' +
				", sourceCate='" + sourceCate + '\'' +
				", sourceCateId='" + sourceCateId + '\'' +
				", sourcePid='" + sourcePid + '\'' +
				", content='" + content + '\'' +
				", fid='" + fid + '\'' +
				", sign='" + sign + '\'' +
				", parentId='" + parentId + '\'' +
				'}';
	}
}
