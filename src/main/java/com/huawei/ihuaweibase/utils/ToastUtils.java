/*
 * Shows long toasts from any thread using one shared Toast. A call made off the main thread
 * re-posts itself through AppBase.handler. When it runs on the main thread, it creates the Toast
 * once and afterwards only swaps its text. The resource overload resolves the string through the
 * application's resources.
 */
package com.huawei.ihuaweibase.utils;

import android.widget.Toast;

import com.huawei.ihuaweibase.activity.AppBase;

public abstract class ToastUtils {
    /**
     * Reused so repeated calls replace the shown text instead of queuing new toasts; it is created
     * and updated only in the main-thread branch.
     */
    private static Toast mToast;

    /**
     * show toast, thread safe
     * 
     * @param info
     */
    public static void showToast(final String info) {
        // Off the main thread, the same call is re-posted and checked again when it runs.
        if (Thread.currentThread().getId() != AppBase.getApp.getMainLooper()
                .getThread().getId()) {
            AppBase.handler.post(new Runnable() {

                @Override
                public void run() {
                    showToast(info);
                }
            });
        } else {
            if (mToast == null) {
                mToast = Toast.makeText(AppBase.getApp, info, Toast.LENGTH_LONG);
            } else {
                mToast.setText(info);
            }
            mToast.show();
        }
    }

    /**
     * show toast, thread safe
     * 
     * @param resId
     */
    public static void showToast(final int resId) {
        if (Thread.currentThread().getId() != AppBase.getApp.getMainLooper()
                .getThread().getId()) {
            AppBase.handler.post(new Runnable() {

                @Override
                public void run() {
                    showToast(resId);
                }
            });
        } else {
            if (mToast == null) {
                // The string is looked up again on each call, so resource changes are picked up.
                mToast = Toast.makeText(AppBase.getApp, AppBase.getApp.getResources().getString(resId), Toast.LENGTH_LONG);
            } else {
                mToast.setText(AppBase.getApp.getResources().getString(resId));
            }
            mToast.show();
        }
    }
}
