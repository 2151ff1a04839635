// Stand-in for the JMessage IM service (the cloud side of the JPush IM SDK), kept in this process:
// registered users, each user's conversations and messages, and the one user logged in here.
// JMessageClient is the client API on top of it. A test plays "the other side" with sendText (a
// message from another user to the logged-in one) and signInElsewhere (the account signs in on
// another device), and clears everything with reset.
package cn.jpush.im.android.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public final class ImServer {
    // Status codes of the SDK that the app branches on.
    static final int OK = 0;
    static final int NOT_LOGGED_IN = 871300;
    static final int INVALID_PARAM = 871301;
    static final int USER_EXISTS = 898001;
    static final int USER_NOT_EXIST = 898002;
    static final int LOGIN_USER_NOT_EXIST = 801003;
    static final int WRONG_PASSWORD = 801004;

    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    /** user name → (target key → conversation), in creation order. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<String, Map<String, Conversation>>();
    static String appKey = "";
    static UserInfo me;

    private ImServer() {
    }

    /** Forgets every user, conversation, login and event receiver. */
    public static synchronized void reset() {
        passwords.clear();
        users.clear();
        conversations.clear();
        me = null;
        JMessageClient.resetReceivers();
    }

    static synchronized int register(String username, String password) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            return INVALID_PARAM;
        }
        if (users.containsKey(username)) {
            return USER_EXISTS;
        }
        passwords.put(username, password);
        users.put(username, new UserInfo(username, appKey));
        return OK;
    }

    static synchronized int login(String username, String password) {
        if (!users.containsKey(username)) {
            return LOGIN_USER_NOT_EXIST;
        }
        if (!passwords.get(username).equals(password)) {
            return WRONG_PASSWORD;
        }
        me = users.get(username);
        return OK;
    }

    static synchronized UserInfo user(String username) {
        return users.get(username);
    }

    static synchronized Map<String, Conversation> conversationsOf(UserInfo owner) {
        Map<String, Conversation> map = conversations.get(owner.getUserName());
        if (map == null) {
            map = new LinkedHashMap<String, Conversation>();
            conversations.put(owner.getUserName(), map);
        }
        return map;
    }

    private static synchronized Conversation single(UserInfo owner, String username, boolean create) {
        Map<String, Conversation> map = conversationsOf(owner);
        Conversation conv = map.get(username);
        if (conv == null && create && users.containsKey(username)) {
            conv = new Conversation(owner, ConversationType.single, users.get(username));
            map.put(username, conv);
        }
        return conv;
    }

    /** The logged-in user's conversation with username; null when not logged in or (unless create) none yet. */
    public static synchronized Conversation singleConversation(String username, boolean create) {
        return me == null ? null : single(me, username, create);
    }

    static synchronized Conversation groupConversation(long groupId) {
        return me == null ? null : conversationsOf(me).get("group" + groupId);
    }

    static synchronized boolean delete(String key) {
        return me != null && conversationsOf(me).remove(key) != null;
    }

    /** Delivers a message sent in a single conversation to its target; returns the status. */
    static int deliver(Message sent) {
        UserInfo from = sent.getFromUser();
        UserInfo to = (UserInfo) sent.getTargetInfo();
        Message received;
        synchronized (ImServer.class) {
            if (!users.containsKey(to.getUserName())) {
                return USER_NOT_EXIST;
            }
            received = single(to, from.getUserName(), true).receive(sent.getContent(), from);
        }
        if (to == me) {
            JMessageClient.post(new MessageEvent(received));
            JMessageClient.showNotification(received);
        }
        return OK;
    }

    /** Registered user from sends text to registered user to, as from's own client would. */
    public static int sendText(String from, String to, String text) {
        Conversation conv;
        synchronized (ImServer.class) {
            if (!users.containsKey(from)) {
                return USER_NOT_EXIST;
            }
            conv = single(users.get(from), to, true);
        }
        return conv == null ? USER_NOT_EXIST : deliver(conv.createSendTextMessage(text));
    }

    /** The account signs in on another device: the client here is signed out and told so. */
    public static void signInElsewhere(String username) {
        UserInfo kicked;
        synchronized (ImServer.class) {
            if (me == null || !me.getUserName().equals(username)) {
                return;
            }
            kicked = me;
            me = null;
        }
        JMessageClient.post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, kicked));
    }
}
