/*
 * Holds one hot keyword and its recruitment type as bound from JSON, ignoring unknown keys. Both
 * getters write an error log line when their value is null or empty and still return it, so
 * callers must check for null. Only the recruitment type can be changed after parsing.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.LogUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class HotEntity {
    private String keyWordName;
    private String recruitmentType;

    public String getKeyWordName() {
        if (TextUtils.isEmpty(keyWordName)) {
            LogUtils.error("keyWordName name is Empty");
        }
        return keyWordName;
    }

    public String getRecruitmentType() {
        if (TextUtils.isEmpty(recruitmentType)) {
            LogUtils.error("recruitmentType name is Empty");
        }
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }
}
