/*
 * Lists departments for the current resume type, keeping a cache per type in preferences. The list
 * shows cached entries first. The network fetch starts once the base class reports a user id, and
 * again on each pull-down. The callback filters each response, merges it with the entries already
 * shown, keeps their read flags, sorts the result, shows it and saves it. LoadingPager switches
 * between loading, empty-with-retry and error states. onPause saves the adapter's current list,
 * which keeps read flags set by taps.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.adapter.DepartmentAdapter;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.message.request.MessageHttpService;
import com.huawei.ihuaweimodel.jmessage.entity.Department;

import java.util.Collections;
import java.util.List;

public class JobSubscribeActivity extends ChanceBaseIdActivity {

    @ViewInject(R.id.lvDepartment)
    private PullToRefreshListView pullListView;
    @ViewInject(R.id.message_loadingpager)
    private LoadingPager loadingPager2;
    private DepartmentAdapter adapter;
    private Feature<PageResultForJob<Department>> feature;
    /**
     * Read once in init and used as the cache key for every save. fetchData reads the type again
     * for the request.
     */
    private int recruitsType;

    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            if (feature != null && feature.getId() == id) {
                pullListView.onRefreshComplete();
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pullListView.getHeadLoadView().setVisibility(View.GONE);
                // Status 99 shows the empty-with-retry state and leaves the list unchanged.
                if (feature.getStatus() == 99) {
                    loadingPager2.showEmptyInfoWithRetry();
                } else {
                    List<Department> page = ZUtil.filterDepartmentList(feature.getData().getData());
                    // Departments from the response come first, followed by those already shown.
                    // This appends to the list that filterDepartmentList returned.
                    page.addAll(adapter.getDatas());
                    if (!page.isEmpty()) {
                        page = ZUtil.cutDepartmentList(page);
                        pullListView.setVisibility(View.VISIBLE);
                        // keep the read state of departments already shown
                        for (Department department1 : adapter.getDatas()) {
                            for (Department department2 : page) {
                                if (department1.getDeptCode().equals(department2.getDeptCode())) {
                                    if (department1.getLookTime().equals(department2.getLookTime())) {
                                        department2.setIsReaded(department1.isReaded());
                                    }
                                }
                            }
                        }
                        Collections.sort(page);
                        adapter.update(page);
                        SharePreferenceManager.saveDepartmentList(context, page, recruitsType);
                    }
                    // The merged list includes the earlier entries, so the empty state appears
                    // only when neither the response nor the old list had departments.
                    if (adapter.getCount() == 0) {
                        loadingPager2.showEmptyInfoWithRetry();
                    } else {
                        loadingPager2.endRequest();
                    }
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // A non-matching id is ignored only when a feature exists. With a null feature, every
            // failure resets the list and shows the error state.
            if (feature != null && feature.getId() != id) {
                return;
            }
            pullListView.onRefreshComplete();
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullListView.getHeadLoadView().setVisibility(View.GONE);
            loadingPager2.showExceptionInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jmessage_whoseeme);
        loadingPager2.beginRequest();
        init();
    }

    @Override
    protected void getUserIdSuccess(String userId) {
        fetchData();
    }

    @Override
    protected void getUserIdFail() {
        loadingPager2.showExceptionInfo();
    }

    private void init() {
        recruitsType = SharePreferenceManager.getResumeType(context);
        adapter = new DepartmentAdapter(context);
        pullListView.setAdapter(adapter);

        // Cached entries appear at once with the header showing a refresh in progress. Pulling
        // stays disabled until the callback restores PULL_FROM_START, so no second pull starts
        // during the first load.
        List<Department> departmentList = SharePreferenceManager.getDepartmentListFormCache(context, recruitsType);
        if (!departmentList.isEmpty()) {
            adapter.update(departmentList);
            loadingPager2.endRequest();
            pullListView.getHeadLoadView().setVisibility(View.VISIBLE);
            pullListView.getHeadLoadView().refreshing();
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        setListener();
    }

    private void setListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingPager2.beginRequest();
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable list counts header rows in the position. With one header, a tap
                // at position 1 selects adapter item 0.
                Department department = adapter.getItem(position -
                        pullListView.getRefreshableView().getHeaderViewsCount());
                department.setIsReaded(true);
                adapter.notifyDataSetChanged();
                OpenActivity.getInstance().openDeptActivity(context, department.getDeptCode(), "");
            }
        });

        loadingPager2.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager2.beginRequest();
                // Retry goes through the base class's getResumePercent, not fetchData.
                getResumePercent();
            }
        });
    }

    private void fetchData() {
        feature = MessageHttpService.getInstance().getDepartments(context, callBack, userID,
                SharePreferenceManager.getResumeType(context) + "", "lookResumeService");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the adapter's list so read flags set by item taps survive the next cache load.
        SharePreferenceManager.saveDepartmentList(context, adapter.getDatas(), recruitsType);
    }

}
