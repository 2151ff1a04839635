/*
 * Jackson fills these strings through the setters and ignores unknown fields, so the list and
 * single-result subclasses can add their data field without changing this class.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 招聘接口的公共返回体: {"status":"1","msg":"","endTime":"<毫秒>"}, status 为 "1" 成功, "99" 表示无数据.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntityForJob implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A string, so "1" and "99" must be compared as text.
	 */
	private String status;
	private String msg;
	/**
	 * Kept as the raw string; converting milliseconds to a number is left to callers.
	 */
	private String endTime;// 服务器时间(毫秒)

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
