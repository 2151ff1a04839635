// Stand-in for the MJet platform class com.huawei.mjet.utility.ServiceUrl (the platform can't be had).
package com.huawei.mjet.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.mjet.system.AppConfiguration;

/**
 * MJet service addresses. The gateway base comes from the key mjet_proxy of assets/mjet.properties.
 */
public final class ServiceUrl {
    private ServiceUrl() {
    }

    public static String getProxy(Context context) {
        return AppConfiguration.getValue(context, "mjet_proxy", "http://w3m.example");
    }

    /**
     * 版本检查地址，带上应用包名和当前版本号
     */
    public static String getUpgradeUrl(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogTools.e("ServiceUrl", e.getMessage(), e);
        }
        return getProxy(context) + "/m/upgrade/service/UpgradeServlet?appId=" + context.getPackageName()
                + "&versionCode=" + versionCode;
    }
}
