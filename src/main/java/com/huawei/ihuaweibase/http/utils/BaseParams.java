/*
 * Holds the request parameters shared across the app and builds the time-stamped user key. When
 * the class loads, a static block fills one shared map with fixed language, app name, device, app
 * and version values. It also adds the installed package's versionCode, read through
 * AppBase.getApp. If that lookup throws, the error is logged and the versionCode entry is left out
 * of the map.
 */
package com.huawei.ihuaweibase.http.utils;

import com.huawei.ihuaweibase.activity.AppBase;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;

import java.util.HashMap;
import java.util.Map;

import md5.MD5;

/**
 * 请求基本参数
 * 
 */
public final class BaseParams {
    private BaseParams() {
    }

    public static BaseParams baseParamsImpl = null;
    
    /**
     * Public, static and mutable, so any caller can add or change entries, and every user of the
     * map sees the change.
     */
    public static Map<String, Object> baseParms;
    static {
    	if (baseParms == null) {
    		baseParms = new HashMap<String, Object>();
    	}
    	baseParms.put("language", "zh_CN");
    	baseParms.put("appname", "人才社区");
    	baseParms.put("device", "4");
    	baseParms.put("app", "mobile");
    	baseParms.put("version", "219");
    	try {
    	    baseParms.put("versionCode",
            (AppBase.getApp.getPackageManager().getPackageInfo(AppBase.getApp.getPackageName(), 
            0).versionCode+""));
    	} catch(Exception e) {
    	    LogUtils.info("exception", e);
    	}
    }
    /**
     * Lazy singleton guarded by synchronized; the instance holds no state of its own.
     */
    public static synchronized BaseParams getInstance() {
        if (baseParamsImpl == null) {
            baseParamsImpl = new BaseParams();
        }
        return baseParamsImpl;
    }
    /**
     *拼接token
     */
    public String getUserKey(String baseUserKey) {
        // For a non-empty key the result is key, "_", the current millis, "_" and the MD5 of
        // millis plus "mobile", e.g. "abc" at 1700000000000 gives "abc_1700000000000_" followed by
        // the digest of "1700000000000mobile". An empty key is returned unchanged, and two calls
        // in different milliseconds give different tokens.
        StringBuilder requisiteParams = new StringBuilder();
        requisiteParams.append(baseUserKey);
        if (!PublicUtil.isEmpty(baseUserKey)) {
            String mills = String.valueOf(System.currentTimeMillis());
            String md5 = MD5.ToMD5(mills + "mobile");
            requisiteParams.append('_').append(mills).append('_').append(md5);
        }
        return requisiteParams.toString();
    }
}
