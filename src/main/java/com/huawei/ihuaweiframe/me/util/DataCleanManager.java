/*
 * Measures and empties the app's internal cache directory, and the external cache directory when
 * external storage is mounted. getTotalCacheSize sums file lengths recursively and formats the
 * total; clearAllCache deletes everything under both directories but keeps the directories
 * themselves.
 */
package com.huawei.ihuaweiframe.me.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted. getFolderSize returns 0 for
        // a null directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        // A null path or a plain file is ignored.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first, because File.delete does not remove a directory
            // that still has entries.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // Missing paths add 0. A plain file adds its length, and a directory adds the sum of its
        // children.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 格式化为 B / K / M / G；没有缓存时为“暂无缓存”（设置页据此不弹清除框） */
    private static String getFormatSize(double size) {
        // A total of zero returns the "no cache" text instead of "0B".
        if (size <= 0) {
            return "暂无缓存";
        }
        // Divides by 1024 at each step and rounds half-up to two decimals. For example, 500 bytes
        // gives "500B", and 1536 bytes gives kb 1.5, shown as "1.50K".
        double kb = size / 1024;
        if (kb < 1) {
            return (long) size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
