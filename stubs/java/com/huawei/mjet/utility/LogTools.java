// Stand-in for the MJet platform class com.huawei.mjet.utility.LogTools (the platform can't be had).
package com.huawei.mjet.utility;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogTools {
    private LogTools() {
    }

    public static void p(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
