/*
 * Holds one department as bound from JSON. Some fields come from lowercase keys; others come from
 * upper-case keys (FULLDEPTNAME, DEPTCODE, DEPTDESC, BANNER) mapped through JsonProperty, and the
 * selection flag is read from "isSelect". The string getters log an error when their value is null
 * or empty and return it unchanged, and isSelect logs the flag's current value on every call. Only
 * the selection flag and intentId have setters.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DeptEntity implements Serializable {
    private String deptCode;
    private String deptName;
    private String banner;
    private String description;
    private int intentId;
    /**
     * The upper-case keys fill fields of their own, apart from the lowercase deptCode, deptName
     * and banner. A reply that uses only one naming style leaves the other group null.
     */
    @JsonProperty("FULLDEPTNAME")
    private String fullDeptName;
    @JsonProperty("DEPTCODE")
    private String deptNameCode;
    @JsonProperty("DEPTDESC")
    private String deptdesc;
    @JsonProperty("isSelect")
    private boolean select;//是否被选择
    @JsonProperty("BANNER")
    private String bannerLogo; //部门logo


    public String getDeptCode() {
        if (TextUtils.isEmpty(deptCode)) {
            LogUtils.error("deptCode name is Empty");
        }
        return deptCode;
    }


    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            LogUtils.error("deptName name is Empty");
        }
        return deptName;
    }

    /**
     * Change.getLogoUrl reads this banner from the first department, not bannerLogo.
     */
    public String getBanner() {
        if (TextUtils.isEmpty(banner)) {
            LogUtils.error("banner name is Empty");
        }
        return banner;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            LogUtils.error("description name is Empty");
        }
        return description;
    }

    public String getFullDeptName() {
        if (TextUtils.isEmpty(fullDeptName)) {
            LogUtils.error("fullDeptName name is Empty");
        }
        return fullDeptName;
    }

    public String getDeptNameCode() {
        if (TextUtils.isEmpty(deptNameCode)) {
            LogUtils.error("deptNameCode name is Empty");
        }
        return deptNameCode;
    }

    public boolean isSelect() {
        if(!select){
            LogUtils.error("isSelect is false");
        }else{
            LogUtils.error("isSelect is true");
        }
        return select;
    }

    /**
     * Lets selection be toggled after parsing; isSelect then reports and logs the new value.
     */
    public void setIsSelect(boolean isSelect) {
        this.select = isSelect;
    }

    public String getDeptdesc() {
        if (TextUtils.isEmpty(deptdesc)) {
            LogUtils.error("deptdesc name is Empty");
        }
        return deptdesc;
    }

    public String getBannerLogo() {
        if (TextUtils.isEmpty(bannerLogo)) {
            LogUtils.error("bannerLogo name is Empty");
        }
        return bannerLogo;
    }

    /**
     * Primitive int, so a missing value reads as 0.
     */
    public int getIntentId() {
        return intentId;
    }

    public void setIntentId(int intentId) {
        this.intentId = intentId;
    }
}
