/*
 * Opens the chat screen for a notification that the JMessage SDK reports as clicked. Registering
 * in the constructor makes the SDK deliver NotificationClickEvent to onEvent. The handler builds
 * extras naming either the group id or the user name and app key of the message's target.
 */
package com.huawei.ihuaweiframe.jmessage.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweiframe.jmessage.activity.ChatActivity;

/**
 * 点击极光IM的消息通知时，打开对应的聊天界面
 */
public class NotificationClickEventReceiver {

    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent notificationClickEvent) {
        Message msg = notificationClickEvent.getMessage();
        if (msg == null) {
            return;
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        // Group targets carry a GroupInfo and single targets carry a UserInfo, so the cast follows
        // the conversation type.
        if (msg.getTargetType() == ConversationType.group) {
            intent.putExtra("isGroup", true);
            intent.putExtra("groupId", ((GroupInfo) msg.getTargetInfo()).getGroupID());
        } else {
            UserInfo userInfo = (UserInfo) msg.getTargetInfo();
            intent.putExtra("targetId", userInfo.getUserName());
            intent.putExtra("targetAppKey", userInfo.getAppKey());
            intent.putExtra("isGroup", false);
        }
        intent.putExtra("draft", "");
        // NEW_TASK is required when the context is not an Activity. CLEAR_TOP reuses an already
        // open chat screen by closing the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
}
