/*
 * A tabbed fragment pager for news categories, with one tab per entry in App.usertags, each backed
 * by a NewsViewpagerFragment that carries the tag's name and id. Every fragment created is kept in
 * listFragment, so update can rebuild the tabs in the current tag order. It reuses any fragment
 * whose title matches a tag name and creates the rest. The add button opens the category-adding
 * screen and ignores repeated taps.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.widgets.customtab.CustomFragmentViewPager;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.news.fragment.NewsViewpagerFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentViewPage extends CustomFragmentViewPager {
	/**
	 * Static and returned by initFragmentManager, so it must be assigned before the pager sets up
	 * its fragments.
	 */
	public static FragmentManager fragmentManager;

	private List<BaseFragment> listFragment;
	private long lastClick;

	public NewsFragmentViewPage(Context context) {
		this(context, null, 0);

	}
	public NewsFragmentViewPage(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getllAddImage().setVisibility(View.VISIBLE);
		setTextColor(R.color.unselect_white, R.color.white);
		setTitleBackground(R.color.main_textcolor_check2);
		getllAddImage().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps within one second of the last accepted tap are ignored; lastClick changes
				// only on accepted taps.
				if (System.currentTimeMillis() - lastClick > 1000) {
					lastClick = System.currentTimeMillis();
					OpenActivity.getInstance().openNewsAddCategoryActivity(context,111);
				}
			}
		});
	}

	/**
	 * 初始化Fragment
	 */
	@Override
	public BaseFragment[] initViewPagerFragments() {
		// App.usertags must be filled before the pager initializes, because it sets the tab count.
		BaseFragment[] tabFragments = new BaseFragment[App.usertags.size()];
		listFragment = new ArrayList<>();
		for (int i = 0, size = tabFragments.length; i < size; i++) {
			tabFragments[i] = new NewsViewpagerFragment();
			tabFragments[i].setMyTitle(App.usertags.get(i).getName());
			tabFragments[i].setMyTitleId(App.usertags.get(i).getFid());
			listFragment.add(tabFragments[i]);
		}
		return tabFragments;
	}

	@Override
	protected FragmentManager initFragmentManager() {
		return fragmentManager;
	}

	public void update() {
		BaseFragment[] baseFragments = new BaseFragment[App.usertags.size()];
		for (int i = 0, length = baseFragments.length; i < length; i++) {
			// Matching is by title, not id. When no fragment matches, the last inner pass creates
			// one; when listFragment is empty, the loop does not run and the null check below
			// creates it instead.
			for (int j = 0, size = listFragment.size(); j < size; j++) {
				if (App.usertags.get(i).getName().equals(listFragment.get(j).getMyTitle())) {
					baseFragments[i] = listFragment.get(j);
					break;
				} else if (j == size - 1) {
					baseFragments[i] = new NewsViewpagerFragment();
					baseFragments[i].setMyTitle(App.usertags.get(i).getName());
					baseFragments[i].setMyTitleId(App.usertags.get(i).getFid());
					listFragment.add(baseFragments[i]);
				}
			}
			if (baseFragments[i] == null) {
				baseFragments[i] = new NewsViewpagerFragment();
				baseFragments[i].setMyTitle(App.usertags.get(i).getName());
				baseFragments[i].setMyTitleId(App.usertags.get(i).getFid());
				listFragment.add(baseFragments[i]);
			}
		}
		// Fragments of removed tags stay in listFragment, so they are reused if a tag with the
		// same name returns.
		super.update(baseFragments);

	}

}
