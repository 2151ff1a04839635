/*
 * A code and name pair with a selection flag that is set locally. It is read from JSON with
 * unknown properties skipped, and null or empty values are left out when it is written.
 */
package com.huawei.ihuaweimodel.chance.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TalenteEntity implements Serializable {
    private String code;
    private String name;
    private boolean select; //是否被选择

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean isSelect) {
        this.select = isSelect;
    }
}
