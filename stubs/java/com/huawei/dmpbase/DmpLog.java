// Stand-in for the HAPlayer media player SDK: DmpLog, its log, written to android.util.Log.
package com.huawei.dmpbase;

import android.util.Log;

public final class DmpLog {
    private DmpLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
