/*
 * Header data of one push message held as eleven strings: type, receiver, content, title, id,
 * level, flag, messageOverdue, push time, creation date and creationUserCN. Jackson maps it,
 * skipping unknown keys and leaving empty fields out on output. Every field carries @Expose, so a
 * Gson that requires the mark still reads and writes all of them. Accessors store and return
 * values with no checks or conversion, so any parsing of time or level strings happens in callers.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PushMessageEntity implements Serializable {
    @Expose
    private String messageType;
    @Expose
    private String messageReceiver;
    @Expose
    private String messageContent;
    @Expose
    private String messageTitle;
    @Expose
    private String messageId;
    @Expose
    private String messageLevel;
    @Expose
    private String messageFlag;
    /**
     * messageOverdue, pushTime and creationDate are kept as text; no format is enforced here.
     */
    @Expose
    private String messageOverdue;
    @Expose
    private String pushTime;
    @Expose
    private String creationDate;
    @Expose
    private String creationUserCN;

    /**
     * Unlike PushContentEntity, getters here return null or empty values silently, without
     * logging.
     */
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageReceiver() {
        return messageReceiver;
    }

    public void setMessageReceiver(String messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageLevel() {
        return messageLevel;
    }

    public void setMessageLevel(String messageLevel) {
        this.messageLevel = messageLevel;
    }

    public String getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    public String getMessageOverdue() {
        return messageOverdue;
    }

    public void setMessageOverdue(String messageOverdue) {
        this.messageOverdue = messageOverdue;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUserCN() {
        return creationUserCN;
    }

    public void setCreationUserCN(String creationUserCN) {
        this.creationUserCN = creationUserCN;
    }
}
