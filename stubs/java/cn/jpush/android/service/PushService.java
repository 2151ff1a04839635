// Stand-in for JPush's push service (cn.jpush.android.service.PushService): the side that receives a
// custom message from the push cloud and hands it to the app. Here a caller (a test, playing the
// cloud) calls deliverCustomMessage; unless push is stopped it broadcasts
// JPushInterface.ACTION_MESSAGE_RECEIVED to the app's own package, as JPush does on a device.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

public class PushService extends Service {
    private static int nextMsgId = 1;

    /** Returns false when push is stopped and nothing was delivered. */
    public static boolean deliverCustomMessage(Context context, String title, String message, String extrasJson) {
        if (JPushInterface.isPushStopped(context)) {
            return false;
        }
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        synchronized (PushService.class) {
            intent.putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(nextMsgId++));
        }
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
