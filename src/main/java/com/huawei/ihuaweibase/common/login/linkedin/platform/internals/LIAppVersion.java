/*
 * Checks whether the LinkedIn Android app is installed with at least the supported version code.
 * The public method passes the fixed package name to a private overload, which reads the installed
 * PackageInfo and compares its versionCode with BuildConfig.LI_APP_SUPPORTED_VER_CODE.
 */
package com.huawei.ihuaweibase.common.login.linkedin.platform.internals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.huawei.ihuaweibase.utils.LogUtils;

/**
 * Helper class to perform version checks on the LinkedIn Android app.
 *
 */
public abstract class LIAppVersion {

    public static final String LI_APP_PACKAGE_NAME = "com.linkedin.android";

    public static boolean isLIAppCurrent(@NonNull final Context ctx) {
        return isLIAppCurrent(ctx, LI_APP_PACKAGE_NAME);
    }

    private static boolean isLIAppCurrent(@NonNull Context ctx, @NonNull String liAppPackageName) {
        final PackageManager packageManager = ctx.getPackageManager();
        boolean currentVersion = true;

        try {
            PackageInfo liPackageInfo = packageManager.getPackageInfo(liAppPackageName, PackageManager.GET_ACTIVITIES);

            // With the supported code 123, an installed versionCode of 122 gives false, while 123
            // or higher keeps the default of true.
            if (liPackageInfo.versionCode < BuildConfig.LI_APP_SUPPORTED_VER_CODE) {
                currentVersion = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled app is logged and reported the same way as an outdated one.
            LogUtils.error(e.getMessage());
            currentVersion = false;
        }

        return currentVersion;
    }
}
