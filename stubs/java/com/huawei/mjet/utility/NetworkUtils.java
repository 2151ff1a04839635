// Stand-in for the MJet platform class com.huawei.mjet.utility.NetworkUtils (the platform can't be had).
package com.huawei.mjet.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectivityAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" 等；无网络时为 "unknow"
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "unknow";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName().toUpperCase();
    }

    /**
     * 下载前的网络检查：无网络时提示并返回false，使用移动网络时提示流量后返回true
     */
    public static boolean getAlertOfNetWork(Context context) {
        if (!isConnectivityAvailable(context)) {
            Toast.makeText(context, CR.getStringsId(context, "mjet_network_alert"), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!"WIFI".equals(getNetworkName(context))) {
            Toast.makeText(context, CR.getStringsId(context, "mjet_download_alert"), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
