/*
 * Runs a three-step address picker for country, state and city inside one container, switching
 * between cached fragment instances with hide and show. The three public add methods set the
 * title, show the step's fragment and record the step in which. The top bar's left button uses
 * which to go back one step, or to finish at the first step. The chosen code and name for each
 * level are held in the public country, state and city fields.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.me.fragment.CityFragment;
import com.huawei.ihuaweiframe.me.fragment.CountryFragment;
import com.huawei.ihuaweiframe.me.fragment.StateFragment;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

public class EditAddressActivity extends BaseActivity {
	private FragmentManager fragmentManager = this.getSupportFragmentManager();
	private FragmentTransaction fragmentTransaction;
	@ViewInject(R.id.rl_activity_country_title)
	private TopBarView titleTopBar;              //标题
	/**
	 * 0 means country, 1 state and 2 city. Each add method sets it after changing the fragment.
	 */
	public int which;
	private CountryFragment countryFragment;
	private StateFragment stateFragment;
	private CityFragment cityFragment;
	private BaseFragment currentShowFrag;
	/**
	 * Read only in changeFragment: when true, an already added fragment gets onResume called
	 * directly before it is shown. addCountry sets it before changeFragment, while addState and
	 * addCity set it afterwards. For those two, changeFragment sees the previous step's value; for
	 * example, going back from city (false) to state skips onResume.
	 */
	private boolean isNoNeedRefresh;
	//保存国家、省、市、城市中的编码和名字的对象
	public CodeNameEntity country;
	public CodeNameEntity state;
	public CodeNameEntity city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		initTopBar();
		addCountry();		//默认显示选择国家的页面
	}

	private void initTopBar() {
		titleTopBar.setClickListener(new TopBarView.OnClickListener() {

			@Override
			public void onRightBtnClick(View v) {

			}

			@Override
			public void onLeftBtnClick(View v) {
				// Any value other than 0, 1 or 2 makes the left button do nothing. Going back from
				// city shows state, and going back from state shows country.
				switch (which) {
					case 0:
						EditAddressActivity.this.finish();
						break;
					case 1:
						addCountry();
						break;
					case 2:
						addState();
						break;
				}
			}
		});
	}

	//显示选择国家的fragment
	public void addCountry() {
		titleTopBar.setTopTitle(getString(R.string.str_editaddressactivity_country));
		if (countryFragment == null) {
			countryFragment = new CountryFragment();
		}
		isNoNeedRefresh = true;
		changeFragment(countryFragment);
		which = 0;
	}

	//显示选择省份的fragment
	public void addState() {
		titleTopBar.setTopTitle(getString(R.string.str_editaddressactivity_province));
		if (stateFragment == null) {
			stateFragment = new StateFragment();
		}
		changeFragment(stateFragment);
		isNoNeedRefresh = true;
		which = 1;
	}

	/**
	 * 添加city的fragment
	 */
	public void addCity() {
		titleTopBar.setTopTitle(getString(R.string.str_editaddressactivity_city));
		if (cityFragment == null) {
			cityFragment = new CityFragment();
		}
		changeFragment(cityFragment);
		isNoNeedRefresh = false;
		which = 2;
	}

	/**
	 * 替换界面
	 */
	private void changeFragment(BaseFragment showFragment) {
		// A fresh transaction is needed on every call because a committed transaction cannot be
		// reused.
		fragmentTransaction = fragmentManager.beginTransaction();
		if (currentShowFrag != null) {
			fragmentTransaction.hide(currentShowFrag);
			// hide only changes visibility and does not move the fragment's lifecycle, so onPause
			// is called by hand.
			currentShowFrag.onPause();
		}
		//如果fragment已经被添加到activity中，则直接填充，否则将该fragment添加到布局中
		if (showFragment.isAdded()) {
			if (isNoNeedRefresh) {
				showFragment.onResume();
			}
			fragmentTransaction.show(showFragment);
		} else {
			// The first display adds the fragment into rl_edit_address. Later calls only show it
			// again, so each instance keeps its state between steps.
			fragmentTransaction.add(R.id.rl_edit_address, showFragment);
		}
		//赋值当前的currentShowFrag为显示的showFragrament
		currentShowFrag = showFragment;
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// The back key is handed to the visible fragment instead of finishing the activity.
		// currentShowFrag is already set by addCountry in onCreate.
		currentShowFrag.fragmentOnBackPressed();        //让当前的fragment处理返回事件
	}

}
