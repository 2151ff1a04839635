/*
 * Carries a filled-in questionnaire: ids for the user, the interviewee and the answer sheet, plus
 * the list of answered questions in data. Jackson reads and writes it, ignoring unknown keys. On
 * write, null or empty fields are left out, including an empty data list. Each MySubjectListEntity
 * inside still writes answer and optionList even when they are empty.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

//试题问卷结果回显数据模型
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MySendQuestionEntity implements Serializable {
    private String userId;
    private String recruitmentType;//招聘类型
    private String language;//语言
    private String intervieweeId;//职位立场流水号
    private String questId;//答卷流水号
    private String questName;//问卷名称
    private String serviceName;//最外层接口名字
    /**
     * The list given to setData is stored by reference and returned as-is by getData, so a change
     * made through either reference shows up in both.
     */
    private List<MySubjectListEntity> data;//问题合集

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public String getQuestName() {
        return questName;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<MySubjectListEntity> getData() {
        return data;
    }

    public void setData(List<MySubjectListEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Builds the text through the toString of each subject and, in turn, of each option, so
        // the whole tree of answers appears in one string.
        return "{" +
                ", userId:'" + userId + '\'' +
                ", recruitmentType:'" + recruitmentType + '\'' +
                ", language:'" + language + '\'' +
                ", intervieweeId:'" + intervieweeId + '\'' +
                ", questId:'" + questId + '\'' +
                ", questName:'" + questName + '\'' +
                ", serviceName:'" + serviceName + '\'' +
                ", data:" + data +
                '}';
    }
}
