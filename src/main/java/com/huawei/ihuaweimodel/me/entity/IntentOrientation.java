/*
 * Represents one selectable intention option: its category, display name, category number and
 * whether it is checked. It carries no JSON annotations, unlike the other entities here.
 */
package com.huawei.ihuaweimodel.me.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class IntentOrientation implements Serializable{

	//意向大类
	private String orienCategory;
	
	//名称
	private String orienName;
	
	//大类序号
	private Integer categoryNum;
	
	//是否已被选中
	private Boolean isChecked;
	
	/**
	 * Leaves every field null, isChecked included.
	 */
	public IntentOrientation() {
	}

	/**
	 * Starts the option unchecked, so isChecked is false rather than null.
	 */
	public IntentOrientation(String orienCategory, String orienName, Integer categoryNum) {
		this.orienCategory = orienCategory;
		this.orienName = orienName;
		this.categoryNum = categoryNum;
		this.isChecked=false;
	}

	public String getOrienCategory() {
		return orienCategory;
	}

	public void setOrienCategory(String orienCategory) {
		this.orienCategory = orienCategory;
	}

	public String getOrienName() {
		return orienName;
	}

	public void setOrienName(String orienName) {
		this.orienName = orienName;
	}

	public Integer getCategoryNum() {
		return categoryNum;
	}

	public void setCategoryNum(Integer categoryNum) {
		this.categoryNum = categoryNum;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
