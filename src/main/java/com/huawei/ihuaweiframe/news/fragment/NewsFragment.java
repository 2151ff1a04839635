/*
 * Builds the news screen's category pager and keeps the shared tag lists on App in step with the
 * server and stored preferences. On view creation the user's saved categories are read; if any
 * exist the pager is shown at once, otherwise a single headline entry with fid "-111" is seeded.
 * Every request, first or retried, goes through initData, and its result reaches the callback. The
 * callback filters the server list, stores it, and merges it into the user's list in a way that
 * depends on whether the user has customised categories. It then creates or refreshes the pager
 * and saves the user list.
 */
package com.huawei.ihuaweiframe.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweiframe.news.view.NewsFragmentViewPage;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;

/**
 *    @description: 新闻页面
 */
public class NewsFragment extends BaseFragment {
    @ViewInject(R.id.loadingpager)
    private LoadingPager loadingPager;
    /**
     * Handle of the latest tag request; the callback matches its id and reads the page data from
     * it.
     */
    private Feature<PageResult<NewsClassEntity>> featureTag;
    @ViewInject(R.id.news_layout)
    private LinearLayout layout;
    /**
     * Stays null until showFragments runs; showData relies on that to choose between creating the
     * pager and updating it.
     */
    private NewsFragmentViewPage newsFragmentViewPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In this class the boolean picks the stored list: true is the user's own categories,
        // false the last server list.
        App.usertags = SharePreferenceManager.gettags(mContext, true);
        if (App.usertags != null && App.usertags.size() > 0) {
            showFragments();
        } else {
            // The seeded entry sits at index 0; the size > 1 test and the removal loop that stops
            // before index 0 both depend on that position.
            App.usertags.add(0, new NewsClassEntity(getString(R.string.str_newfragment_toutiao), "-111"));
        }
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {

            @Override
            public void retry() {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        loadingPager.beginRequest();
        featureTag = NewsHttpService.getInstance().getNewfragmentTags(App.getContext(), callback);
    }

    private void showData() {
        if (newsFragmentViewPage != null) {
            newsFragmentViewPage.update();
        } else {
            showFragments();
        }
    }

    private void showFragments() {
        // Static, so it is shared by every NewsFragmentViewPage; it is assigned before the pager
        // is constructed.
        NewsFragmentViewPage.fragmentManager = getChildFragmentManager();
        newsFragmentViewPage = new NewsFragmentViewPage(mContext);
        layout.addView(newsFragmentViewPage);
        newsFragmentViewPage.setUnderlineColor(Color.parseColor("#6e91e1"));
        loadingPager.endRequest();
    }

    /**
     * Requires showFragments to have run first, since the pager is created only there.
     */
    public void addFragmentViewPage() {
        newsFragmentViewPage.update();
    }

    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {

            // Ignores completions from any request other than the latest one.
            if (featureTag != null && featureTag.getId() == id) {
                App.oldtags = SharePreferenceManager.gettags(mContext, false);
                App.tags = featureTag.getData().getPageData();
                // Walks backwards so removing index j does not shift entries not yet checked;
                // categories with an empty fid are dropped.
                for (int j = App.tags.size() - 1; j >= 0; j--) {
                    if (TextUtils.isEmpty(App.tags.get(j).getFid())) {
                        App.tags.remove(j);
                    }
                }

                SharePreferenceManager.putTags(mContext, App.tags, false);
                // More than one entry means the user list already holds server categories besides
                // the seeded headline; otherwise the server list is appended below it.
                if (App.usertags != null && App.usertags.size() > 1) {
                    if (!SharePreferenceManager.getIsChangecategory(mContext)) {// 用户没有改变版块
                        // Compares the string forms of the two lists, so the uncustomised list is
                        // rebuilt only when the server list changed.
                        if (!App.oldtags.toString().equals(App.tags.toString())) {
                            App.usertags.clear();
                            App.usertags.add(
                                    0, new NewsClassEntity(getString(R.string.str_newfragment_toutiao),"-111"));
                            App.usertags.addAll(featureTag.getData().getPageData());
                            showData();
                        }
                    } else {
                        // Example: old server {A,B}, new {B,C}, user {head,B,A}. C's fid is
                        // missing from the old list, so it is appended: {head,B,A,C}. A is absent
                        // from the new list, so it is removed: {head,B,C}. isChange triggers a
                        // pager update.
                        boolean isChange = false;
                        if (App.tags != null) {
                            for (NewsClassEntity type : App.tags) {
                                boolean isExit = false;
                                for (int i = 0, size = App.oldtags.size(); i < size; i++) {
                                    if (App.oldtags.get(i).getFid().equals(type.getFid())) {
                                        isExit = true;
                                        break;
                                    }
                                }
                                if (!isExit) { // 新增的版块
                                    App.usertags.add(type);
                                    isChange = true;
                                }
                            }

                            for (int i = App.usertags.size() - 1; i > 0; i--) {
                                boolean isExit = false;
                                for (int j = 0, size = App.tags.size(); j < size; j++) {
                                    if (App.usertags.get(i).getFid()
                                            .equals(App.tags.get(j).getFid())) {
                                        isExit = true;
                                        if (!App.usertags.get(i).getName()
                                                .equals(App.tags.get(j).getName())) {
                                            App.usertags.get(i).setName(App.tags.get(j).getName());
                                            isChange = true;
                                        }
                                        break;
                                    }
                                }
                                if (!isExit) {// 移除的版块
                                    isChange = true;
                                    App.usertags.remove(i);
                                }
                            }

                            if (isChange) {
                                newsFragmentViewPage.update();
                            }
                        }
                    }
                } else {
                    App.usertags.addAll(featureTag.getData().getPageData());
                    showData();
                }
                // Saved after every matching response, changed or not.
                SharePreferenceManager.putTags(mContext, App.usertags, true);
                loadingPager.endRequest();
            }

        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            LogUtils.error(e.toString());
            // The error view's retry listener runs initData again.
            loadingPager.showExceptionInfo();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the page fragment currently shown in the pager.
        newsFragmentViewPage.getCurrentFragment().onActivityResult(requestCode, resultCode, data);

    }

}
