/*
 * JSON record of one questionnaire: its id, name, interviewee id, language, and a list of subject
 * entries.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyQuesitionEntity implements Serializable {
    private String questId;
    private String questName;
    private String intervieweeId;
    private String language;
    /**
     * Stays null when the JSON has no subjectList key; NON_EMPTY also drops it on output when it
     * is null or empty.
     */
    private List<MySubjectListEntity> subjectList;

    public String getQuestId() {
        return questId;
    }

    public String getQuestName() {
        return questName;
    }

    /**
     * questName and subjectList are the only fields that can be replaced after parsing.
     */
    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public String getIntervieweeId() {
        return intervieweeId;
    }

    public String getLanguage() {
        return language;
    }

    public List<MySubjectListEntity> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<MySubjectListEntity> subjectList) {
        this.subjectList = subjectList;
    }
}
