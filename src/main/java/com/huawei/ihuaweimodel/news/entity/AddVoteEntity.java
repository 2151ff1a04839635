/*
 * Reply record that adds one string, pid, to the fields inherited from BaseEntity.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.http.bean.BaseEntity;

import java.io.Serializable;

/**
 * 点赞/评论/举报结果, 评论时带新评论的 pid
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AddVoteEntity extends BaseEntity implements Serializable {
    private String pid;

    /**
     * Stays null when the reply carries no pid key.
     */
    public String getPid() {
        return pid;
    }
}
