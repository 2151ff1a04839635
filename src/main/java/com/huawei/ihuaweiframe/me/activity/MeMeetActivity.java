/*
 * Shows the user's interview list as a paged pull-to-refresh list, with a header whose image and
 * text come from the "url" and "name" intent extras. onCreate reads those extras and the resume
 * type, puts the loading pager into its loading state, and installs the adapter and listeners.
 * When the parent class reports a user id through getUserIdSuccess, initMeetDate sends the first
 * request. callBack then fills the list and updates the shared paging fields currentPage,
 * isRefresh and mLast, which the pull-down and pull-up handlers also set before each request.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.MeMeetAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MyMeetEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的面试
 * */
public class MeMeetActivity extends ChanceBaseIdActivity {
    @ViewInject(R.id.me_accept_face_lv)
    private PullToRefreshListView mRefreshListView;
    /**
     * Sent as the request size and also used as the last-page threshold: a reply with fewer items
     * than this ends paging.
     */
    private int pageSize = 10;
    /**
     * One-based page number sent as curPage; it advances only after a full page arrives and resets
     * to 1 on pull-down.
     */
    private int currentPage = 1;
    /**
     * Tells callBack whether to replace the adapter data and re-add the header (true) or append
     * (false).
     */
    private boolean isRefresh = true;

    /**
     * Time of the last accepted item click, in milliseconds.
     */
    private long lastClickMeet;
    private MeMeetAdapter meAcceptOfferAdapter;
    /**
     * Handle of the latest request; callbacks whose id differs from its id are ignored.
     */
    private Feature<PageResultForJob<MyMeetEntity>> feature;

    /* 判断是否是最后一页数据 */
    private boolean mLast;
    @ViewInject(R.id.accept_offer_loadingpager)
    private LoadingPager loadingPager;
    private View heardView;
    private ImageView ivpPicture;
    private TextView tvType;
    private String url;
    private String name;
    /**
     * Set in getUserIdSuccess before the first request, because initMeetDate puts it into the
     * request map.
     */
    private String userId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_accept_offer_activity);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        // 获取简历类型
        resumeType = SharePreferenceManager.getResumeType(context);
        // Shows the loading state until callBack ends it or replaces it with empty or error info.
        loadingPager.beginRequest();
        initView();
        // 初始化列表适配器
        if (meAcceptOfferAdapter != null && meAcceptOfferAdapter.getCount() > 0) {
            // On a new instance the field is still null, so the else branch below creates the
            // adapter and the retry listener.
            mRefreshListView.setAdapter(meAcceptOfferAdapter);
        } else {
            meAcceptOfferAdapter = new MeMeetAdapter(context);
            mRefreshListView.setAdapter(meAcceptOfferAdapter);
            // Retry re-sends the request with the current paging state, without resetting
            // currentPage or isRefresh.
            loadingPager.setRetryListener(new LoadingPager.RetryListener() {
                @Override
                public void retry() {
                    loadingPager.beginRequest();
                    initMeetDate();
                }
            });
        }
        setLisenter();
    }

    /**
     * 实例化控件
     */
    private void initView() {
        // Inflated only once with no parent; it joins the list only when callBack adds it as a
        // header.
        if (heardView == null) {
            heardView = LayoutInflater.from(context).inflate(R.layout.me_meet_layout, null);
            ivpPicture = (ImageView) heardView.findViewById(R.id.imageCycleView_meet);
            tvType = (TextView) heardView.findViewById(R.id.tv_type_meet);
        }

    }

    @Override
    protected void getUserIdSuccess(String userId) {
        this.userId = userId;
        initMeetDate();
    }

    @Override
    protected void getUserIdFail() {
        loadingPager.showExceptionInfo();
    }

    /* 加载我的面试列表数据 */
    private void initMeetDate() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("language", "zh_CN");
        map.put("userId", userId);
        map.put("curPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("type", 1);
        map.put("recruitmentType", resumeType);
        map.put("serviceName", "retransmissionService");
        map.put("urlLastName", "jobFairList");
        feature = MeHttpService.getMeMeet(context, callBack, map);
    }

    /**
     * 接口回调
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Responses to any request other than the latest stored one are dropped.
            if (feature != null && id == feature.getId()) {
                // Status 99 is handled as no data: pull-up is turned off, the empty view is shown
                // and the list is marked as ended.
                if (feature.getStatus() == 99) {
                    mRefreshListView.onRefreshComplete();
                    mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    loadingPager.showEnptyInfo();
                    mLast = true;
                } else {
                    if (isRefresh) {
                        // Removing first keeps repeated refreshes from stacking a second copy of
                        // the header.
                        mRefreshListView.getRefreshableView().removeHeaderView(heardView);
                        mRefreshListView.getRefreshableView().addHeaderView(heardView);
                        ImageLoader.getInstance().displayImage(url, ivpPicture);
                        tvType.setText(name);
                        meAcceptOfferAdapter.update(feature.getData().getData());
                    } else {
                        meAcceptOfferAdapter.append(feature.getData().getData());
                    }
                    // The empty view depends on the adapter's whole list, not just this page, so
                    // an empty appended page keeps earlier rows visible.
                    if (meAcceptOfferAdapter.getDatas().size() > 0) {
                        loadingPager.endRequest();
                    } else {
                        loadingPager.showEnptyInfo();
                    }
                    mRefreshListView.onRefreshComplete();
                    // With pageSize 10, a reply of 10 items moves currentPage from 1 to 2 for the
                    // next pull-up; a reply of 7 keeps the page, allows only pull-down and sets
                    // mLast.
                    if (feature.getData().getData().size() < pageSize) {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mLast = true;
                    } else {
                        currentPage++;
                    }
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            LogUtils.error("onfail");
            mRefreshListView.onRefreshComplete();
            // Error info is shown for every failure; for the latest request it is then replaced by
            // empty info when the account is a W3 account.
            loadingPager.showExceptionInfo();
            if (feature != null && id == feature.getId()) {
                if (SharePreferenceManager.isW3Account(context)) {
                    loadingPager.showEnptyInfo();
                } else {
                    loadingPager.showExceptionInfo();
                }
            }
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener itemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            // The toast appears only once the last page has been reached, either from a short page
            // or from status 99.
            if (mLast) {
                ToastUtils.showToast(App.getContext().getString(R.string.str_common_no_more_meet));
            }
        }
    };

    /**
     * 控件的点击事件
     */
    private void setLisenter() {
        // Both directions are enabled at first; callBack narrows this to pull-down only when
        // paging ends.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1, clears the end flag and turns pull-up back on.
                // It also clears each item's edit flag and the adapter's checked state before
                // reloading.
                isRefresh = true;
                mLast = false;
                currentPage = 1;
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                int size = meAcceptOfferAdapter.getCount();
                for(int i=0;i<size;i++){
                    meAcceptOfferAdapter.getItem(i).setIsEdit(false);
                }
                meAcceptOfferAdapter.setIsChecked(false);
                meAcceptOfferAdapter.notifyDataSetChanged();
                initMeetDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refView) {
                // Requests currentPage, which callBack already advanced after the last full page.
                isRefresh = false;
                initMeetDate();
            }
        });
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only records the click time, and only when more than 1000 ms have passed since
                // the last recorded click.
                if (System.currentTimeMillis() - lastClickMeet > 1000) {
                    lastClickMeet = System.currentTimeMillis();
                }
            }
        });
        mRefreshListView.setOnLastItemVisibleListener(itemVisibleListener);
    }
}
