/*
 * Adds a single payload to the common status fields; data stays null when the reply omits it.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 招聘接口的单个结果: {"status":"1","msg":"","data": T}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultForJob<T> extends BaseEntityForJob {
	private static final long serialVersionUID = 1L;

	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
