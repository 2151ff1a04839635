/*
 * Handles only JPush custom-message broadcasts. It copies the title, message and extras into an
 * app broadcast for the home screen and ignores every other action.
 */
package com.huawei.ihuaweiframe.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息接收：把消息转发给主页注册的 MESSAGE_RECEIVED_ACTION 广播
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION);
            // Restricted to this app's package, so only receivers in this app get the forwarded
            // broadcast.
            msgIntent.setPackage(context.getPackageName());
            // Fields missing from the push are put as null values under the same keys.
            msgIntent.putExtra(HomeActivity.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE));
            msgIntent.putExtra(HomeActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(HomeActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
    }
}
