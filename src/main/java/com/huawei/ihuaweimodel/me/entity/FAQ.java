/*
 * One question and its answer, as title and description text, read from JSON with other fields
 * skipped.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class FAQ implements Serializable {
    private String titleName;
    private String infoDesc;

    public String getTitleName() {
        return titleName;
    }

    public String getInfoDesc() {
        return infoDesc;
    }
}
