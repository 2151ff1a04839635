/*
 * Specializes the tab pager for hosting inside another fragment: subclasses must supply the
 * FragmentManager, and callers get setters that take color resource ids, access to the add button,
 * a whole-set page swap and the fragment on screen.
 */
package com.huawei.ihuaweibase.widgets.customtab;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ihuaweibase.fragment.BaseFragment;

/**
 * 可嵌在 Fragment 中的标签页：FragmentManager 由子类提供(如 getChildFragmentManager())，
 * 标签栏右侧有“添加”按钮，页面可整组替换
 */
public abstract class CustomFragmentViewPager extends CustomViewPager {

    public CustomFragmentViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from the CustomViewPager constructor, so an implementation cannot rely on this
     * subclass's own fields having been assigned yet.
     */
    @Override
    protected abstract FragmentManager initFragmentManager();

    /** 标签栏右侧的“添加”按钮 */
    public View getllAddImage() {
        return addImageLayout;
    }

    /** 标签文字颜色(资源id)：未选中、选中 */
    public void setTextColor(int normalColorRes, int selectedColorRes) {
        setTabTextColor(getResources().getColor(normalColorRes), getResources().getColor(selectedColorRes));
    }

    /** 标签栏背景色(资源id) */
    public void setTitleBackground(int colorRes) {
        titleLayout.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void update(BaseFragment[] fragments) {
        setFragments(fragments);
    }

    public BaseFragment getCurrentFragment() {
        return getFragments()[pager.getCurrentItem()];
    }
}
