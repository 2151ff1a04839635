/*
 * Holds a department's code, name, description and an external name as bound from JSON, with
 * unknown keys ignored. Each getter logs an error line when its value is null or empty and then
 * returns it as is, so null reaches callers untouched. Only externalDeptName has a setter in this
 * class.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)

public class DeptMessageEntity implements Serializable {

    private String deptCode; //部门code
    private String deptName;//部门
    private String description; //部门描述
    /**
     * Kept apart from deptName; neither getter falls back to the other when one of them is empty.
     */
    private String externalDeptName;

    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            LogUtils.error("deptName name is Empty");
        }
        return deptName;
    }

    public String getExternalDeptName() {
        if (TextUtils.isEmpty(externalDeptName)) {
            LogUtils.error("externalDeptName name is Empty");
        }
        return externalDeptName;
    }

    public void setExternalDeptName(String externalDeptName) {
        this.externalDeptName = externalDeptName;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            LogUtils.error("description name is Empty");
        }
        return description;
    }

    public String getDeptCode() {
        if (TextUtils.isEmpty(deptCode)) {
            LogUtils.error("deptCode name is Empty");
        }
        return deptCode;
    }
}
