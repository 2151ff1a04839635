/*
 * Holds one intent entry bound from JSON. Its upper-case keys (ISDELIVERY, LOCDESCS, DISPLAYNAME,
 * VALUE, DEMAND, MAINBUSINESS) are mapped to fields through JsonProperty, and the department list
 * comes from the lowercase key deptList. The string getters log an error when their value is null
 * or empty and return it unchanged. Only value and the delivery flag have setters.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class IntentEntity implements Serializable {

    /**
     * Primitive int, so an absent ISDELIVERY key reads as 0. getIsdelivery logs an error whenever
     * the value is 0 and still returns it.
     */
    @JsonProperty("ISDELIVERY")
    private int isdelivery;
    @JsonProperty("LOCDESCS")
    private String locdescs;
    @JsonProperty("DISPLAYNAME")
    private String disPlayname;
    @JsonProperty("VALUE")
    private String value;
    @JsonProperty("DEMAND")
    private String demand;
    @JsonProperty("MAINBUSINESS")
    private String mainbusiness; //业务描述

    /**
     * May be null; the getter returns the stored reference without a check.
     */
    private List<DeptEntity> deptList; //部门列表

    public String getLocdescs() {
        if (TextUtils.isEmpty(locdescs)) {
            LogUtils.error("locdescs name is Empty");
        }
        return locdescs;
    }

    public String getDisPlayname() {
        if (TextUtils.isEmpty(disPlayname)) {
            LogUtils.error("disPlayname name is Empty");
        }
        return disPlayname;
    }

    public String getValue() {
        if (TextUtils.isEmpty(value)) {
            LogUtils.error("value name is Empty");
        }
        return value;
    }

    public String getDemand() {
        if (TextUtils.isEmpty(demand)) {
            LogUtils.error("demand name is Empty");
        }
        return demand;
    }

    public String getMainbusiness() {
        if (TextUtils.isEmpty(mainbusiness)) {
            LogUtils.error("mainbusiness name is Empty");
        }
        return mainbusiness;
    }

    public List<DeptEntity> getDeptList() {
        return deptList;
    }

    public int getIsdelivery() {
        if (isdelivery == 0) {
            LogUtils.error("isdelivery is null");
        }
        return isdelivery;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIsdelivery(int isdelivery) {
        this.isdelivery = isdelivery;
    }
}
