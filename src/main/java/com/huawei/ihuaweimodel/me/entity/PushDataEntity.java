/*
 * Holds one pushed notice for an applicant, mapped from and to JSON by Jackson: unknown keys are
 * skipped on input, and null or empty values are left out on output. Instances sort newest-first
 * by their pushTime string through compareTo. Each may carry a nested PushContentEntity alongside
 * the plain text content.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweimodel.jmessage.entity.PushContentEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PushDataEntity implements Serializable, Comparable<PushDataEntity> {
    private String recruitmentType;//招聘类型
    private String intervieweeId; //应聘者id
    private String questId; //问卷题目id
    private String title; //问卷、笔试标题
    private String pushTime; //推送时间
    private String type;
    private String content;
    private PushContentEntity pushContentEntity;
    /**
     * The annotation binds this field to the JSON key "isRead", while the Java accessors are named
     * isReaded and setIsReaded.
     */
    @JsonProperty("isRead")
    private boolean read;
    private boolean isCommited;


    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public String getIntervieweeId() {
        return intervieweeId;
    }

    public void setIntervieweeId(String intervieweeId) {
        this.intervieweeId = intervieweeId;
    }

    public String getQuestId() {
        return questId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public boolean isReaded() {
        return read;
    }

    public void setIsReaded(boolean isReaded) {
        read = isReaded;
    }

    public boolean isCommit() {
        return isCommited;
    }

    public void setIsCommit(boolean isCommit) {
        isCommited = isCommit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Orders by pushTime in reverse: the other entry's time is compared against this one, so the
     * larger string sorts first. This is plain String order, not parsed time. For example, "10"
     * against "9" compares '1' with '9', so "9" counts as the larger value and sorts ahead. Only
     * fixed-width time strings come out in true newest-first order. Throws NullPointerException
     * when either pushTime is null.
     */
    @Override
    public int compareTo(PushDataEntity another) {
        return another.getPushTime().compareTo(pushTime);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PushContentEntity getPushContentEntity() {
        return pushContentEntity;
    }

    public void setPushContentEntity(PushContentEntity pushContentEntity) {
        this.pushContentEntity = pushContentEntity;
    }

    /**
     * Prints every field, with the nested content shown through its own toString.
     */
    @Override
    public String toString() {
        return "PushDataEntity{" +
                "recruitmentType='" + recruitmentType + '\'' +
                ", intervieweeId='" + intervieweeId + '\'' +
                ", questId='" + questId + '\'' +
                ", title='" + title + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", pushContentEntity=" + pushContentEntity +
                ", read=" + read +
                ", isCommited=" + isCommited +
                '}';
    }
}
