/*
 * Single-object response: the JSON "result" value is bound to data of type T, with code and desc
 * from BaseEntity and an extra update string; unknown JSON properties are ignored when reading.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Result<T> extends BaseEntity implements Serializable {
	private static final long serialVersionUID = -1760186587940199156L;
	@JsonProperty("result")
	private T data;// 返回的对象结果
	/**
	 * Has no JsonProperty, so it maps to the JSON name "update".
	 */
	private String update;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Result [code=" + this.getCode() + ", desc=" + this.getDesc()
				+ ", data=" + data + "]";
	}

}
