/*
 * Shows the user's saved job positions in a pull-to-refresh list, fetched fifty per page, and lets
 * the user remove one. Loading starts when the base class reports a user id through
 * getUserIdSuccess, which calls initDate. The shared callBack compares each result id with feature
 * (page load) or unCollectFeature (removal) to route it. isRefresh and currentPage, set by the
 * pull handlers, decide whether a page replaces or extends the adapter contents. A long press
 * stores longClickPosition and opens myDialog, whose right button sends the removal; returning
 * from the job screen with the saved flag cleared drops the row at intentPosition.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.fragment.ChanceBaseIdFragment;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.MeCollectPositionAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.message.dialog.MyDialog;
import com.huawei.ihuaweiframe.message.interfaces.ZDialogOnclickInterface;
import com.huawei.ihuaweimodel.me.entity.MyPositionEntity;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MeCollectFragment extends ChanceBaseIdFragment implements ZDialogOnclickInterface {

	@ViewInject(R.id.lv_me_checked)
	private PullToRefreshListView mRefreshListView;

	@ViewInject(R.id.collect_loadingpager)
	private LoadingPager loadingPager;

	private MeCollectPositionAdapter mePisAdapter;

	/**
	 * True when the next page should replace the list (first load or pull-down), false when it
	 * should be appended (pull-up).
	 */
	private boolean isRefresh = true;

	/**
	 * Page number sent with the next request; reset to 1 on pull-down and advanced by dealFeature
	 * only after a full page.
	 */
	private int currentPage = 1;
	private int pageSize = 50;

	private List<MyPositionEntity> lists;

	private MyDialog myDialog;

	/**
	 * Time of the last accepted item tap, used to ignore taps that come within one second of it.
	 */
	private long lastClickCollect;

	/**
	 * List position of the row last opened, read again in onActivityResult to remove that row.
	 */
	private int intentPosition;

	private LoadingDialog loadingDialog;

	/**
	 * List position of the row last long-pressed; both the removal request and the later delete
	 * use it.
	 */
	private int longClickPosition;

	private String userId;

	private Feature<PageResultForJob<MyPositionEntity>> feature;

	private Feature<ResultForJob<String>> unCollectFeature;

	@Override
	public View onCreateView(LayoutInflater inflater,
	ViewGroup container,
	Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_fragment_checked, container, false);
	}

	@Override
	public void onViewCreated(View view,
	Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		myDialog = new MyDialog(mContext, R.style.MyDialogStyle, this);

		loadingPager.beginRequest();
		// An adapter that survived with rows is reattached as is; otherwise a fresh empty adapter
		// is made and a retry handler is set that asks for the user id again, which leads back to
		// initDate.
		if (mePisAdapter != null && mePisAdapter.getCount() > 0) {
			mRefreshListView.setAdapter(mePisAdapter);
		} else {
			mePisAdapter = new MeCollectPositionAdapter(mContext);
			mRefreshListView.setAdapter(mePisAdapter);

			loadingPager.setRetryListener(new LoadingPager.RetryListener() {

				@Override
				public void retry() {
					loadingPager.beginRequest();
					getUserId();
				}
			});
		}

		setLisenter();

	}

	@Override
	protected void getUserIdSuccess(String userId) {
		this.userId = userId;
		initDate();
	}

	@Override
	protected void getUserIdFail() {
		loadingPager.showExceptionInfo();
	}

	private void initDate() {
		// The stored resume type is sent with each request; dealFeature reads it again to filter
		// the results.
		int resumeType = SharePreferenceManager.getResumeType(mContext);
		feature = MeHttpService.getMePositionInfor(mContext, callBack,
				"zh_CN", userId, currentPage, pageSize, resumeType,
				"myFavoriteService");
	}

	private ResultCallback callBack = new ResultCallback() {
		@Override
		public void onSuccess(int id) {
			// A result with status 99 only ends the refresh: rows already shown stay, and with
			// none shown the empty view with retry appears. Any other status goes to dealFeature.
			if (feature != null && id == feature.getId()) {
				if (feature.getStatus() == 99
						&& mePisAdapter.getDatas().size() > 0) {
					mRefreshListView.onRefreshComplete();
					return;
				} else if (feature.getStatus() == 99) {
					mRefreshListView.onRefreshComplete();
					loadingPager.showEmptyInfoWithRetry();
					return;
				} else {
					dealFeature();
				}
			}
			if (unCollectFeature != null && unCollectFeature.getId() == id) {
				dealUnCollectFeature();
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			LogUtils.error("onfail");
			// A failed removal shows a toast and closes the progress dialog; any other failure
			// stops the refresh and shows the error view. When the failed id is the page load, the
			// view is set once more: the empty view with retry when isW3Account is true, the error
			// view otherwise.
			if (unCollectFeature != null && unCollectFeature.getId() == id) {
				ToastUtils.showToast(getString(R.string.dialog_delete));
				loadingPager.endRequest();
				loadingDialog.dismiss();
			} else {
				mRefreshListView.onRefreshComplete();
				loadingPager.showExceptionInfo();
			}
			if (feature != null && id == feature.getId()) {
				if (SharePreferenceManager.isW3Account(mContext)) {
					loadingPager.showEmptyInfoWithRetry();
				} else {
					loadingPager.showExceptionInfo();
				}
			}
		}

	};

	private void dealUnCollectFeature() {
		// The adapter index is one less than the list position, so a long press at position 3
		// deletes adapter row 2. When the last row goes, the pager is reset and switched to the
		// empty view.
		mePisAdapter.delete(longClickPosition- 1);
		loadingDialog.dismiss();
		loadingPager.endRequest();
		if (mePisAdapter.getDatas().size() == 0) {
			loadingPager.setComplete(false);
			loadingPager.beginRequest();
			loadingPager.showEmptyInfoWithRetry();
		}
	}

	private void dealFeature() {
		// A null page body becomes an empty list so the filtering and update below still run.
		lists = feature.getData().getData();
		if (lists == null) {
			lists = new ArrayList<MyPositionEntity>();
		}
		int rawSize = lists.size();

		if (lists != null) {
			// Walks backwards so removing an entry does not shift indexes still to visit. An entry
			// is dropped if its job name or job id is empty or null, or its recruitment type
			// differs from the stored resume type as text; with resume type 2 only entries whose
			// type is "2" stay.
			for (int i = lists.size() - 1; i >= 0; i--) {
				if (StringUtils.isEmptyOrNull(lists.get(i).getJobName())
						|| StringUtils.isEmptyOrNull(lists.get(i).getJobId())||!lists.get(i).getRecruitmentType().equals(""+SharePreferenceManager.getResumeType(mContext))) {
					lists.remove(i);
				}
			}
		}
		if (isRefresh) {
			mePisAdapter.update(lists);
		} else {
			mePisAdapter.append(lists);
		}

		// Emptiness is judged on the adapter's whole contents, so an appended page filtered down
		// to nothing still leaves earlier rows shown.
		if (mePisAdapter.getDatas().size() > 0) {
			loadingPager.endRequest();
		} else {
			loadingPager.showEmptyInfoWithRetry();
		}
		mRefreshListView.onRefreshComplete();
		// rawSize counts entries the server returned before filtering. Fewer than
		// pageSize means the last page: pull-up is turned off. A full page advances currentPage
		// for the next pull-up.
		if (rawSize < pageSize) {
			mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			currentPage++;
		}
	}

	private void setLisenter() {
		// Both pull directions start enabled; dealFeature switches to pull-down only once a short
		// page arrives.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						Animation animation = AnimationUtils.loadAnimation(
								mContext, R.anim.bottom_out);
						animation.setFillAfter(true);
						myDialog.dismiss();
						// A pull-down restarts from page 1 and enables pull-up again, which an
						// earlier short page may have turned off.
						currentPage = 1;

						mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						initDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Pull-up keeps currentPage as dealFeature left it, so the next page is
						// fetched and appended.
						isRefresh = false;
						myDialog.dismiss();
						initDate();
					}
				});

		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Taps less than 1000 ms after the last accepted one are ignored, so a quick
				// double tap opens the job screen once.
				if ((System.currentTimeMillis() - lastClickCollect) > 1000) {
					lastClickCollect = System.currentTimeMillis();
					// Commas in the degree text become hyphens before it is passed on, so "a,b" is
					// sent as "a-b".
					String degree = mePisAdapter
							.getItem(position - 1).getDegree().replace(",",
							"-");
					OpenActivity
							.getInstance()
							.openJobActiviy(
									mContext,
									MeCollectFragment.this,
									mePisAdapter
											.getItem(position - 1).getJobId(),
									degree);
					intentPosition = position;
				}

			}
		});
		mRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				longClickPosition = position;
				DisplayMetrics dm = new DisplayMetrics();
				Display d = mContext.getWindowManager().getDefaultDisplay();
				d.getMetrics(dm);
				WindowManager.LayoutParams params = myDialog
						.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				// With bottom gravity, y counts up from the screen bottom, so screen height minus
				// the row's top places the dialog's lower edge at the row's top; on a 1920 px
				// screen with the row top at 800, y is 1120.
				params.y = d.getHeight() - location[1];
				myDialog.getWindow().setAttributes(params);
				myDialog.setCanceledOnTouchOutside(true);
				myDialog.show();
				myDialog.setLeftText(getString(R.string.cancel));
				return true;
			}
		});

	}

	@Override
	public void leftOnclick() {
		myDialog.dismiss();
	}

	@Override
	public void rightOnclick() {
		// Without a network only a toast is shown and nothing is sent; otherwise a progress dialog
		// covers the request, which callBack routes to dealUnCollectFeature or its failure branch.
		if (!PublicUtil.isNetActive(mContext)) {
			ToastUtils.showToast(R.string.network_disconnected_hint);
			myDialog.dismiss();
		} else {
			loadingPager.beginRequest();
			myDialog.dismiss();
			loadingDialog = new LoadingDialog(mContext);
			loadingDialog.setMessage(getString(R.string.my_collect_deleting));
			loadingDialog.show();
			unCollectFeature = ChanceHttpService.getUnCollectData(mContext,
					callBack, userId, mePisAdapter.getItem(longClickPosition - 1)
									.getJobId(),
							mePisAdapter.getItem(longClickPosition - 1)
									.getRecruitmentType());
		}

	}

	public void zDismiss() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Android's cancelled result, so only other results are read. For request
		// code 1, an isCollect extra of false removes the row at intentPosition - 1; a missing
		// extra defaults to true and keeps it.
		if (resultCode != 0) {

			if (requestCode == 1) {
				boolean isCollect = data.getBooleanExtra("isCollect", true);
				if (!isCollect) {
					mePisAdapter.getDatas().remove(intentPosition - 1);
					mePisAdapter.notifyDataSetChanged();
					if (mePisAdapter.getDatas().size() == 0) {
						loadingPager.setComplete(false);
						loadingPager.showEmptyInfoWithRetry();
					}
				}
			}
		}

	}

}
