/*
 * Shows the offer list for the user id the base class supplies, in a pull-to-refresh list paged
 * through MeHttpService. getUserIdSuccess starts the first load via initOfferDate; becoming
 * visible, pulling down, pulling up and retry also issue requests, and the Feature of each one is
 * kept in feature. callBack acts on the response whose id matches that Feature. It filters the
 * rows, replaces or appends them in the adapter and moves currentPage. The host must be a
 * MeOfferActivity, whose current tab feeds both the request and the check that may drop the
 * leading row.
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

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.fragment.ChanceBaseIdFragment;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.MeOfferActivity;
import com.huawei.ihuaweiframe.me.adapter.MeOfferAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MyOfferEntity;
import com.huawei.mjet.utility.StringUtils;

import java.util.Arrays;
import java.util.List;

public class MeOfferFragment extends ChanceBaseIdFragment {
	@ViewInject(R.id.lv_me_offer)
	private PullToRefreshListView mRefreshListView;
	private MeOfferAdapter meOfferAdapter;
	@ViewInject(R.id.offer_loadingpager)
	private LoadingPager loadingPager;
	private String userId;
	/**
	 * Tab index read from the host activity in initOfferDate and sent with each request;
	 * setUserVisibleHint reuses the last value read.
	 */
	private int page;
	/**
	 * currentPage starts at 1 and advances only after the server returns a full page of pageSize
	 * entries; isRefresh selects replace (true) or append (false).
	 */
	private int pageSize = 20;
	private int currentPage = 1;
	/**
	 * Read from SharePreferenceManager in initOfferDate; removeEmpty reads the preference again
	 * rather than using this field.
	 */
	private int resumeType;
	private boolean isRefresh = true;

	/**
	 * Feature of the latest request; a newer request replaces it, so callbacks carrying an older
	 * id fall outside the id checks in callBack.
	 */
	private Feature<PageResultForJob<MyOfferEntity>> feature;
	/**
	 * Time in milliseconds of the last accepted item click, used for the one second gate in the
	 * click listener.
	 */
	private long lastClickOffer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_fragment_offer, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			// Runs only while resumeType is 0, which is also its value before initOfferDate first
			// sets it. It always asks for page 1 and resets the paging state to match.
			if (resumeType == 0) {
				isRefresh = true;
				currentPage = 1;
				feature = MeHttpService.getMeOfferInfor(mContext, callBack,
						"zh_CN", userId, 1, pageSize, page, resumeType,
						"myEmploymentService");
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Shows the loading state until callBack ends it with endRequest or an empty or error
		// view.
		loadingPager.beginRequest();

		mRefreshListView
				.getRefreshableView()
				.setSelector(
						mContext.getResources().getDrawable(
								R.drawable.change_listview_selector));
		// An adapter that already has rows is reused, so a recreated view keeps its list. The
		// retry listener is set on every new view.
		if (meOfferAdapter != null && meOfferAdapter.getCount() > 0) {
			mRefreshListView.setAdapter(meOfferAdapter);
		} else {
			meOfferAdapter = new MeOfferAdapter(mContext);
			mRefreshListView.setAdapter(meOfferAdapter);
		}
		loadingPager.setRetryListener(new LoadingPager.RetryListener() {

			@Override
			public void retry() {
				loadingPager.beginRequest();
				initOfferDate();
			}
		});

		setLisenter();

	}

	@Override
	protected void getUserIdSuccess(String userId) {
		// The id is stored first because initOfferDate sends it with the request.
		this.userId = userId;
		initOfferDate();
	}

	@Override
	protected void getUserIdFail() {
		loadingPager.showExceptionInfo();
	}

	private ResultCallback callBack = new ResultCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int id) {
			if (feature != null && id == feature.getId()) {
				// Status 99 stops the refresh and disables pull-up; the list is cleared and the
				// empty view shown only on page 1, so rows from earlier pages stay.
				if (feature.getStatus() == 99) {
					mRefreshListView.onRefreshComplete();
					mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if (currentPage == 1) {
						meOfferAdapter.clear();
						loadingPager.setComplete(false);
						loadingPager.showEmptyInfoWithRetry();

					}
				} else {
					List<MyOfferEntity> list = feature.getData().getData();
					// The size check below counts entries as returned, before filtering.
					int returnedSize = list == null ? 0 : list.size();
					removeEmpty(list);
					// isRefresh is true after pull-down or becoming visible, so page 1 replaces
					// the list; pull-up sets it false and the page is appended.
					if (isRefresh) {
						meOfferAdapter.update(list);
					} else {
						meOfferAdapter.append(list);
					}
					updateList();
					mRefreshListView.onRefreshComplete();

					// With pageSize 20, a page of 20 moves currentPage from 1 to 2 for the next
					// pull-up; a page of 13 sets PULL_FROM_START, turning pull-up off until a
					// pull-down restores BOTH.
					if (returnedSize < pageSize) {
						mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						currentPage++;
					}

				}

			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			// The refresh indicator is stopped for a failure with any id, before the id is
			// checked.
			mRefreshListView.onRefreshComplete();
			if (feature != null && id == feature.getId()) {
			if(SharePreferenceManager.isW3Account(mContext)){
				loadingPager.showEmptyInfoWithRetry();
			}else {
				loadingPager.showExceptionInfo();
			}
					
			} else if (feature == null) {

				// A failure with any other id shows the error view only when no request is tracked.
				loadingPager.showExceptionInfo();
			}
		}
	};

	private void initOfferDate() {
		// Both values are read again on each call, and the cast means the fragment works only
		// inside a MeOfferActivity.
		resumeType = SharePreferenceManager.getResumeType(mContext);
		page = ((MeOfferActivity) mContext).getCurrentPage();
		// currentPage is the page number sent, so after a full page a pull-up asks for the
		// following one.
		feature = MeHttpService.getMeOfferInfor(mContext, callBack, "zh_CN",
				userId, currentPage, pageSize, page, resumeType,
				"myEmploymentService");
	}

	private void updateList() {
		if (meOfferAdapter.getCount() > 0) {
			// removeType runs only when the first row has isRecommend "1", and it may remove that
			// row.
			if ("1".equals(meOfferAdapter.getDatas().get(0).getIsRecommend())) {
				removeType(meOfferAdapter.getDatas());
				meOfferAdapter.notifyDataSetChanged();
			}

			// The count is checked again because removeType may have emptied the list; a single
			// recommended row that is removed leaves 0 and shows the empty view.
			if (meOfferAdapter.getCount() == 0) {
				loadingPager.showEmptyInfoWithRetry();
			} else {

				loadingPager.endRequest();

			}

		} else {
			loadingPager.showEmptyInfoWithRetry();

		}
	}

	private void removeEmpty(List<MyOfferEntity> list) {
		if (list != null) {
			// Walks from the end so removing index i does not shift entries still to be visited.
			for (int i = list.size() - 1; i >= 0; i--) {
				// A row is dropped when its job name is empty or its recruitment type differs from
				// the stored resume type as text; with resume type 2, only rows with type "2"
				// remain.
				if (StringUtils.isEmptyOrNull(list.get(i).getJobName())
						|| !list
								.get(i)
								.getRecruitmentType()
								.equals(SharePreferenceManager
										.getResumeType(mContext)
										+ "")) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * Removes the first entry when its employment status is listed for the
	 * current tab of the offer screen.
	 * 
	 * @param list
	 */
	private void removeType(List<MyOfferEntity> list) {
		String status = list.get(0).getEmploymentStatus();
		// Tabs 1 to 3 each pick their own status array; any other tab value leaves the list
		// unchanged.
		int page = ((MeOfferActivity) mContext).getCurrentPage();
		switch (page) {
		case 1:
			List<String> type1 = Arrays.asList(getResources().getStringArray(
					R.array.meofferfragment_remove_type1));
			remove(type1, status, list);
			break;
		case 2:
			List<String> type2 = Arrays.asList(getResources().getStringArray(
					R.array.meofferfragment_remove_type2));
			remove(type2, status, list);
			break;
		case 3:
			List<String> type3 = Arrays.asList(getResources().getStringArray(
					R.array.meofferfragment_remove_type3));
			remove(type3, status, list);
			break;

		default:
			break;
		}
	}

	private void remove(List<String> types, String status,
			List<MyOfferEntity> list) {

		// Only index 0 is ever removed, so at most one row goes per call.
		if (types.contains(status)) {
			list.remove(0);
		}
	}

	private void setLisenter() {
		// Both directions start enabled; callBack narrows to PULL_FROM_START when no further page
		// is expected, and pull-down turns both back on.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						currentPage = 1;
						mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						Animation animation = AnimationUtils.loadAnimation(
								mContext, R.anim.bottom_out);
						animation.setFillAfter(true);
						int size = meOfferAdapter.getCount();
						// Every row's edit flag and the adapter's checked state are cleared before
						// reloading page 1.
						for (int i = 0; i < size; i++) {
							meOfferAdapter.getItem(i)
									.setIsEdit(false);
						}
						meOfferAdapter.setIsChecked(false);
						meOfferAdapter.notifyDataSetChanged();

						initOfferDate();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						initOfferDate();
					}
				});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks within 1000 ms of the last accepted one are ignored; a second tap 400 ms
				// later does nothing.
				if (System.currentTimeMillis() - lastClickOffer > 1000) {
					lastClickOffer = System.currentTimeMillis();
					// The click position is reduced by one to get the adapter index, so position 1
					// reads item 0; the nine values go to openProgressActivity in this order.
					String[] progressParams = {
							meOfferAdapter.getItem(position - 1).getJobId(),
							meOfferAdapter.getItem(position - 1)
									.getRecruitmentType(),
							meOfferAdapter.getItem(position - 1).getJobName(),
							meOfferAdapter.getItem(position - 1)
									.getMailingId(),
							meOfferAdapter.getItem(position - 1)
									.getIntervieweeId(),
							meOfferAdapter.getItem(position - 1)
									.getEmploymentStatus(),
							meOfferAdapter.getItem(position - 1)
									.getIntervieweeStatus(),
							meOfferAdapter.getItem(position - 1)
									.getJobIntentId(),
							meOfferAdapter.getItem(position - 1)
									.getIsRecommend() };
					OpenActivity.getInstance().openProgressActivity(mContext,
							progressParams);
				}
			}
		});

	}

}
