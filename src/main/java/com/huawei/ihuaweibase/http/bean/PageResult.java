/*
 * Paged response whose JSON "result" array is bound to a list of T, next to the code and desc
 * inherited from BaseEntity. Unknown JSON properties are ignored when reading, and NON_EMPTY
 * leaves null or empty fields out when writing.
 */
package com.huawei.ihuaweibase.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PageResult<T> extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 8043422399494815958L;

	/**
	 * Reached through getPageData and setPageData, but its JSON name stays "result".
	 */
	@JsonProperty("result")
	private List<T> result;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<T> getPageData() {
		return result;
	}

	public void setPageData(List<T> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "Result [code=" + this.getCode() + ", desc=" + this.getDesc()
				+ ", result=" + result + "]";
	}

}
