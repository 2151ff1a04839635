/*
 * Adds the list payload to the common status fields; data stays null when the reply has no data
 * field.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 招聘接口的列表结果: {"status":"1","msg":"","data":[T...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResultForJob<T> extends BaseEntityForJob {
	private static final long serialVersionUID = 1L;

	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
