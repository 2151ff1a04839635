/*
 * Activity that shows two fragment pages in a ViewPager: WholeFragment first, then
 * NationwideFragment, both served by JobFragmentPageAdapter.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.JobFragmentPageAdapter;
import com.huawei.ihuaweiframe.chance.fragment.NationwideFragment;
import com.huawei.ihuaweiframe.chance.fragment.WholeFragment;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
	/**
	 * Nothing in this class assigns vpCity; the ViewInject id must fill it before setAdapter runs.
	 */
	@ViewInject(R.id.city_viewpager)
	private ViewPager vpCity;
	
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so the pager exists when the adapter is attached.
		setContentView(R.layout.city_activity);
		initView();
	}

	/**
	 * Fragments are created before the adapter is built because the adapter receives fragmentList
	 * when it is constructed.
	 */
	private void initView() {
		initFragment();
		setAdapter();
		initListener();
	}

	private void initFragment() {
		WholeFragment wholeFragment = new WholeFragment();
		fragmentList.add(wholeFragment);
		
		NationwideFragment departFragment = new NationwideFragment();
		fragmentList.add(departFragment);
	}
	
	private void setAdapter(){
		JobFragmentPageAdapter jobFragmentPageAdapter = new JobFragmentPageAdapter(
				getSupportFragmentManager(), fragmentList);
		vpCity.setAdapter(jobFragmentPageAdapter);
	}
	
	private void initListener() {

	}
}
