/*
 * JSON record pairing a title text with a content text, read through getters only; unknown keys
 * are ignored and empty fields are omitted when it is written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ProblemEntity implements Serializable {
    private String titleInfo;
    private String contentInfo;

    public String getTitleInfo() {
        return titleInfo;
    }

    public String getContentInfo() {
        return contentInfo;
    }
}
