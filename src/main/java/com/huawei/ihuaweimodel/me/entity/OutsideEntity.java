/*
 * Wraps a response made of a list of FamilyEntity items under data and an errorFlag string. The
 * list is stored by reference, and an empty list is left out on write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class OutsideEntity implements Serializable {

    private List<FamilyEntity> data;
    private String errorFlag;

    public List<FamilyEntity> getData() {
        return data;
    }

    public void setData(List<FamilyEntity> data) {
        this.data = data;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }
}
