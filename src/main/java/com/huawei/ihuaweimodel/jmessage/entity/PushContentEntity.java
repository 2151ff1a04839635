/*
 * Body of a push message: cn and en text, interview and interviewee details, and nested
 * PushPositionEntity and PushConfEntity objects. Jackson reads it and skips unknown keys, while
 * Gson sees only the @Expose fields when set to require them. Most string getters log through
 * LogUtils.error on a null or empty value, then return it unchanged. The getters for
 * intervieweeId, questId and the two nested objects do no check.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PushContentEntity implements Serializable {

    @Expose
    private String cn;

    @Expose
    private String en;

    @Expose
    private String intervieweeUserName;

    private String intervieweeId;

    private String questId;

    @Expose
    private String intervieweeName;
    @Expose
    private String interviewW3;
    @Expose
    private String interviewName;
    @Expose
    private String interviewTime;
    /**
     * The nested object's JSON key is positionEntity, taken from the field name; its own getters
     * do their own empty logging.
     */
    @Expose
    private PushPositionEntity positionEntity;
    @Expose
    private PushConfEntity conf;
    /**
     * Logging does not stop the return; null comes back to the caller as is.
     */
    public String getCn() {
        if(TextUtils.isEmpty(cn)){
            LogUtils.error("cn name is Empty");
        }
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        if(TextUtils.isEmpty(en)){
            LogUtils.error("en name is Empty");
        }
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getIntervieweeUserName() {
        if(TextUtils.isEmpty(intervieweeUserName)){
            LogUtils.error("intervieweeUserName name is Empty");
        }
        return intervieweeUserName;
    }

    public void setIntervieweeUserName(String intervieweeUserName) {
        this.intervieweeUserName = intervieweeUserName;
    }

    public String getIntervieweeName() {
        if(TextUtils.isEmpty(intervieweeName)){
            LogUtils.error("intervieweeName name is Empty");
        }
        return intervieweeName;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public String getInterviewW3() {
        if(TextUtils.isEmpty(interviewW3)){
            LogUtils.error("interviewW3 name is Empty");
        }
        return interviewW3;
    }

    public void setInterviewW3(String interviewW3) {
        this.interviewW3 = interviewW3;
    }

    public String getInterviewName() {
        if(TextUtils.isEmpty(interviewName)){
            LogUtils.error("interviewName name is Empty");
        }
        return interviewName;
    }

    public void setInterviewName(String interviewName) {
        this.interviewName = interviewName;
    }

    public String getInterviewTime() {
        if(TextUtils.isEmpty(interviewTime)){
            LogUtils.error("interviewTime name is Empty");
        }
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    /**
     * No empty check here; a missing position object is simply returned as null.
     */
    public PushPositionEntity getPositionEntity() {
        return positionEntity;
    }

    public void setPositionEntity(PushPositionEntity positionEntity) {
        this.positionEntity = positionEntity;
    }

    /**
     * A missing conf object comes back as null without any log entry.
     */
    public PushConfEntity getConf() {
        return conf;
    }

    public void setConf(PushConfEntity conf) {
        this.conf = conf;
    }

    /**
     * Unlike the exposed string fields, this getter returns without any empty check.
     */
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
}
