/*
 * Holds paging information from a JSON reply: the total page count and the page size. Both are
 * primitive ints, so a missing key reads as 0, and each getter logs an error when its value is 0
 * before returning it. Only pageSize has a setter.
 */
package com.huawei.ihuaweimodel.chance.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PositionEntity implements Serializable {
    private int totalPages; //总页数
    private int pageSize; //每页记录数

    public int getPageSize() {
        if (pageSize == 0) {
            LogUtils.error("pageSize is null");
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        if (totalPages == 0) {
            LogUtils.error("totalPages is null");
        }
        return totalPages;
    }
}
