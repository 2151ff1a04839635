// Stand-in for JMessage (JPush IM SDK): a conversation of the logged-in user with one user or a group, held in memory by ImServer.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final String id;
    private final UserInfo owner;
    private final ConversationType type;
    private final Object targetInfo;
    private final List<Message> messages = new ArrayList<Message>();
    private int unReadMsgCnt;
    private long lastMsgDate;

    public Conversation(UserInfo owner, ConversationType type, Object targetInfo) {
        this.owner = owner;
        this.type = type;
        this.targetInfo = targetInfo;
        this.id = owner.getUserName() + ":" + (type == ConversationType.single
                ? ((UserInfo) targetInfo).getUserName() : "group" + ((GroupInfo) targetInfo).getGroupID());
        this.lastMsgDate = System.currentTimeMillis();
    }

    /** Creates (or returns) the logged-in user's conversation with a registered user; null when not logged in or no such user. */
    public static Conversation createSingleConversation(String username) {
        return ImServer.singleConversation(username, true);
    }

    public String getId() {
        return id;
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized void resetUnreadCount() {
        unReadMsgCnt = 0;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public ConversationType getType() {
        return type;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return type == ConversationType.single
                ? ((UserInfo) targetInfo).getUserName() : ((GroupInfo) targetInfo).getGroupName();
    }

    public synchronized long getLastMsgDate() {
        return lastMsgDate;
    }

    /** A text message from the logged-in user, stored here; JMessageClient.sendMessage sends it. */
    public Message createSendTextMessage(String text) {
        return add(new TextContent(text), owner, MessageDirect.send);
    }

    /** A message from the logged-in user with any content, stored here; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        return add(content, owner, MessageDirect.send);
    }

    /** Stores a message received from another user and counts it as unread. */
    public synchronized Message receive(MessageContent content, UserInfo from) {
        unReadMsgCnt++;
        return add(content, from, MessageDirect.receive);
    }

    private synchronized Message add(MessageContent content, UserInfo from, MessageDirect direct) {
        Message message = new Message(this, from, content, direct);
        messages.add(message);
        lastMsgDate = message.getCreateTime();
        return message;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    /** Up to limit messages, newest first, skipping the offset newest. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> newest = new ArrayList<Message>(messages);
        Collections.reverse(newest);
        int from = Math.min(offset, newest.size());
        return new ArrayList<Message>(newest.subList(from, Math.min(newest.size(), from + limit)));
    }
}
