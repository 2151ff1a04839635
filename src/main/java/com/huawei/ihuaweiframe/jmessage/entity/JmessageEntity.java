/*
 * Copies a JMessage Conversation's id, unread count, latest message, type, target info, title and
 * last-message date into a plain object at construction. Later changes to the conversation are not
 * reflected, and the setters change only this copy.
 */
package com.huawei.ihuaweiframe.jmessage.entity;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class JmessageEntity {

    private String id;
    private int unReadMsgCnt;
    private Message lastMsg;
    private ConversationType type;
    private Object targetInfo;
    private String title;
    private long lastMsgDate;

    public JmessageEntity(Conversation conv) {
        this.id = conv.getId();
        this.unReadMsgCnt = conv.getUnReadMsgCnt();
        this.lastMsg = conv.getLatestMessage();
        this.type = conv.getType();
        this.targetInfo = conv.getTargetInfo();
        this.title = conv.getTitle();
        this.lastMsgDate = conv.getLastMsgDate();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public void setUnReadMsgCnt(int unReadMsgCnt) {
        this.unReadMsgCnt = unReadMsgCnt;
    }

    public Message getLastMsg() {
        return lastMsg;
    }

    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prefers the latest message's creation time when a message exists and writes it back into
     * lastMsgDate. The date copied at construction is returned only when there is no latest
     * message.
     */
    public long getLastMsgDate() {
        if (lastMsg != null) {
            lastMsgDate = lastMsg.getCreateTime();
        }

        return lastMsgDate;
    }
}
