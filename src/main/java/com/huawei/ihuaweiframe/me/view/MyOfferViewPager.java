/*
 * A pager of four pages that all use MeOfferFragment, titled from four string resources read
 * through the App context.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.widgets.customtab.CustomViewPager;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.me.fragment.MeOfferFragment;

/**
 * 我的求offer-viewpager
 * 
 */
public class MyOfferViewPager extends CustomViewPager {

	public MyOfferViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyOfferViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyOfferViewPager(Context context) {
		this(context, null, 0);
	}

	/**
	 * 初始化需要展示的fragments
	 */
	@Override
	public BaseFragment[] initViewPagerFragments() {
		String str1 = App.getContext().getResources().getString(R.string.my_offer_all);
		String str2 = App.getContext().getResources().getString(R.string.my_offer_screen);
		String str3 = App.getContext().getResources().getString(R.string.my_offer_interview);
		String str4 = App.getContext().getResources().getString(R.string.my_offer_end);
		// The order here is the page order, and the fragment array takes its length from this
		// array, so four titles give four pages.
		String[] titles = {str1 , str2 ,str3 ,str4};
		BaseFragment[] fragments = new BaseFragment[titles.length];
		for (int i = 0, size = fragments.length; i < size; i++) {
				// Each page is a separate MeOfferFragment instance, and this method gives them
				// nothing but a title to tell them apart.
				fragments[i] = new MeOfferFragment();
			// 设置Title
			fragments[i].setMyTitle(titles[i]);

		}
		return fragments;
	}
}
