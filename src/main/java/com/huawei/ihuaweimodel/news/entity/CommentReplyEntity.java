/*
 * Extends NewsCommentInfoEntity with four strings: cid, parentId, toMaskId and toMaskName. All but
 * cid have setters, so the reply target can be filled in locally after parsing.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 评论的回复: 字段同评论 (content, maskId, maskName, uname, cTime), 另有回复对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CommentReplyEntity extends NewsCommentInfoEntity {
    /**
     * Exposed by a getter only, so its value comes from parsed JSON alone.
     */
    private String cid;
    private String parentId;
    private String toMaskId;
    private String toMaskName;

    public String getCid() {
        return cid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getToMaskId() {
        return toMaskId;
    }

    public void setToMaskId(String toMaskId) {
        this.toMaskId = toMaskId;
    }

    public String getToMaskName() {
        return toMaskName;
    }

    public void setToMaskName(String toMaskName) {
        this.toMaskName = toMaskName;
    }
}
