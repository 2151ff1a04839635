/*
 * Fragment base that keeps its host activity for subclasses and runs injection on the fragment's
 * own view. Subclasses may override the back-key hook, and the title and title-id strings are
 * plain storage.
 */
package com.huawei.ihuaweibase.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.huawei.ihuaweibase.view.IOCUtils;

/**
 * Fragment 基类: mContext 为宿主 Activity, onViewCreated 时执行注解注入, 提供返回键钩子和标签页标题.
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so subclasses should not use it in constructors or field
     * initializers.
     */
    protected Activity mContext;

    private String myTitle;
    private String myTitleId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the fragment's root view, not the activity window, after super.onViewCreated
        // has run.
        IOCUtils.inject(this, view);
    }

    /**
     * 宿主界面按返回键时调用, 默认不处理.
     */
    public void fragmentOnBackPressed() {
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public String getMyTitleId() {
        return myTitleId;
    }

    public void setMyTitleId(String myTitleId) {
        this.myTitleId = myTitleId;
    }
}
