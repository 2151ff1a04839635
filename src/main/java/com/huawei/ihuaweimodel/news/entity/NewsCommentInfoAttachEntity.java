/*
 * JSON record holding one attachment's download address as a string; unknown keys are ignored and
 * an empty value is omitted when it is written.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsCommentInfoAttachEntity implements Serializable {
    private String download; //附件地址

    public String getDownload() {
        return download;
    }
}
