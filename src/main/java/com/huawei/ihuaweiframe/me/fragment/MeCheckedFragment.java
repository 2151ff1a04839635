/*
 * Shows a pull-to-refresh list of checked items, fetched with MeHttpService.getMeCollectInfor,
 * inside a LoadingPager that shows empty and error states. The first fetch waits until the
 * fragment becomes visible to the user. After that, pull down replaces the list and pull up
 * appends to it, chosen by the isRefresh flag that the shared callback reads.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.me.adapter.MeCheckedAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MyCheckedEntity;

public class MeCheckedFragment extends BaseFragment {

	@ViewInject(R.id.lv_me_checked)
	private PullToRefreshListView mRefreshListView;

	@ViewInject(R.id.tv_checked_fragment)
	private Feature<PageResult<MyCheckedEntity>> feature;

	private MeCheckedAdapter meCheckedAdapter;

	@ViewInject(R.id.collect_loadingpager)
	private LoadingPager loadingPager;

	/**
	 * Guards the first load so visibility changes trigger it only once.
	 */
	private boolean isFrist = true;

	/**
	 * Set by the refresh listener before each request; true replaces the adapter data and false
	 * appends to it.
	 */
	private boolean isRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_fragment_checked, container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isFrist && getUserVisibleHint()) {
			initDate();
			isFrist = false;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When the view is recreated, an adapter that already holds data is reused so the list
		// survives. Otherwise a new adapter and a retry hook are set.
		if (meCheckedAdapter != null && meCheckedAdapter.getCount() > 0) {
			mRefreshListView.setAdapter(meCheckedAdapter);
		} else {
			meCheckedAdapter = new MeCheckedAdapter(mContext);
			mRefreshListView.setAdapter(meCheckedAdapter);
			loadingPager.setRetryListener(new LoadingPager.RetryListener() {

				@Override
				public void retry() {
					// Retry shows the loading state again and repeats the same request.
					loadingPager.beginRequest();
					initDate();
				}
			});
		}
		setLisenter();
	}

	private void initDate() {
		// All three paths send the same request; the handle is kept so the callback can match its
		// id.
		feature = MeHttpService.getMeCollectInfor(mContext, callBack);

	}

	private void setLisenter() {
		// BOTH enables pull down for a refresh and pull up for loading more.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_out);
				animation.setFillAfter(true);
				initDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				initDate();
			}
		});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * On success, the data is replaced or appended, then the pager ends loading if the adapter has
	 * any items or shows the empty state. onFail reacts to every id by stopping the spinner and
	 * showing the error state.
	 */
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			if (feature != null && id == feature.getId()) {
				if (isRefresh) {
					meCheckedAdapter.update(feature.getData().getPageData());
				} else {
					meCheckedAdapter.append(feature.getData().getPageData());
				}
				if (meCheckedAdapter.getDatas().size() > 0) {
					loadingPager.endRequest();
				} else {
					loadingPager.showEnptyInfo();
				}
				mRefreshListView.onRefreshComplete();
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			LogUtils.error("onfail");
			mRefreshListView.onRefreshComplete();
			loadingPager.showExceptionInfo();
		}
	};
}
