// Stand-in for JMessage (JPush IM SDK): a message kept in a conversation of the in-process IM (see ImServer).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static int nextId = 1;

    private final int id;
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    BasicCallback onSendComplete;

    Message(Conversation conversation, UserInfo fromUser, MessageContent content, MessageDirect direct) {
        synchronized (Message.class) {
            this.id = nextId++;
        }
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.createTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** The conversation's target: the other user of a single conversation, or the group. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    /** The callback set for this message, consumed by JMessageClient.sendMessage. */
    public BasicCallback takeOnSendCompleteCallback() {
        BasicCallback callback = onSendComplete;
        onSendComplete = null;
        return callback;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", from=" + fromUser.getUserName() + ", direct=" + direct + ", content=" + content + "}";
    }
}
