// Stand-in for the MJet platform class com.huawei.mjet.utility.StringUtils (the platform can't be had).
package com.huawei.mjet.utility;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * null或去掉空白后为空
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
