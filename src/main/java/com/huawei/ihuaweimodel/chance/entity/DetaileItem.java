/*
 * Holds the data for one list row: a name, a time text and a list of strings, each with its own
 * getter and setter. The name and time getters log an error when the value is null or empty but
 * return it unchanged. getList returns the stored list reference as it is, null included.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.huawei.ihuaweibase.utils.LogUtils;

import java.util.List;

public class DetaileItem  {
    /**
     * 列表项名称
     */
    private String name;

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            LogUtils.error("name name is Empty");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String time;

    public String getTime() {
        if (TextUtils.isEmpty(time)) {
            LogUtils.error("time name is Empty");
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
