/*
 * Reads and writes typed values in one private SharedPreferences file, fetching the preferences
 * for the given context on every call. Writes use commit, which saves synchronously on the calling
 * thread before returning.
 */
package com.huawei.ihuaweibase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储(一个 SharedPreferences 文件). 未保存的值: boolean 为 false, int 为 -1, long 为 0, 字符串为 "".
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "ihuawei_config";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The commit result is discarded here and in the other void setters; only putString
        // reports it.
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // Defaults to -1 so that an unset key can be told apart from a stored 0. The
        // three-argument overload lets callers choose their own default.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // An unset key and a stored empty string both read as empty.
        return getSp(context).getString(key, "");
    }

    /**
     * @return 是否写入成功
     */
    public static boolean putString(Context context, String key, String value) {
        return getSp(context).edit().putString(key, value).commit();
    }
}
