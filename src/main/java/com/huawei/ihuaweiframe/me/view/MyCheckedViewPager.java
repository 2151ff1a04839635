/*
 * A pager with two pages, each a MeCheckedFragment, titled from two string resources read through
 * the view's own context.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.widgets.customtab.CustomViewPager;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.me.fragment.MeCheckedFragment;

/**
 * 我的签到-viewpager
 * 
 * 
 */
public class MyCheckedViewPager extends CustomViewPager {

	public MyCheckedViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCheckedViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCheckedViewPager(Context context) {
		this(context, null, 0);
	}

	/**
	 * 初始化需要展示的fragments
	 */
	@Override
	public BaseFragment[] initViewPagerFragments() {
		// This array sets the page count: the fragment array is sized from it, so adding a title
		// adds a page.
		String[] titles = { getContext().getString(R.string.str_changeviewpager_school_zp),
				getContext().getString(R.string.str_changeviewpager_community_zp)};

		BaseFragment[] fragments = new BaseFragment[titles.length];
		for (int i = 0, size = fragments.length; i < size; i++) {
				// Both pages get the same fragment class and differ only by the title set on them.
				fragments[i] = new MeCheckedFragment();
			// 设置Title
			fragments[i].setMyTitle(titles[i]);
		}
		return fragments;
	}
}
