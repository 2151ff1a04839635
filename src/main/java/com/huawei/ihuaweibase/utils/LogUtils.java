/*
 * Routes log output to android.util.Log under one fixed tag. debug and info print only when
 * AppBase.isInProduceMode() is false, while warn and error always print.
 */
package com.huawei.ihuaweibase.utils;

import android.util.Log;

import com.huawei.ihuaweibase.activity.AppBase;

/**
 * 统一日志输出, 标签固定为 ihuawei.
 */
public class LogUtils {
    private static final String TAG = "ihuawei";

    private LogUtils() {
    }

    public static void debug(String msg) {
        if (!AppBase.isInProduceMode()) {
            // String.valueOf turns a null message into the text "null", because Log throws on a
            // null message.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Unlike the other overloads, this one logs under the caller's own tag.
     */
    public static void debug(String tag, String msg) {
        if (!AppBase.isInProduceMode()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (!AppBase.isInProduceMode()) {
            Log.d(TAG, String.valueOf(msg), tr);
        }
    }

    /**
     * Takes any Object and logs its string form, so non-string values can be passed directly.
     */
    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void info(String msg) {
        if (!AppBase.isInProduceMode()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg, Throwable tr) {
        if (!AppBase.isInProduceMode()) {
            Log.i(TAG, String.valueOf(msg), tr);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }
}
