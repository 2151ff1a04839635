/*
 * Holds a display name and its sort letters as a plain bean. Each getter passes a message to
 * LogUtils.error when its value is null or empty, then returns the stored value unchanged.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.huawei.ihuaweibase.utils.LogUtils;

public class SortModel   {

    private String name;   //显示的数据
    private String sortLetters;  //显示数据拼音的首字母

    /**
     * The check only logs, so callers still receive null or "" as stored.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            LogUtils.error("name name is Empty");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        if (TextUtils.isEmpty(sortLetters)) {
            LogUtils.error("sortLetters name is Empty");
        }
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
