/*
 * Department entry mapped from JSON by Jackson, carrying a banner, code, name, last look time and
 * a read flag. Instances order themselves through compareTo.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Department implements Serializable,Comparable<Department> {

	private String banner;
	private String deptCode;
	private String deptName;
	private String lookTime; // 最新的查看时间
	/**
	 * Binds the JSON key isReaded to the field readed, whose accessors are isReaded and
	 * setIsReaded.
	 */
	@JsonProperty(value="isReaded")
	private boolean readed = false;

	public String getBanner() {
		return banner;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setIsReaded(boolean isReaded) {
		this.readed = isReaded;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getLookTime() {
		return lookTime;
	}

	@Override
	public int compareTo(Department department) {
		// Operands are swapped, so codes sort in descending order: codes "A" and "B" put "B"
		// first. On equal codes, the greater lookTime string comes first.
		int result = department.getDeptCode().compareTo(getDeptCode());

		if (result == 0) {
			String lookTime = department.getLookTime();
			return lookTime.compareTo(getLookTime());
		} else {
			return result;
		}
	}
}
