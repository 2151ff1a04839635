/*
 * Submits a runnable to the shared HttpPool executor instead of starting a new thread.
 */
package com.huawei.ihuaweibase.utils;

import com.huawei.ihuaweibase.http.utils.async.HttpPool;

/**
 * 在共用的后台线程池(HttpPool)中执行任务.
 */
public class ThreadUtils {
    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        HttpPool.instance().execute(runnable);
    }
}
