/*
 * Holds a module's display text, its code and a selection flag whose JSON name is "isSelector".
 * The object is created through its three-argument constructor, the only one it has. The text and
 * code getters log an error for a null or empty value and return it anyway, and isSelect logs the
 * flag on every read. All three fields have setters, so selection can be toggled in place.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.utils.LogUtils;

public class MoldEntity {
    private String text; //模块名称
    private String code;

    @JsonProperty("isSelector")
    private boolean select; //是否被选择

    public MoldEntity(String text, String code, boolean select) {
        this.text = text;
        this.code = code;
        this.select = select;
    }

    public boolean isSelect() {
        if(!select){
            LogUtils.error("isSelect is false");
        }else{
            LogUtils.error("isSelect is true");
        }
        return select;
    }

    public void setIsSelect(boolean isSelect) {
        this.select = isSelect;
    }

    public String getText() {
        if (TextUtils.isEmpty(text)) {
            LogUtils.error("text name is Empty");
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            LogUtils.error("code name is Empty");
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
