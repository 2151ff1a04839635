/*
 * Stateless helpers for a search screen; callers pass in every object they act on. They add or
 * show fragments in the R.id.fl_layout container, each in its own committed transaction. They set
 * up an AutoCompleteTextView with a white, display-wide dropdown backed by a new
 * AutoComleteAdapter. They also resize a status-bar placeholder view and read or write a
 * SelectLocationEntity's name and code.
 */
package com.huawei.ihuaweiframe.chance.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.AutoComleteAdapter;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;

public abstract class SearchActivityUtil {

	/**
	 * commit schedules the transaction instead of applying it at once, and like any commit it
	 * throws if the FragmentManager has already saved its state.
	 */
	public static void addFragment(FragmentManager fm,Fragment fragment){
		FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_layout, fragment);
        transaction.commit();
	}

	/**
	 * 实例化我们的AutoComleteAdapter<br/>
	 * 设置我们的AutoCompleteTextView的背景属性(颜色,阈值,下拉宽度,适配器)
	 */
	public static AutoComleteAdapter initListPopuWindow(Context context, AutoCompleteTextView etSeach) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		AutoComleteAdapter adapter = new AutoComleteAdapter(context);
		etSeach.setDropDownBackgroundDrawable(
		new ColorDrawable(Color.parseColor("#ffffff")));
		// AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions start after
		// one typed character.
		etSeach.setThreshold(0);
		// The dropdown is as wide as the display in pixels, whatever the width of the text field.
		etSeach.setDropDownWidth(width);
		etSeach.setAdapter(adapter);
		return adapter;
	}

	public static void showFragment(FragmentManager fm,Fragment fragment){
		FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
	}

	/**
	 * Sets the view's height to statusBarHeight only on API 19 and 20 (KitKat up to, but not
	 * including, Lollipop); on any other version the view is left alone. The cast requires the
	 * view's layout params to be RelativeLayout.LayoutParams.
	 */
	public static void setViewHeight(View stateView,int statusBarHeight){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stateView.getLayoutParams();
			params.height = statusBarHeight;
			stateView.setLayoutParams(params);
		}
	}
	
	/**
	 * Shows the last part of a hyphen-joined name. "A-B-C" shows "C" and "A-B" shows "B", while a
	 * name with no hyphen or with more than two parts shows in full.
	 */
	public static void setTextData(SelectLocationEntity selectLocation,TextView tvSearchCounty){
		String str[] = selectLocation.getName().split("-");
		if (str.length == 3) {
			tvSearchCounty.setText(str[2]);
		} else if (str.length == 2) {
			tvSearchCounty.setText(str[1]);
		} else {
			tvSearchCounty.setText(selectLocation.getName());
		}
	}
	
	/**
	 * Overwrites the code and the name in place, so the caller's entity holds the new county from
	 * then on.
	 */
	public static void setSelectLocation(SelectLocationEntity selectLocation,String countyCode,String countyName){
		selectLocation.setCode(countyCode);
		selectLocation.setName(countyName);
	}
	
}
