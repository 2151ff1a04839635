// Stand-in for JMessage's client API (cn.jpush.im.android.api.JMessageClient) over the in-process
// IM service ImServer. Callbacks and events arrive on the main thread; events go through this
// client's own EventBus (the app also uses the default bus for its own events). As the SDK does, a message
// that arrives for the logged-in user shows a system notification unless the mode is 0 (no notification);
// tapping it posts NotificationClickEvent.
package cn.jpush.im.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import de.greenrobot.event.EventBus;

public class JMessageClient {
    private static final String NOTIFICATION_CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    private static EventBus bus = new EventBus();
    private static Context context;
    private static int notificationMode = 1;
    /** Notified messages by id, until their notification is tapped. */
    private static final Map<Integer, Message> notified = new ConcurrentHashMap<Integer, Message>();

    /** Takes the app key from the manifest's JPUSH_APPKEY meta-data, as the SDK does. */
    public static void init(Context context) {
        JMessageClient.context = context.getApplicationContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Message message = notified.remove(intent.getIntExtra("msgId", 0));
                if (message != null) {
                    post(new NotificationClickEvent(message));
                }
            }
        }, new IntentFilter(NOTIFICATION_CLICK));
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getString("JPUSH_APPKEY") != null) {
                ImServer.appKey = meta.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ImServer.appKey = "";
        }
    }

    /** 0 shows no notification; the other modes (sound, vibration) show one. */
    public static void setNotificationMode(int mode) {
        notificationMode = mode;
    }

    /** Shows the notification of a message that arrived for the logged-in user. */
    static void showNotification(Message message) {
        Context ctx = context;
        if (ctx == null || notificationMode == 0) {
            return;
        }
        notified.put(message.getId(), message);
        Intent click = new Intent(NOTIFICATION_CLICK).setPackage(ctx.getPackageName()).putExtra("msgId", message.getId());
        Notification notification = new Notification.Builder(ctx)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFromUser().getUserName())
                .setContentText(message.getContentType() == ContentType.text
                        ? ((TextContent) message.getContent()).getText() : "[" + message.getContentType() + "]")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(ctx, message.getId(), click, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message.getId(), notification);
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!bus.isRegistered(receiver)) {
            bus.register(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        bus.unregister(receiver);
    }

    static synchronized void resetReceivers() {
        bus = new EventBus();
    }

    static void post(final Object event) {
        final EventBus target;
        synchronized (JMessageClient.class) {
            target = bus;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.post(event);
            }
        });
    }

    private static void answer(final BasicCallback callback, final int status) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, status == 0 ? "Success" : "error " + status);
                }
            });
        }
    }

    public static UserInfo getMyInfo() {
        synchronized (ImServer.class) {
            return ImServer.me;
        }
    }

    public static void register(String username, String password, BasicCallback callback) {
        answer(callback, ImServer.register(username, password));
    }

    public static void login(String username, String password, BasicCallback callback) {
        answer(callback, ImServer.login(username, password));
    }

    public static void logout() {
        synchronized (ImServer.class) {
            ImServer.me = null;
        }
    }

    /** Keeps the given field of the logged-in user's info: 0, or 871300 when info is not the logged-in user. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        answer(callback, info == null || info != getMyInfo() ? ImServer.NOT_LOGGED_IN : ImServer.OK);
    }

    /** The logged-in user's avatar becomes the given image file: 0, 871300 when not logged in, 871301 when there is no such file. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        UserInfo my = getMyInfo();
        int status = my == null ? ImServer.NOT_LOGGED_IN : avatar == null || !avatar.isFile() ? ImServer.INVALID_PARAM : ImServer.OK;
        if (status == ImServer.OK) {
            my.setAvatar(avatar.getPath());
        }
        answer(callback, status);
    }

    /** Status 0 with the user, or 898002 when no such user is registered. */
    public static void getUserInfo(String username, String appKey, final GetUserInfoCallback callback) {
        final UserInfo info = ImServer.user(username);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.gotResult(0, "Success", info);
                } else {
                    callback.gotResult(ImServer.USER_NOT_EXIST, "user not exist", null);
                }
            }
        });
    }

    /** The logged-in user's conversations, latest message first; null when not logged in. */
    public static List<Conversation> getConversationList() {
        List<Conversation> list;
        synchronized (ImServer.class) {
            if (ImServer.me == null) {
                return null;
            }
            list = new ArrayList<Conversation>(ImServer.conversationsOf(ImServer.me).values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static Conversation getSingleConversation(String username, String appKey) {
        return ImServer.singleConversation(username, false);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImServer.groupConversation(groupId);
    }

    public static boolean deleteSingleConversation(String username, String appKey) {
        return ImServer.delete(username);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImServer.delete("group" + groupId);
    }

    /**
     * Sends a message made by Conversation.createSendTextMessage: the target user gets it in its
     * conversation with the sender, unread. The message's send-complete callback gets 0, 871300
     * when nobody is logged in, or 898002 when the target is not registered.
     */
    public static void sendMessage(Message message) {
        int status = getMyInfo() == null || message.getFromUser() != getMyInfo()
                ? ImServer.NOT_LOGGED_IN : ImServer.deliver(message);
        answer(message.takeOnSendCompleteCallback(), status);
    }
}
