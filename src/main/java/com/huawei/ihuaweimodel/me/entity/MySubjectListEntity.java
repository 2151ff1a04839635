/*
 * Holds one questionnaire question: its answer text, id, type and option list, plus two values
 * kept only in memory. Those two are a display-name override and a selection state. Jackson binds
 * the rest, and the display name falls back to subjectName when no override is set.
 */
package com.huawei.ihuaweimodel.me.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

//问卷问题数据模型
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MySubjectListEntity implements Serializable {
    @JsonInclude
    private String answer;//内容或者0或1或2
    private String subjectId;//问题ID
    private String subjectName;//问题名称
    @JsonIgnore
    private transient String questionName;//问题名称
    private String subjectType;//问题类型
    @JsonInclude
    private List<MyOptionListEntity> optionList;//选项合集
    /**
     * Ignored by JSON and skipped by Java serialization, so it reads back as 0 after either kind
     * of round trip.
     */
    @JsonIgnore
    private transient int queState;//问题选择的状态 0未选择 1已选择

    public MySubjectListEntity() {
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public List<MyOptionListEntity> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<MyOptionListEntity> optionList) {
        this.optionList = optionList;
    }

    public int getQueState() {
        return queState;
    }

    public void setQueState(int queState) {
        this.queState = queState;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same. With questionName null and subjectName "Q1",
     * this returns "Q1"; after setQuestionName("Q2"), it returns "Q2".
     */
    public String getQuestionName() {
        return TextUtils.isEmpty(questionName)?subjectName:questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    @Override
    public String toString() {
        return "{" +
                "answer:'" + answer + '\'' +
                ", subjectId:'" + subjectId + '\'' +
                ", subjectName:'" + subjectName + '\'' +
                ", questionName:'" + questionName + '\'' +
                ", subjectType:'" + subjectType + '\'' +
                ", que_state:" + queState +
                ", optionList:" + optionList +
                '}';
    }
}
