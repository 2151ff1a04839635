/*
 * Shows a FAQ list, first from a shared-preferences cache and then from a request for page 1 with
 * 20 items; tapping an item opens its answer screen. The loading pager covers the list until data
 * arrives. Cached items end loading at once, and a non-empty network result replaces them. The
 * callback acts only on the current feature's id, and status 99 shows the empty page. onPause
 * writes the adapter's items back to the cache, so the next launch starts with them.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.me.adapter.FAQAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.FAQ;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQActivity extends BaseActivity {
    @ViewInject(R.id.listView)
    private PullToRefreshListView listView;
    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;
    private FAQAdapter adapter;
    private Feature<PageResultForJob<FAQ>> feature;
    /**
     * Cache snapshot read once in onCreate. The callbacks check it to decide whether cached items
     * are still on screen, and it must not be null because isEmpty is called on it.
     */
    private List<FAQ> tempList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_faq_activity);
        adapter = new FAQAdapter(context);
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                fetchData();
            }
        });
        listView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so the only way to fetch again is the pager's retry
        // listener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ZUtil.isClickEffect()){
                    // The click position is one ahead of the adapter index, so position 1 opens
                    // item 0. The answer screen opens only when ZUtil.isClickEffect() returns
                    // true.
                    OpenActivity.getInstance().startFAQAnswerActivity(context,adapter.getItem(position-1).getInfoDesc());
                }
            }
        });
        // The loading state starts before the cache is read, so that cached items can end it
        // immediately.
        loadingPager.beginRequest();
        tempList = SharePreferenceManager.getFAQlistFromCache(context);
        if (!tempList.isEmpty()) {
            loadingPager.endRequest();
            adapter.update(tempList);
        }
        fetchData();
    }

    private void fetchData() {
        // The request parameters are fixed: first page, page size 20, an empty keyword, a fixed
        // language and user id, and the service and URL names for the FAQ list.
        Map<String, Object> map = new HashMap<>();
        map.put("language", "zh_CN");
        map.put("userId", "999999901");
        map.put("curPage", 1);
        map.put("pageSize", 20);
        map.put("infoSchoolType", "1");
        map.put("keyword", "");
        map.put("recruitmentType", 0);
        map.put("serviceName", "retransmissionService");
        map.put("urlLastName", "faqList");
        feature = MeHttpService.getFAQs(context, callBack, map);
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (feature != null&&feature.getId() == id) {
                // Status 99 shows the empty page with retry even when cached items are on screen.
                if (feature.getStatus() == 99){
                    loadingPager.showEmptyInfoWithRetry();
                }else {
                    List<FAQ> faqs = feature.getData().getData();
                    // An empty result keeps cached items on screen, or shows the empty page when
                    // there are none.
                    if (!faqs.isEmpty()) {
                        loadingPager.endRequest();
                        adapter.update(faqs);
                    } else if (tempList.isEmpty()) {
                        loadingPager.showEmptyInfoWithRetry();
                    }
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // A failure of the current request shows the exception page unless cached items are
            // shown. Its retry listener restarts the loading state and fetches again.
            if (feature != null && feature.getId() == id && tempList.isEmpty()) {
                loadingPager.showExceptionInfo();
            }
        }
    };

    @Override
    protected void onPause() {
        // Saves whatever the adapter holds at this moment (cached items, the network result, or
        // nothing) before the base class pauses.
        SharePreferenceManager.saveFAQlist(context, adapter.getDatas());
        super.onPause();
    }
}
