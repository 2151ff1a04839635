/*
 * Keeps app-wide constants and two values persisted through SharedPreferencesUtil: a flag for
 * whether the first login happened, and the time an upgrade prompt was last recorded.
 */
package com.huawei.ihuaweibase.utils;

import android.content.Context;

import java.util.Date;

public abstract class GlobalConstants {
    public static final int MAX_UPLOAD_NUM=8;
    
    public static final String FIRST_LOGIN="first_login";

    /**
     * Returns the stored flag, which setNotFirstLogin writes as true.
     */
    public static boolean isNotFirstLogin(Context context) {
        return SharedPreferencesUtil.getBoolean(context, FIRST_LOGIN);
    }
    
    public static void setNotFirstLogin(Context context){
        SharedPreferencesUtil.putBoolean(context, FIRST_LOGIN, true);
    }
    
    public static final String UPGRADE_TIME="upgrade_time";
    
    public static void saveUpgradeDate(Context ctx){
        long time=new Date().getTime();
        SharedPreferencesUtil.putLong(ctx, UPGRADE_TIME, time);
    }
    
    /**
     * True once more than 86,400,000 ms (one day) has passed since saveUpgradeDate last stored the
     * time.
     */
    public static boolean isUpgradeAwake(Context context){
        long old = SharedPreferencesUtil.getLong(context, UPGRADE_TIME);
        long now = new Date().getTime();
        return (now - old) > 1000 * 3600 * 24;
    }
}
