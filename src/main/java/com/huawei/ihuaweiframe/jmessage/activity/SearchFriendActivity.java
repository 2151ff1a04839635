/*
 * Searches for a user by the typed text and opens that user's page when the server finds one. A
 * search starts from the keyboard's search action, the top-bar button while it reads "search", or
 * the LoadingPager retry, and each of these goes through getDataFromServer. That method rejects
 * blank input, records the trimmed text and sends the request. The callback acts only on the
 * response whose id matches the latest Feature. It shows an empty-user message for status 99 and
 * otherwise opens the page for the recorded text. The same button acts as cancel while the field
 * is empty.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.OtherEntity;

public class SearchFriendActivity extends BaseActivity {

	// //////////////////////////////View注入////////////////////////////////////

	@ViewInject(R.id.tv_cancel_or_search)
	private TextView tvCancelOrSearch;

	@ViewInject(R.id.et_search_friend)
	private EditText etSearchFriend;

	@ViewInject(R.id.iv_search_close)
	private ImageView ivDelInput;

	@ViewInject(R.id.search_myfriend_loadpager)
	private LoadingPager loadingPager;
	
	@ViewInject(R.id.seach_friend_topbar)
	private TextView seachFriendTopbar;
	
	// //////////////////////////////网络框架////////////////////////////////////

	private Feature<ResultForJob<OtherEntity>> allUserFeature;

	/**
	 * Text of the latest request. The callback opens this rather than the field's current text,
	 * which may have been edited since.
	 */
	private String requestedUserText;

	// //////////////////////////////生命周期////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_friend);
		// On API 19 and 20 only, the top-bar spacer is shown with a height equal to the status
		// bar's height.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			seachFriendTopbar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seachFriendTopbar.getLayoutParams();
            layoutParams.height = getStatusBarHeight(this);
            seachFriendTopbar.setLayoutParams(layoutParams);
		}
		// /设置监听
		setListener();

		// 设置背景选择器
		tvCancelOrSearch.setBackgroundResource(R.drawable.topbar_right_select_selector);

	}

	// //////////////////////////////内部定义的方法////////////////////////////////////


	/*** 设置监听 **/
	private void setListener() {

		/** 给LoadingPager设置监听 */

		// 重试
		loadingPager.setRetryListener(new LoadingPager.RetryListener() {

			@Override
			public void retry() {

				loadingPager.beginRequest();

				getDataFromServer();

			}
		});

		// 进行搜索/////////////////////////////////////////////////////////////////////////////

		etSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getDataFromServer();
					flag = true;
				}
				// True consumes the search action; any other action is left to default handling.
				return flag;
			}
		});

		// 改变文本 更改搜索按钮上的字样 并且设置删除按钮是否可见///////////////////////////////////////////////////////////
		etSearchFriend.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any edit hides the result pager, so an old result is never shown next to new
				// text.
				loadingPager.setVisibility(View.INVISIBLE);

				// The button label tracks whether the field is empty, and doClick reads this label
				// to decide between search and cancel.
				if (!TextUtils.isEmpty(s)) {
					// 更改搜索按钮上的字样
					tvCancelOrSearch.setText(getString(R.string.change_str_search));
					ivDelInput.setVisibility(View.VISIBLE);
				} else {
					// 更改搜索按钮上的字样
					tvCancelOrSearch.setText(getString(R.string.cancel));
					ivDelInput.setVisibility(View.INVISIBLE);
				}

			}
		});

	}

	// //////////////////////////////监听算法////////////////////////////////////

	@OnClick({ R.id.iv_friend_search_back, R.id.tv_cancel_or_search, R.id.iv_search_close })
	public void doClick(View v) {

		switch (v.getId()) {

		case R.id.iv_friend_search_back:

			onBackPressed();

			break;

		case R.id.tv_cancel_or_search:

			// The action is chosen by comparing the button's text with the two strings, so the
			// label set in afterTextChanged is the only state involved.
			String operationText = tvCancelOrSearch.getText().toString().trim();

			if (operationText.equals(getString(R.string.cancel))) {

				onBackPressed();

			} else if (operationText.equals(getString(R.string.change_str_search))) {

				getDataFromServer();

			}

			break;

		case R.id.iv_search_close:

			// Clearing fires afterTextChanged, which switches the label back to cancel and hides
			// this button.
			etSearchFriend.getText().clear();

			break;
		}
	}

	private void getDataFromServer() {

		// Whitespace-only input counts as empty and only shows a toast.
		if (!TextUtils.isEmpty(etSearchFriend.getText().toString().trim())) {
			loadingPager.beginRequest();
			PublicUtil.hidenSoftInput(context, etSearchFriend);
			requestedUserText = etSearchFriend.getText().toString().trim();
			allUserFeature = MeHttpService.getOther(context, callBack, SharePreferenceManager.getUserId(context),
					requestedUserText, "myFriendService", "info");
		} else {
			ToastUtils.showToast(R.string.change_str_search_comment);

		}

	}

	// 回调
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {

			// A response is used only if its id matches the latest request's Feature, so answers
			// to earlier searches are ignored.
			if (allUserFeature != null && id == allUserFeature.getId()) {

				if (allUserFeature.getStatus() == 99) {

					loadingPager.showEnptyUserInfo("该用户不存在");

				} else {
					loadingPager.endRequest();
					loadingPager.setComplete(false);
					OpenActivity.getInstance().openOtherActivity(context,
							requestedUserText);
					
				}
			}
		}
		@Override
		public void onFail(int id, String msg, Exception e) {
			// Failures show the exception view without checking the request id.
			loadingPager.showExceptionInfo();
		}
	};

	@Override
	public void swipeBackAction() {

		onBackPressed();
	}

	@Override
	public void onBackPressed() {

		// Every exit, including back, cancel and swipe, returns RESULT_OK together with the
		// launching intent.
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
