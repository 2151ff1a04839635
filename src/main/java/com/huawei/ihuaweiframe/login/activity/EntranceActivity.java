/*
 * Start screen that pages through fragments in a full-screen ViewPager. When the stored
 * "hasAppLaunched" flag reads false, it shows two full-screen guide images before
 * EntranceFragment; otherwise it shows only EntranceFragment. The flag is written as true in
 * onStop, so the guide pages keep appearing until the activity has stopped once. Pressing back
 * closes every activity App tracks and ends the process.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.login.fragment.EntranceFragment;

import java.util.ArrayList;
import java.util.List;

public class EntranceActivity extends BaseActivity {

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	List<Fragment> fragments;
	public static PendingIntent intent;

	/**
	 * Wraps a copy of this activity's starting intent in a PendingIntent that can reopen this
	 * screen, and keeps it in the public static intent field.
	 */
	private void initCrashPendingIntent(){
		intent=PendingIntent.getActivity(App.getContext(), 0, new Intent(getIntent()), 0);}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_entrance);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initCrashPendingIntent();



		// This has to run before the adapter is set, because the adapter reads fragments directly
		// for its items and its count.
		initFragments();

		setSwipeBackEnable(false);

	        FragmentManager manager = getSupportFragmentManager();
		viewPager.setAdapter(new FragmentPagerAdapter(manager) {

			@Override
			public Fragment getItem(int i) {
				return fragments.get(i);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
	}



	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		boolean hasAppLaunched = SharedPreferencesUtil.getBoolean(context, "hasAppLaunched");
		// On a first run the pager has three pages (p1, p2 and the entrance page). Once onStop has
		// stored true, later runs have a single page.
		if (!hasAppLaunched) {

			fragments.add(new Fragment() {
				@Override
				public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {
					ImageView iv = new ImageView(context);

					iv.setImageResource(R.mipmap.p1);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					return iv;
				}
			});
			fragments.add(new Fragment() {
				@Override
				public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {
					ImageView iv = new ImageView(context);
					iv.setImageResource(R.mipmap.p2);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					return iv;
				}
			});

		}


		fragments.add(new EntranceFragment());

	}

	@Override
	public void onBackPressed() {

		App.getInstance().finishAllActivity();
		Process.killProcess(Process.myPid());
		super.onBackPressed();

	}




	/**
	 * JPush is told about resume and pause alongside the activity's own lifecycle calls.
	 */
	public void onResume() {
		JPushInterface.onResume(context);
		super.onResume();
	}
	public void onPause() {
		JPushInterface.onPause(context);
		super.onPause();
	}



	@Override
	protected void onStop()
	{
		// This runs on every stop. After the first stop, the guide pages are left out the next
		// time the activity is created.
		SharedPreferencesUtil.putBoolean(context, "hasAppLaunched", true);
		super.onStop();


	}



}
