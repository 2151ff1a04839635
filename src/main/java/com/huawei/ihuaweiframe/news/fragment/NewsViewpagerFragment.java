/*
 * Shows one news column as a pull-to-refresh list, paging through results from NewsHttpService. A
 * column id of "-111" takes the recommend path, which adds an auto-scrolling image carousel as a
 * list header; any other id loads a plain list into its own adapter. getRequest starts a request
 * for currentPage, and the shared callBack sends each reply to the success handler whose Feature
 * id matches. Those handlers update the adapters, the page counter, the no-more flag and the
 * LoadingPager state. A pull-down resets to page 1, a pull-up asks for the next page, and
 * returning from a detail screen bumps the clicked row's view count.
 */
package com.huawei.ihuaweiframe.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.Mode;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfiniteViewPager;
import com.huawei.ihuaweiframe.chance.view.RoundView;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.news.adapter.ImageAdapter;
import com.huawei.ihuaweiframe.news.adapter.NewsListviewAdapter;
import com.huawei.ihuaweiframe.news.adapter.NewsmListviewAdapter;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweiframe.news.utils.NewsUtil;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;
import com.huawei.ihuaweimodel.news.entity.NewsListContentEtity;
import com.huawei.ihuaweimodel.news.entity.NewsOtherlistcontentEtity;
import com.huawei.ihuaweimodel.news.entity.NewsRecommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one inflated view across view recreations, so its state (page, lists, adapters) persists
 * as long as the fragment instance does.
 */
public class NewsViewpagerFragment extends BaseFragment {
    private View view;
    @ViewInject(R.id.circlePageIndicator)
    private RoundView circlePageIndicator;
    @ViewInject(R.id.tv_type)
    private TextView tvType;
    @ViewInject(R.id.imageCycleView)
    private InfiniteViewPager imageCycleView;
    @ViewInject(R.id.news_listview)
    private PullToRefreshListView newsListview;
    @ViewInject(R.id.news_loadingpager)
    private LoadingPager newsLoadingpager;
    /**
     * Header row inflated once in initView, which runs IOCUtils.inject against it. showView
     * removes it and adds it back only when there are carousel images.
     */
    private View heardView;
    /**
     * Time in milliseconds of the last accepted list click, used to drop clicks that come within
     * 1000 ms of it.
     */
    private long oldclicktime;
    private NewsListviewAdapter listviewAdapter;
    private NewsmListviewAdapter listviewotherAdapter;
    /**
     * True only until the first non-recommend request is sent, and passed to that request as a
     * flag.
     */
    private boolean isFirst = true;
    /**
     * Besides holding the column id, a non-empty value stops onViewCreated from repeating setup
     * when the cached view is shown again.
     */
    private String fid;
    /**
     * Backing list shared with listviewotherAdapter, so load-more can append to it and just notify
     * the adapter.
     */
    private List<NewsOtherlistcontentEtity> mList;
    /**
     * Handle of the latest non-recommend request; its id tells callBack which handler a reply
     * belongs to.
     */
    private Feature<PageResult<NewsOtherlistcontentEtity>> othernewsclass;
    /**
     * Handle of the latest recommend request, matched by id the same way.
     */
    private Feature<Result<NewsRecommend>> newsrecommend;
    private List<NewsImageEntity> imageslist;
    /**
     * Data index of the last clicked row, with header rows already subtracted, read back in
     * onActivityResult.
     */
    private int clickPositon;
    /**
     * 当前是否上拉加载更多
     */
    boolean isloadMore = false;
    /**
     * 当前为第几页，默认为第1页
     */
    private int currentPage = 1;
    /**
     * 每页加载的新闻条数，默认10条
     */
    private int pageSize = 10;
    /**
     * Set when a page comes back shorter than pageSize; it drives the "no more" toast and is
     * cleared on pull-down.
     */
    private boolean isnomorenews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout; later calls reuse it, detaching it from any old
        // parent before returning it again.
        if (view == null) {
            view = inflater.inflate(R.layout.news_viewpager_fragment, container, false);
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (getView() != null) {
                    ((ViewGroup) getView()).removeAllViews();
                }
            } else {
                // A cached view with no parent can be returned as is.
                return view;
            }
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fid is empty only on the first pass, so the request, views and listeners are set up once
        // per fragment instance.
        if (TextUtils.isEmpty(fid)) {
            fid = getMyTitleId();
            getRequest();
            initView();
            setListener();
        }
    }

    /**
     * 根据栏目类型请求推荐新闻或其他类型新闻
     */
    private void getRequest() {
        newsLoadingpager.beginRequest();
        // The recommend column is identified by the literal id "-111".
        if ("-111".equals(getMyTitleId())) {
            newsrecommend = NewsHttpService.getInstance().getNewsRecommend(mContext, !isloadMore, callBack, currentPage, pageSize);
        } else {
            // The cache key is the title id plus "news", and !isloadMore passes whether this is a
            // refresh rather than an append.
            othernewsclass = NewsHttpService.getInstance().getNewsOtherlistcontentEtity(mContext, getMyTitleId() + "news", isFirst, !isloadMore, callBack, fid, currentPage, pageSize);
            isFirst = false;
        }
    }

    /**
     * Both success handlers are called for every reply, and each acts only when its own Feature id
     * equals the reply id.
     */
    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            newsListview.onRefreshComplete();
            onTuijianSuccess(id);
            onOtherSuccess(id);
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            newsListview.onRefreshComplete();
            // Either of the two access messages shows the no-access page, and a toast appears only
            // if the message also contains the not-work-time text. Other failures show the
            // exception page, with a toast that depends on the cause.
            if (msg.equals(getString(R.string.str_addcomment_time)) || msg.equals(getString(R.string.str_addcomment_no_querity))) {
                newsLoadingpager.showNoAccessInfo();
                if (msg.contains(getString(R.string.str_addcomment_not_work_time))) {
                    ToastUtils.showToast(msg);
                }
            } else {
                if (msg.equals(getString(R.string.str_schoolfragment_no_net)))
                    ToastUtils.showToast(msg);
                else {
                    // The toast text reflects whether the failed request was a pull-up or a
                    // refresh.
                    if (isloadMore)
                        ToastUtils.showToast(getString(R.string.str_newsviewpagerfragment_load_failed));
                    else
                        ToastUtils.showToast(getString(R.string.str_newsviewpagerfragment_refresh_failed));
                }
                newsLoadingpager.showExceptionInfo();
            }

        }

    };

    /**
     * 更新推荐新闻
     */
    private void onTuijianSuccess(int id) {
        if (newsrecommend != null && newsrecommend.getId() == id) {
            List<NewsListContentEtity> pageContent = newsrecommend.getData().getData().getMobileIndexContent();
            // The short-page check uses the raw page size before filtering. With pageSize 10 and 7
            // items, lastPage is true even if clearnews later drops some of them.
            boolean lastPage = pageContent != null && pageContent.size() < pageSize;
            if (isloadMore) {
                // The appended items are filtered in place by clearnews, and currentPage then
                // moves to the following page.
                listviewAdapter.append(clearnews(newsrecommend.getData().getData().getMobileIndexContent()));
                currentPage++;
            } else {
                listviewAdapter.update(clearnews(newsrecommend.getData().getData().getMobileIndexContent()));
                // Carousel images are replaced only on a refresh; load-more leaves them alone.
                imageslist = clearnewsimage(newsrecommend.getData().getData().getMobileIndexTop());
                NewsUtil.getInstance().saveImagelist(mContext, imageslist);
                showView();
                currentPage = 2;// 加载完第一页后，将当前加载页数设置为第二页
            }
            if (lastPage) {
                // Limiting the mode to pull-from-start turns off pull-up, so no request is made
                // past the last page.
                newsListview.setMode(Mode.PULL_FROM_START);
                isnomorenews = true;
            }
            // The empty view appears only when both the list and the carousel are empty; images
            // alone count as content.
            if (listviewAdapter.getCount() == 0 && (imageslist == null || imageslist.isEmpty())) {
                newsLoadingpager.setComplete(false);
                newsLoadingpager.showEmptyInfoWithRetry();
            } else {
                newsLoadingpager.endRequest();
            }
        }
    }

    /**
     * 更新其他新闻类型新闻消息
     */
    private void onOtherSuccess(int id) {
        if (othernewsclass != null && othernewsclass.getId() == id) {
            if (isloadMore) {
                // mList is the adapter's own list, so adding to it and notifying is enough to show
                // the new page.
                mList.addAll(othernewsclass.getData().getPageData());
                listviewotherAdapter.notifyDataSetChanged();
                isloadMore = false;
                currentPage++;
            } else {
                // A refresh builds a new list and adapter, dropping all earlier pages.
                mList = new ArrayList<NewsOtherlistcontentEtity>();
                mList.clear();
                mList.addAll(othernewsclass.getData().getPageData());
                listviewotherAdapter = new NewsmListviewAdapter(mContext, mList);
                newsListview.setAdapter(listviewotherAdapter);
                currentPage = 2;// 加载完第一页后，将当前加载页数设置为第二页

            }
            // A null page leaves paging on; a page shorter than pageSize marks the end.
            if (othernewsclass.getData().getPageData() != null && othernewsclass.getData().getPageData().size() < pageSize) {
                newsListview.setMode(Mode.PULL_FROM_START);
                isnomorenews = true;
            }
            // An empty first page shows the empty view with retry instead of ending the loading
            // state.
            if (listviewotherAdapter.getCount() == 0) {
                newsLoadingpager.setComplete(false);
                newsLoadingpager.showEmptyInfoWithRetry();
            } else {
                newsLoadingpager.endRequest();
            }
        }
    }

    /**
     * 清洗新闻图片数据，只保留group和forum类型
     */
    private List<NewsImageEntity> clearnewsimage(List<NewsImageEntity> newsimagelist) {
        if (newsimagelist != null) {
            // Walks backwards so removals don't shift indexes not yet visited. For [group, x,
            // forum], index 2 is kept, index 1 is removed, and index 0 is kept.
            for (int i = newsimagelist.size() - 1; i >= 0; i--) {
                if (newsimagelist.get(i).getType().equals("group") || newsimagelist.get(i).getType().equals("forum")) {
                } else {
                    newsimagelist.remove(i);
                }
            }
        }
        return newsimagelist;
    }

    /**
     * 清洗新闻列表数据，只保留group和forum类型
     */
    private List<NewsListContentEtity> clearnews(List<NewsListContentEtity> newsimagelist) {
        // Filters the list passed in and returns that same list, unlike clearnewsimage which also
        // accepts null.
        for (int i = newsimagelist.size() - 1; i >= 0; i--) {
            if (newsimagelist.get(i).getType().equals("group") || newsimagelist.get(i).getType().equals("forum")) {
            } else {
                newsimagelist.remove(i);
            }
        }
        return newsimagelist;
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        newsListview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 1000ms之内的重复点击不生效
                if (System.currentTimeMillis() - oldclicktime > 1000) {
                    oldclicktime = System.currentTimeMillis();
                    // Converts the list position to an adapter index; taps on the carousel header
                    // come out negative and are ignored.
                    position = position - newsListview.getRefreshableView().getHeaderViewsCount();
                    if (position < 0) {
                        return;
                    }
                    clickPositon = position;
                    if (getMyTitleId().equals("-111")) {
                        // The recommend column builds both arguments with CommonUtil.getTid from
                        // the item's url and type, while other columns pass the item's tid with
                        // "forum".
                        OpenActivity.getInstance().openNewsActivity(CommonUtil.getTid(listviewAdapter.getItem(position).getUrl()), CommonUtil.getTid(listviewAdapter.getItem(position).getType()), NewsViewpagerFragment.this, false);
                    } else {
                        OpenActivity.getInstance().openNewsActivity(listviewotherAdapter.getItem(position).getTid(), "forum", NewsViewpagerFragment.this, false);
                    }
                }

            }
        });
        newsListview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isloadMore = false;
                isnomorenews = false;
                // A pull-down restores both pull directions and page 1, undoing the end-of-list
                // state.
                newsListview.setMode(Mode.BOTH);
                currentPage = 1;
                getRequest();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // currentPage already holds the next page number, set by the last success handler.
                isloadMore = true;
                getRequest();
            }

        });
        newsListview.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Only tells the user there is nothing more; no request is made here.
                if (isnomorenews)
                    ToastUtils.showToast(getString(R.string.str_newsviewpagerfragment_no_more_info));
            }
        });
        newsListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Restarts carousel auto-scroll on every scroll state change of the list.
                if (imageCycleView != null)
                    imageCycleView.startAutoScroll();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // A finished pull also restarts auto-scroll.
        newsListview.setpullfinishListener(new PullToRefreshListView.PullfinishListener() {
            @Override
            public void pullfinish() {
                if (imageCycleView != null)
                    imageCycleView.startAutoScroll();
            }
        });
        newsLoadingpager.setRetryListener(new LoadingPager.RetryListener() {

            @Override
            public void retry() {
                // Retry repeats the request with the current page and load-more state.
                getRequest();
            }
        });
        if (circlePageIndicator != null) {
            circlePageIndicator.setOnPageChangeListener(new RoundView.
                    OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Shows the name of the image on the selected carousel page.
                    if (imageslist != null && !imageslist.isEmpty()) {
                        tvType.setText(imageslist.get(i).getName());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    /**
     * 设置轮循控件数据
     */

    private void showView() {
        // Removing the header first keeps repeated refreshes from adding it more than once.
        newsListview.getRefreshableView().removeHeaderView(heardView);
        newsListview.getRefreshableView().setDividerHeight(0);
        if (PublicUtil.isNotEmpty(imageslist)) {
            newsListview.getRefreshableView().addHeaderView(heardView);
            imageCycleView.setAdapter(new ImageAdapter(mContext, imageslist, 0));
            tvType.setText(imageslist.get(0).getName());
            // 4000 is passed as the auto-scroll interval after the carousel adapter is replaced.
            imageCycleView.startAutoScroll(4000);
            circlePageIndicator.setViewPager(imageCycleView);
            circlePageIndicator.resetPosition();
        } else {
            // With no images there is no header, so only the list is refreshed.
            listviewAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageCycleView != null)
            imageCycleView.startAutoScroll();
    }

    @Override
    public void onPause() {
        // Auto-scroll stops while paused and restarts in onResume.
        if (imageCycleView != null)
            imageCycleView.stopAutoScroll();
        super.onPause();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (heardView == null) {
            // Inflated with no parent and kept for the life of the fragment, so showView can
            // remove it and add it again.
            heardView = LayoutInflater.from(mContext).inflate(R.layout.news_fragment_headview, null);
            IOCUtils.inject(this, heardView);
        }
        if ("-111".equals(getMyTitleId())) {
            listviewAdapter = new NewsListviewAdapter(mContext);
            newsListview.setAdapter(listviewAdapter);
            // Only the recommend column gets the header at first; showView manages it on each
            // refresh after that.
            newsListview.getRefreshableView().addHeaderView(heardView);
        }
        newsListview.setMode(Mode.BOTH);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1001 with RESULT_OK and a true "connect_server_success"
        // extra from the detail screen.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            boolean connectSuccess = data.getBooleanExtra("connect_server_success", false);
            if (connectSuccess) {
                if ("-111".equals(getMyTitleId())) {
                    // The bounds check guards against the list having shrunk since the click, for
                    // example after a refresh.
                    if (clickPositon < listviewAdapter.getCount()) {
                        // The count is stored as a string: it is converted with
                        // PublicUtil.valueOf, incremented by one and turned back into text.
                        listviewAdapter.getItem(clickPositon).setVisitCount(PublicUtil.valueOf(listviewAdapter.getItem(clickPositon).getVisitCount()) + 1 + "");
                        listviewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (clickPositon < listviewotherAdapter.getCount()) {
                        listviewotherAdapter.getItem(clickPositon).setViewCount(PublicUtil.valueOf(listviewotherAdapter.getItem(clickPositon).getViewCount()) + 1 + "");
                        listviewotherAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    }

}
