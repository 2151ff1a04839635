/*
 * Contract the application implements so BaseActivity can add each activity on creation and remove
 * it on destruction.
 */
package com.huawei.ihuaweibase.activity;

import android.app.Activity;

import java.util.List;

/**
 * 应用对基础 Activity 提供的界面栈.
 */
public interface IBaseApp {
    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);

    void finishAllActivity();

    boolean isFinishing();

    List<Activity> getActiveActivitys();
}
