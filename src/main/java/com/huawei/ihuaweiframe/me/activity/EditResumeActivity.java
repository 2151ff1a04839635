/*
 * Hosts a single resume section editor, chosen by the "type" intent extra, and routes the top bar
 * and back key to it. initData commits the section's fragment with its title. The right button
 * reads "next" only for the basic section when position is not 1, and "save" otherwise. Top bar
 * clicks are forwarded to an OnRightClickListener registered through setOnRightClickListener. For
 * the work section, the title depends on a resume type read from shared preferences.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.fragment.EditResumeBasicFragment;
import com.huawei.ihuaweiframe.me.fragment.EditResumeEducationFragment;
import com.huawei.ihuaweiframe.me.fragment.EditResumeLanguageFragment;
import com.huawei.ihuaweiframe.me.fragment.EditResumeWorkFragment;

/**
 * 编辑简历界面
 */
public class EditResumeActivity extends BaseActivity {

	@ViewInject(R.id.edit_resume_topbar)
	private TopBarView topBarView;
	/**
	 * addFragment replaces this instance for the four known types. For any other type, this
	 * never-attached instance stays and still receives the back-key call.
	 */
	private BaseFragment currentFragment = new EditResumeBasicFragment();
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_resume);
		AndroidBug5497Workaround.assistActivity(this);
		initData();
		setListener();
	}


	private void initData() {
		String type = getIntent().getStringExtra("type");
		// Defaults to -1 when the extra is absent; only the value 1 changes the basic section's
		// label.
		flag = getIntent().getIntExtra("position", -1);
		addFragment(type);
		if ("basic".equals(type) && flag != 1) {
			topBarView.toggleRightView(getString(R.string.me_fragment_edit_resume_next));
		} else {
			topBarView.toggleRightView(getString(R.string.me_fragment_edit_resume_save));
		}
		Drawable drawable = getResources().getDrawable(R.drawable.topbar_right_select_selector);
		topBarView.toggleRightBackgroundSelector(drawable);
	}

	private void setListener() {
		topBarView.setClickListener(new TopBarView.OnClickListener() {

			@Override
			public void onRightBtnClick(View v) {
				if (onRightClickListener != null) {
					onRightClickListener.onRightClick();
				}
			}

			@Override
			public void onLeftBtnClick(View v) {
				// Unlike the right button, there is no null check here, so a listener must be
				// registered before the left button is tapped.
				onRightClickListener.onLeftClick();
			}
		});
	}

	private void addFragment(String type) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// A switch on a String throws NullPointerException when the "type" extra is missing.
		switch (type) {
			case "basic":
				topBarView.setTopTitle(getString(R.string.me_resume_menu_basic));
				currentFragment = new EditResumeBasicFragment();
				transaction.replace(R.id.rl_edit_resume, currentFragment);
				break;
			case "work":
				// Resume type 0 gives the internship title; any other value gives the work
				// experience title.
				if (SharePreferenceManager.getResumeType(this) == 0) {
					// 实习经验
					topBarView.setTopTitle(getString(R.string.str_editresumeactivity_sxjy));
				} else {
					// 工作经验
					topBarView.setTopTitle(getString(R.string.str_editresumeactivity_jobjy));
				}

				currentFragment = new EditResumeWorkFragment();
				transaction.replace(R.id.rl_edit_resume, currentFragment);
				break;
			case "education":
				topBarView.setTopTitle(getString(R.string.me_resume_menu_education));
				currentFragment = new EditResumeEducationFragment();
				transaction.replace(R.id.rl_edit_resume, currentFragment);
				break;
			case "language":
				topBarView.setTopTitle(getString(R.string.me_resume_menu_language));
				currentFragment = new EditResumeLanguageFragment();
				transaction.replace(R.id.rl_edit_resume, currentFragment);
				break;
		}
		// The transaction is committed even when no case matched, and it is then empty.
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment is notified first, and the event is still passed on to the base class
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			currentFragment.fragmentOnBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives both top bar button clicks; the right button is skipped while it is null.
	 */
	private OnRightClickListener onRightClickListener;

	public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
		this.onRightClickListener = onRightClickListener;
	}

	/**
	 * 右按钮点击接口回调
	 */
	public interface OnRightClickListener {
		void onRightClick();

		void onLeftClick();
	}
}
