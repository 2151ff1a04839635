/*
 * Pairs a department name with a selection flag read from the JSON key "isSelect". The name getter
 * logs an error only when the name is null or empty, while isSelect logs the flag's value on every
 * call. Neither field has a setter here.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

public class DeptSelectEntity implements Serializable {
    private String deptName;
    @JsonProperty("isSelect")
    private boolean select;

    public boolean isSelect() {
        if(!select){
            LogUtils.error("isSelect is false");
        }else{
            LogUtils.error("isSelect is true");
        }
        return select;
    }

    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            LogUtils.error("deptName name is Empty");
        }
        return deptName;
    }
}
