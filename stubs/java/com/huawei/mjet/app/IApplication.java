// Stand-in for the MJet platform class com.huawei.mjet.app.IApplication (the platform can't be had).
package com.huawei.mjet.app;

import android.app.Activity;

import java.util.List;

/**
 * 应用的Activity栈约定
 */
public interface IApplication {
    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);

    void finishAllActivity();

    boolean isFinishing();

    List<Activity> getActiveActivitys();
}
