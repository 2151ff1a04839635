/*
 * Shows a pull-to-refresh, paged list of job entries under an optional auto-scrolling image
 * banner, and fades the top search bar as the banner scrolls away. Two requests, the banner image
 * list and the job list, report to one shared ResultCallback, which tells them apart by comparing
 * the callback id with the ids of the Feature handles stored in imageslist and changeData. The
 * paging fields curPager, isRefresh and isLast are shared between the pull listeners, which start
 * requests, and the callback, which consumes results. On each resume after the first, both
 * requests run again if the stored resume type or guest status has changed.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.adapter.ChangeAdapter;
import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfiniteViewPager;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.view.RoundView;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.adapter.ImageAdapter;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.TabulationEntity;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChanceFragment extends BaseFragment {

    @ViewInject(R.id.tb_change)
    private RelativeLayout tbChance;
    @ViewInject(R.id.view_back)
    private View viewBack;
    @ViewInject(R.id.rl_top_view)
    private RelativeLayout rlTopView;
    @ViewInject(R.id.tv_type)
    private TextView tvType;
    @ViewInject(R.id.circlePageIndicator)
    private RoundView roundView;
    @ViewInject(R.id.imageCycleView)
    private InfiniteViewPager ivpPicture;
    @ViewInject(R.id.lv_change)
    private PullToRefreshListView lvChange;
    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.view_name_back)
    private View viewNameBack;
    @ViewInject(R.id.chance_tv_seach)
    private TextView chanceTvSeach;

    /**
     * Banner header, inflated once and reused; showView removes it and adds it back on every image
     * result, so it is never attached twice.
     */
    private View heardView;
    private ChangeAdapter changeAdapter;
    /**
     * Handle of the latest job-list request; its getId is matched against the callback id to route
     * results.
     */
    private Feature<ResultForJob<TabulationEntity>> changeData;
    /**
     * Set by showFirst when the filter changed, so the next full refresh scrolls the list back to
     * the top.
     */
    private boolean isRequset;
    /**
     * Recruitment type read from preferences and sent as recruitmentType; showFirst compares it to
     * detect a change.
     */
    private int key;
    private boolean isGuest;//是否为未登录状态
    /**
     * False until the first onResume finishes, so showFirst is skipped on that first resume, when
     * initView has already started the requests.
     */
    private boolean isFrist;
    /**
     * True replaces the list with the next result, false appends it.
     */
    private boolean isRefresh = true;
    /**
     * Page to request next; freshChangeDateView advances it after each result that is not the last
     * page.
     */
    private int curPager = 1;
    private int pagerCount = 15;
    /**
     * Set once the last page has arrived; the last-item listener then shows a no-more toast.
     */
    private boolean isLast;
    /**
     * Latest pull state reported by pullListener, reset to RESET on every result; showOrHide reads
     * it.
     */
    private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;
    /**
     * Adapter index of the job last opened, so onActivityResult can update that row.
     */
    private int position;
    private List<NewsImageEntity> images;
    private Feature<PageResult<NewsImageEntity>> imageslist;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chance_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The header is removed first; if no images remain after the account check, it stays removed,
     * and setTitleView then lays out the no-banner case.
     */
    private void showView() {
        lvChange.getRefreshableView().removeHeaderView(heardView);
        if (PublicUtil.isNotEmpty(images)) {
            // Guest and W3 accounts drop the first image, e.g. a single-image list becomes empty
            // and no banner is shown.
            if ((SharePreferenceManager.isGuest(mContext) || SharePreferenceManager.isW3Account(mContext)) && images.size() >= 1) {
                images.remove(0);
            }
            if (images.isEmpty()) {
                return;
            }

            lvChange.getRefreshableView().addHeaderView(heardView);
            ivpPicture.setAdapter(new ImageAdapter(mContext, images, 1));
            tvType.setText(images.get(0).getName());
            ivpPicture.startAutoScroll(4000L);
            roundView.setViewPager(ivpPicture);
            roundView.resetPosition();
        }
    }

    /**
     * The header must be injected before initListener, because regSimpleListener attaches a
     * listener to roundView; getData reads key before startRequset sends it.
     */
    private void initView() {
        if (heardView == null) {
            heardView = LayoutInflater.from(mContext).inflate(R.layout.chance_banner_layout, null);
            IOCUtils.inject(this, heardView);
        }
        getData();
        setAdapter();
        initListener();
        startRequset(key, true);
    }

    private void getData() {
        imageslist = ChanceHttpService.getImageList(true, mContext, resultCallback);
        key = SharePreferenceManager.getResumeType(mContext);
        isGuest = SharePreferenceManager.isGuest(mContext);
    }

    /**
     * Sends the current curPager and pagerCount values, so callers must set the page and isRefresh
     * before calling.
     */
    public void startRequset(int type, boolean isFetchCache) {
        loadingPager.beginRequest();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("language", "zh_CN");
        hashMap.put("recruitmentType", type + "");
        hashMap.put("curPager", curPager + "");
        hashMap.put("pagerCount", pagerCount + "");
        changeData = ChanceHttpService.getChangeData(isFetchCache, mContext, resultCallback, hashMap);
    }

    /**
     * One callback serves both requests: onSuccess calls both handlers, and each acts only if its
     * own handle's id matches.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            state = PullToRefreshBase.State.RESET;
            showImageListView(id);
            showChangeDataView(id);
        }

        private void showImageListView(int id) {
            if (imageslist != null && imageslist.getId() == id) {
                images = imageslist.getData().getPageData();
                showView();
                setTitleView();
                // Completes the pull only once the job request has also been issued.
                if (changeData != null) {
                    lvChange.onRefreshComplete();
                }
            }
        }

        // An empty page shows the empty view and restricts the list to pull-down, so no further
        // pages are requested.
        private void showChangeDataView(int id) {
            if (changeData != null && changeData.getId() == id) {
                TabulationEntity tabulationEntity = changeData.getData().getData();
                List<Change> list = tabulationEntity.getResult();
                if (PublicUtil.isNotEmpty(list)) {
                    freshChangeDateView(tabulationEntity, list);
                } else {
                    loadingPager.showEnptyInfo();
                    lvChange.onRefreshComplete();
                    lvChange.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }

        // Paging: with curPager 1 and totalPages 3, curPager becomes 2 and isLast stays false;
        // when page 3 of 3 arrives, pull-up is disabled and isLast becomes true.
        void freshChangeDateView(TabulationEntity tabulationEntity, List<Change> list) {
            int totalPages = tabulationEntity.getPageVO().getTotalPages();
            if (isRefresh) {
                refresh(list);
            } else {
                changeAdapter.append(list);
            }
            // Completes the pull only once the banner request has also been issued.
            if (imageslist != null) {
                lvChange.onRefreshComplete();
            }
            if (curPager < totalPages) {
                isLast = false;
                curPager++;
            } else {
                lvChange.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                isLast = true;
            }
            loadingPager.endRequest();
        }

        // Replaces the adapter data and resets curPager to 1; freshChangeDateView then advances it
        // to 2 when more pages exist.
        void refresh(List<Change> list) {
            changeAdapter.update(list);
            if (isRequset) {
                // Scrolls to the top 500 ms after the update, only after a filter change flagged
                // by showFirst.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvChange.getRefreshableView().setSelection(0);
                    }
                }, 500);
            }
            curPager = 1;
        }

        // Always ends the pull animation; only a failed job request shows the error view and
        // toast, while a failed banner request just re-lays out the title area.
        @Override
        public void onFail(int id, String msg, Exception e) {
            lvChange.onRefreshComplete();
            state = PullToRefreshBase.State.RESET;
            if (changeData != null && changeData.getId() == id) {
                loadingPager.showExceptionInfo();
                ToastUtils.showToast(msg);
            }
            if (imageslist != null && imageslist.getId() == id) {
                setTitleView();
            }
        }
    };
    private Handler mHandler = new Handler();

    /**
     * Two or more header views are treated as banner present. Without the banner, the list sits
     * below tb_change and the bars are opaque; with it, the list fills the parent and the bars
     * start transparent over the banner.
     */
    private void setTitleView() {
        if (lvChange.getRefreshableView().getHeaderViewsCount() <= 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tb_change);
            lvChange.setLayoutParams(layoutParams);
            viewNameBack.setAlpha(1);
            viewBack.setAlpha(1);
            rlTopView.setBackgroundResource(R.drawable.chance_seach_bg_no_selector);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lvChange.setLayoutParams(layoutParams);
            viewNameBack.setAlpha(0);
            viewBack.setAlpha(0);
            rlTopView.setBackgroundResource(R.drawable.chance_seach_bg_no_selector);
        }
    }

    /**
     * Retry reloads both the job list and the banner without using the cache.
     */
    private LoadingPager.RetryListener loadingPagerListener = new LoadingPager.RetryListener() {
        @Override
        public void retry() {
            loadingPager.beginRequest();
            startRequset(key, false);
            imageslist = ChanceHttpService.getImageList(false, mContext, resultCallback);
        }
    };

    /**
     * Mode BOTH enables pull-down refresh and pull-up paging; the transparent selector hides the
     * row press highlight.
     */
    private void setAdapter() {
        changeAdapter = new ChangeAdapter(mContext);
        lvChange.setAdapter(changeAdapter);
        lvChange.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        lvChange.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initListener() {
        regSimpleListener();
        lvChange.getRefreshableView().setOnItemClickListener(itemListener);
        lvChange.setOnLastItemVisibleListener(itemVisibleListener);
        rlTopView.setOnClickListener(topViewListener);
        loadingPager.setRetryListener(loadingPagerListener);
    }

    void regSimpleListener() {
        lvChange.setOnRefreshListener(pullListener2);
        lvChange.setOnstateListener(pullListener);
        lvChange.setOnScrollListener(absList);
        if (roundView != null) {
            roundView.setOnPageChangeListener(roundListener);
        }
    }

    private View.OnClickListener topViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OpenActivity.getInstance().openSearchActiviy(mContext);
            rlTopView.setEnabled(false);
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener itemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (isLast) {
                ToastUtils.showToast(App.getContext().getString(R.string.str_common_no_more_work));
            }
        }
    };

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            refreshAbleItemClick(position);
        }
    };
    /**
     * Keeps the caption in step with the banner page; the position is used as an index into
     * images.
     */
    RoundView.OnPageChangeListener roundListener = new RoundView.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (images != null && !images.isEmpty()) {
                tvType.setText(images.get(position).getName());
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    PullToRefreshBase.OnRefreshListener2 pullListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            isRefresh = true;
            curPager = 1;
            lvChange.setMode(PullToRefreshBase.Mode.BOTH);
            imageslist = ChanceHttpService.getImageList(false, mContext, resultCallback);
            startRequset(key, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            startRequset(key, false);
            isRefresh = false;
        }
    };

    /**
     * While the banner is attached and near the top, pulling down hides the top bar and back
     * views, and RESET shows them again.
     */
    PullToRefreshListView.OnstateListener pullListener = new PullToRefreshListView.OnstateListener() {
        @Override
        public void onState(PullToRefreshBase.State state) {
            ChanceFragment.this.state = state;
            if (lvChange.getRefreshableView().getHeaderViewsCount() >= 2 && lvChange.getRefreshableView().getFirstVisiblePosition() <= 1) {
                if (state == PullToRefreshBase.State.RESET) {//RESET状态
                    tbChance.setVisibility(View.VISIBLE);
                    viewBack.setVisibility(View.VISIBLE);
                    viewNameBack.setVisibility(View.VISIBLE);
                }
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {//PULL_TO_REFRESH状态
                    tbChance.setVisibility(View.GONE);
                    viewBack.setVisibility(View.GONE);
                    viewNameBack.setVisibility(View.GONE);
                }
            }
        }
    };

    AbsListView.OnScrollListener absList = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            if (ivpPicture != null) {
                ivpPicture.startAutoScroll();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
            // Fades the bar only while the banner is attached and near the top; child 1 is the
            // view whose offset drives the fade.
            if (firstVisibleItem <= 1 && lvChange.getRefreshableView().getHeaderViewsCount() == 2) {
                View fristItem = lvChange.getRefreshableView().getChildAt(1);
                if (fristItem != null) {
                    float alpha = calcAlpha(fristItem);
                    showOrHide(alpha);
                    viewbackShow();
                }
            }
            if (firstVisibleItem > 1) {
                showFirstVisibleItem();
            }
        }

        // Below 0.01 alpha the bar counts as transparent, so the search box switches to grey text
        // and the other icon; otherwise it uses white text and the white icon.
        void viewbackShow() {
            if (viewBack.getAlpha() < 0.01) {
                rlTopView.setBackgroundResource(R.drawable.chance_seach_et_bg_selector);
                chanceTvSeach.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.zoom_seach_post), null, null, null);
                chanceTvSeach.setTextColor(Color.parseColor("#bbbbbb"));
            } else {
                rlTopView.setBackgroundResource(R.drawable.chance_seach_bg_no_selector);
                chanceTvSeach.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.chance_zoom_white_post), null, null, null);
                chanceTvSeach.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        void showOrHide(float alpha) {
            // The && binds before ||: show when alpha is at least -2 and no release-to-refresh is
            // pending, or when the pull header has zero height; otherwise hide. The -3 from
            // calcAlpha therefore hides unless that header has zero height.
            if (alpha >= -2f && state != PullToRefreshBase.State.RELEASE_TO_REFRESH || lvChange.getHeadLoadView().getHeight() == 0) {
                show(alpha);
            } else {
                hide(alpha);
            }
        }

        // alpha = 1 - (itemY - barH) / (child0H - barH). With child 0 at 400 and the bar at 100:
        // item y 400 gives 0, y 250 gives 0.5, y 100 gives 1, and a pull that puts the item at y
        // 1000 gives -2.
        private float calcAlpha(View fristItem) {
            float alpha;
            int height = lvChange.getRefreshableView().getChildAt(0).getHeight() - tbChance.getHeight();
            if (height != 0) {
                alpha = 1 - (fristItem.getY() - tbChance.getHeight()) / (lvChange.getRefreshableView().getChildAt(0).getHeight() - tbChance.getHeight());
            } else {
                // A zero divisor yields the -3 sentinel, which showOrHide treats as hide.
                alpha = -3f;
            }
            return alpha;
        }

        private void hide(float alpha) {
            show(alpha, View.GONE);
        }

        private void show(float alpha) {
            show(alpha, View.VISIBLE);
        }

        private void show(float alpha, int visible) {
            viewBack.setAlpha(alpha);
            viewNameBack.setAlpha(alpha);
            tbChance.setVisibility(visible);
            viewBack.setVisibility(visible);
            viewNameBack.setVisibility(visible);
        }

        // Once the list has scrolled past the banner, the bar is drawn fully opaque and visible.
        private void showFirstVisibleItem() {
            viewBack.setAlpha(1);
            viewNameBack.setAlpha(1);
            chanceTvSeach.setTextColor(Color.parseColor("#ffffff"));
            rlTopView.setBackgroundResource(R.drawable.chance_seach_bg_no_selector);
            chanceTvSeach.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.chance_zoom_white_post), null, null, null);
            tbChance.setVisibility(View.VISIBLE);
            viewBack.setVisibility(View.VISIBLE);
            viewNameBack.setVisibility(View.VISIBLE);
        }
    };

    /**
     * List positions include header views, e.g. with 2 headers, position 5 maps to adapter index
     * 3; clicks on headers are ignored. The list stays disabled until onResume.
     */
    void refreshAbleItemClick(int position) {
        int headViewCount = lvChange.getRefreshableView().getHeaderViewsCount();
        if (position < headViewCount) {
            return;
        }
        this.position = position - headViewCount;
        String jobId = changeAdapter.getDatas().get(position - headViewCount).getJobIssuanceId();
        String strEducation = "";
        OpenActivity.getInstance().openJobActiviy(mContext, this, jobId, strEducation);
        lvChange.getRefreshableView().setEnabled(false);
    }

    /**
     * Auto-scroll stops while the fragment is paused and restarts in onResume.
     */
    @Override
    public void onPause() {
        if (ivpPicture != null) {
            ivpPicture.stopAutoScroll();
        }
        super.onPause();
    }

    /**
     * Re-enables the views disabled when search or a job was opened.
     */
    @Override
    public void onResume() {
        rlTopView.setEnabled(true);
        lvChange.getRefreshableView().setEnabled(true);
        if (ivpPicture != null) {
            ivpPicture.startAutoScroll();
        }
        if(isFrist){
            showFirst();
        }
        isFrist = true;
        super.onResume();
    }

    /**
     * If the stored resume type or guest status changed, paging is reset to page 1 in replace mode
     * and both requests run again with the cache allowed; otherwise, isRequset is cleared so no
     * scroll-to-top happens.
     */
    void showFirst() {
        int type = SharePreferenceManager.getResumeType(mContext);
        if (key != type || isGuest != SharePreferenceManager.isGuest(mContext)) {
            if (lvChange != null){
                lvChange.setMode(PullToRefreshBase.Mode.BOTH);
                isLast = false;
            }
            if(loadingPager != null){
                loadingPager.setComplete(false);
            }
            setCurPager(1,true);
            key = type;
            isGuest = SharePreferenceManager.isGuest(mContext);
            isRequset = true;
            startRequset(type, true);
            imageslist = ChanceHttpService.getImageList(true, mContext, resultCallback);
        } else {
            isRequset = false;
        }
    }

    @Override
    public void onDestroy() {
        if (ivpPicture != null) {
            ivpPicture.stopAutoScroll();
        }
        super.onDestroy();
    }

    /**
     * The second argument sets isRefresh; true means the next result replaces the list.
     */
    public void setCurPager(int curPager,boolean isFrist){
        this.curPager = curPager;
        this.isRefresh = isFrist;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0, Activity.RESULT_CANCELED, leaves the list untouched.
        if (resultCode == 0) {
            return;
        }
        // Request code 1 with isSend true adds one to the mailing count of the row stored in
        // position and redraws the list.
        if (requestCode == 1 && data.getBooleanExtra("isSend", false)) {
            int count = PublicUtil.valueOf(changeAdapter.getDatas().get(position).getPortalMailingCount()) + 1;
            changeAdapter.getDatas().get(position).setPortalMailingCount(count + "");
            changeAdapter.notifyDataSetChanged();
        }
    }
}
