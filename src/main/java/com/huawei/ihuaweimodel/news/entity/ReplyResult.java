/*
 * Holds four strings of a reply: content, maskId, uid and maskName. Jackson fills each one through
 * its setter and skips unknown keys.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * @Description 实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ReplyResult implements Serializable {
    private String content;
    private String maskId;
    private String uid;
    private String maskName;


    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }
    public String getMaskId() {
        return maskId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getUid() {
        return uid;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }
    public String getMaskName() {
        return maskName;
    }
}
