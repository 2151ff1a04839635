// Stand-in for the MJet platform class com.huawei.mjet.utility.Commons (the platform can't be had).
package com.huawei.mjet.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SSO session cookie kept by MJet (sent by MPHttpConnectionRequest on every request) and the client
 * download address.
 */
public final class Commons {
    private static final String PREFS = "mjet_sso";
    private static final String KEY_COOKIE = "cookie";

    private Commons() {
    }

    public static String getSSOCookie(Context context) {
        return prefs(context).getString(KEY_COOKIE, "");
    }

    public static void clearCookies(Context context) {
        prefs(context).edit().remove(KEY_COOKIE).commit();
    }

    /**
     * Merges the name=value pairs of Set-Cookie headers into the stored cookie.
     */
    public static void saveSSOCookie(Context context, List<String> setCookies) {
        if (setCookies == null || setCookies.isEmpty()) {
            return;
        }
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        for (String pair : getSSOCookie(context).split(";")) {
            putPair(cookies, pair);
        }
        for (String header : setCookies) {
            putPair(cookies, header.split(";")[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        prefs(context).edit().putString(KEY_COOKIE, sb.toString()).commit();
    }

    private static void putPair(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }

    /**
     * 新版本客户端的下载地址
     */
    public static String getAppUpdateUrl(Context context) {
        return ServiceUrl.getProxy(context) + "/m/upgrade/service/DownloadServlet?appId=" + context.getPackageName();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
