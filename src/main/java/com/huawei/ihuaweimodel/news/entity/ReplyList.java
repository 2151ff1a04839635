/*
 * Wraps the JSON object that holds replies to a comment. Its data key becomes a list of
 * CommentReplyEntity and is left null when the key is missing.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 儿子的评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ReplyList implements Serializable {
    /**
     * 评论的内容
     */
    private List<CommentReplyEntity> data;

    /**
     * Returns the held list itself, so changes by the caller show in this object.
     */
    public List<CommentReplyEntity> getData() {
        return data;
    }

    public void setData(List<CommentReplyEntity> data) {
        this.data = data;
    }
}
