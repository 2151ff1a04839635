/*
 * Holds a history list and a separate list for display; only the display list has a getter.
 */
package com.huawei.ihuaweimodel.chance.entity;

import java.util.List;

public class Search {
    private List<String> list; //历史记录
    private List<String> dataList; //显示的记录

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
