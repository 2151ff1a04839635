/*
 * A pager with two pages whose titles come from string resources read through the App context
 * rather than the view's own context.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.widgets.customtab.CustomViewPager;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.me.fragment.MeCollectFragment;
import com.huawei.ihuaweiframe.me.fragment.MeCollectNewsFragment;

/**
 * 我的收藏-viewpager
 * 
 */
public class MyCollectViewPager extends CustomViewPager {

	public MyCollectViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCollectViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCollectViewPager(Context context) {
		this(context, null, 0);
	}

	/**
	 * 初始化需要展示的fragments
	 */
	@Override
	public BaseFragment[] initViewPagerFragments() {
		String str1 = App.getContext().getResources().getString(R.string.my_collect_office);
		String str2 =App.getContext().getResources().getString(R.string.my_collect_find);
		// Page order follows this array, and the fragment array takes its length from it, so
		// titles drive the page count.
		String[] titles = {str1,str2 };
		BaseFragment[] fragments = new BaseFragment[titles.length];
		for (int i = 0, size = fragments.length; i < size; i++) {
			// Only index 0 gets MeCollectFragment; index 1, and any extra title added to the
			// array, gets a MeCollectNewsFragment.
			if (i == 0) {
			// 创建Fragment
			fragments[i] = new MeCollectFragment();
			// 设置Title
			fragments[i].setMyTitle(titles[i]);
			} else {
				// 创建Fragment
				fragments[i] = new MeCollectNewsFragment();
				// 设置Title
				fragments[i].setMyTitle(titles[i]);
			}

		}
		return fragments;
	}
}
