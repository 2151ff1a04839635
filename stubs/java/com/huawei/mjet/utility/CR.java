// Stand-in for the MJet platform class com.huawei.mjet.utility.CR (the platform can't be had).
package com.huawei.mjet.utility;

import android.content.Context;

/**
 * 按名字取资源id
 */
public final class CR {
    private CR() {
    }

    public static int getStringsId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
