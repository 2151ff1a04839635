/*
 * A community's name, member count and topic count, all kept as strings. The class has only
 * getters, and unknown JSON fields are skipped.
 */
package com.huawei.ihuaweimodel.community.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Community implements Serializable {
    private String mCommunity; //社区名称
    private String memberNum; //成员数
    private String topicNum; //讨论数

    public String getMCommunity() {
        return mCommunity;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getTopicNum() {
        return topicNum;
    }
}
