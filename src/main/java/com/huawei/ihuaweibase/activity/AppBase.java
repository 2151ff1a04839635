/*
 * Holds process-wide static state: a Handler bound to the main looper, created when the class
 * loads, and the production flag that setProperties writes and isInProduceMode reads.
 */
package com.huawei.ihuaweibase.activity;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 基础库的进程级入口: 应用上下文, 主线程 Handler, 以及测试/生产环境开关.
 */
public class AppBase {
    public static Application getApp;

    public static Handler handler = new Handler(Looper.getMainLooper());

    private static boolean inProduceMode;

    private AppBase() {
    }

    /**
     * 切换基础库的测试(false)/生产(true)设置; 生产环境不输出调试日志.
     */
    public static void setProperties(boolean inProduceMode) {
        AppBase.inProduceMode = inProduceMode;
    }

    public static boolean isInProduceMode() {
        return inProduceMode;
    }
}
