/*
 * Wraps a single data string bound from JSON. getData writes an error log line when the text is
 * null or empty and then returns it unchanged, and setData replaces it.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LatitudeEntity implements Serializable {
    private String data;

    public String getData() {
        if (TextUtils.isEmpty(data)) {
            LogUtils.error("data name is Empty");
        }
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
