// Stand-in for the MJet platform class com.huawei.mjet.utility.FileUtils (the platform can't be had).
package com.huawei.mjet.utility;

import android.os.Environment;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * 外部存储根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
