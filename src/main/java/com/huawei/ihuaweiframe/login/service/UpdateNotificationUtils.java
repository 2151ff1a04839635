/*
 * Shows and advances a progress notification for the app update download. When progress reaches
 * 100, it hands off to a handler that records the upgrade time, removes the notification and
 * starts the APK install. Each instance prepares its own notification builder, but the
 * notification manager is a static field, so the static cancel method can remove the notification
 * for any caller. Callers show the notification first, then feed progress values in order.
 */
package com.huawei.ihuaweiframe.login.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.huawei.ihuaweiframe.R;

/***
 * 下载通知控制
 */

public class UpdateNotificationUtils {

    public static final int NOTIFICATIONID = 1001;

    /**
     * Static and shared by all instances. It stays null until the first instance is constructed,
     * which is why cancelNotify checks it.
     */
    private static NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mBuilder;

    private Context mContext;
    private int mProgress = 0;

    public UpdateNotificationUtils(Context context) {
        this.mContext = context;
        initNotification();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            UpdateUtils.saveUpgradeDate(mContext);
            mNotificationManager.cancel(NOTIFICATIONID);
            UpdateUtils.installAPK(mContext);
        }
    };

    /**
     * 初始化通知
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(
                R.mipmap.ihuawei_logo);
    }

    public void showProgressNotify() {
        mBuilder.setTicker(mContext.getString(R.string.about_name)); // 设置通知显示消息
        Notification mNotification = mBuilder.build();
        mBuilder.setProgress(100, mProgress, false);
        mNotificationManager.notify(NOTIFICATIONID, mNotification);
        updateNotification(0);
    }

    /**
     * 更新进度条
     *
     * @param progress
     */
    public void updateNotification(int progress) {
        // The notification posted at the end is built here, before this call's progress and text
        // are set on the builder. It therefore shows what the previous call left on the builder,
        // and the new values appear on the next build.
        Notification mNotification = mBuilder.build();
        // Assigning replaces any flags that build() set and leaves only the ongoing flag, so the
        // user cannot swipe the notification away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mBuilder.setProgress(100, progress, false);
        mBuilder.setContentText(
                mContext.getString(R.string.str_updatenotificationutil_downloading)).setContentTitle(
                progress + "%");
        // Every value at or above 100 triggers completion; for example, the download success path
        // passes 100 and reaches this branch.
        if (progress >= 100) {
            mBuilder.setContentText("Finish").setContentTitle("Finish");
            // The message is sent from a short-lived thread but handled on the handler's own
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.sendToTarget();
                }
            }).start();
        }
        mNotificationManager.notify(NOTIFICATIONID, mNotification);
    }

    /**
     * 取消通知
     *
     */
    public static void cancelNotify() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATIONID);
        }
    }
}
