/*
 * Shows the current user's reply messages, first from a cached list and then from a network
 * request. On creation, init() fills the adapter from the cache and marks the cached entries read.
 * It then either shows that list with a header spinner and pulling disabled, or puts the loading
 * pager into its request state, and fetchData() issues the request. The shared callback acts only
 * when the reported id matches the stored feature; it then merges the returned messages in, sorts
 * them and saves the whole list back to the cache. Pull-down and the pager's retry both call
 * fetchData() again.
 */
package com.huawei.ihuaweiframe.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.message.adapter.MessageDetailAdapter;
import com.huawei.ihuaweiframe.message.request.MessageHttpService;
import com.huawei.ihuaweimodel.jmessage.entity.Messages;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;

import java.util.Collections;
import java.util.List;

/**
 * @desc: 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    private PullToRefreshListView listView;
    @ViewInject(R.id.message_loadingpager)
    private LoadingPager loadingPager;

    private MessageDetailAdapter adapter;
    /**
     * Handle of the latest request, replaced on every fetchData() call; callbacks whose `what`
     * differs from its id are ignored entirely.
     */
    private Feature<Messages> feature;

    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int what) {
            if (feature != null && (feature.getId() == what)) {
                //把刷新结果还给列表
                listView.onRefreshComplete();
                // Pulling is switched back on and the header hidden because init() disables
                // pulling and starts the header spinner while cached data is shown.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.getHeadLoadView().setVisibility(View.GONE);
                final List<ReplyMessage> messages=feature.getData().getMmessages();
                if(messages!=null&&!messages.isEmpty()){
                    for (ReplyMessage replyMessage : messages) {
                        replyMessage.setIsReaded(true); // 将所有消息标志为已读
                    }
                    listView.setVisibility(View.VISIBLE);
                    // Appended to whatever is already listed, the cached entries included. The
                    // list is then sorted by the element type's natural ordering and written back
                    // to the cache, so the next launch starts from the merged list.
                    adapter.getDatas().addAll(messages);
                    Collections.sort(adapter.getDatas()); // 排序
                    adapter.notifyDataSetChanged();
                    SharePreferenceManager.saveMessagelist(context,adapter.getDatas());
                }

                // Checked even when the response was empty: with nothing cached and nothing
                // returned, the pager shows its empty view with retry; otherwise it leaves the
                // loading state.
                if (adapter.getCount() == 0) {//暂无消息
                    loadingPager.showEmptyInfoWithRetry();
                } else {
                    loadingPager.endRequest();
                }
            }
        }

        // The list is put back to the same state as on success, with the same id check, and the
        // error view shows only when nothing at all is listed.
        @Override
        public void onFail(int what, String message, Exception e) {
            if (feature != null && (feature.getId() == what)) {
                //把刷新结果还给列表
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.getHeadLoadView().setVisibility(View.GONE);
                if (adapter.getCount() == 0) {
                    loadingPager.showExceptionInfo();
                } else {
                    loadingPager.endRequest();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        init();
        fetchData();
    }

    private void init() {
        adapter = new MessageDetailAdapter(context);
        listView.setAdapter(adapter);
        // Must not return null, since isEmpty() is called on it below.
        List<ReplyMessage> lists =SharePreferenceManager.getMessagelistFormCache(context);
        SharePreferenceManager.clearCacheMessageUnread(lists,context);
        // 显示缓存
        if (!lists.isEmpty()) {
            // With a cache, the list shows at once and the pager leaves its loading state, while
            // the header spinner runs and pulling stays disabled until a callback restores
            // PULL_FROM_START.
            adapter.update(lists);
            loadingPager.endRequest();
            listView.getHeadLoadView().setVisibility(View.VISIBLE);
            listView.getHeadLoadView().refreshing();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            loadingPager.beginRequest();
        }
        setListener();
    }

    private void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }


        });

        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                fetchData();
            }
        });
    }

    private void fetchData() {
        loadingPager.beginRequest();
        // beginRequest runs on every fetch, including right after init() has shown the cache; the
        // callback's endRequest, empty view or error view ends that state.
        feature = MessageHttpService.getInstance().getDynamic(context, callBack, 1000);
    }

}
