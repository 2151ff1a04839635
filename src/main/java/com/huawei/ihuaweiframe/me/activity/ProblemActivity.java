/*
 * Loads a list of ProblemEntity items for the current user from the appFaqService service and
 * shows them in a ListView through ProblemAdapter. The response arrives as a JSON string, which
 * Gson parses into the list. A LoadingPager covers the screen during the request and offers a
 * retry that sends it again.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.ProblemAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.ProblemEntity;

import java.util.List;

public class ProblemActivity extends BaseActivity {

    @ViewInject( R.id.list_problem )
    private ListView listProblem;

    @ViewInject( R.id.loadingPager )
    private LoadingPager loadingPager;

    private Feature<ResultForJob<String>> feature;

    private ProblemAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.me_problem_activity );
        // Created once and reused across retries.
        adapter = new ProblemAdapter( context );
        showData();
        loadingPager.setRetryListener( new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                showData();
            }
        });
    }

    private void showData() {
        loadingPager.beginRequest();
        feature = MeHttpService.getProblemData(context, callBack, SharePreferenceManager.getUserId(context),"appFaqService");
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if ( feature != null && id == feature.getId() ) {
                // The pager ends before parsing, so a null or empty parse result leaves a blank
                // screen with no adapter rather than an empty-state view.
                loadingPager.endRequest();
                String data = feature.getData().getData();
                List<ProblemEntity> list = ( List<ProblemEntity> ) GsonUtils.parseTObject( data, null, new TypeToken<List<ProblemEntity>>(){}.getType() );
                if ( list != null && !list.isEmpty() ) {
                    adapter.append(list);
                    listProblem.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onFail(int id, String result, Exception e) {
            // Only the pending request's id is handled: the exception goes to the debug log and
            // the pager shows its retry state.
            if ( feature != null && id == feature.getId() ) {
                loadingPager.showExceptionInfo();
                LogUtils.debug( e.toString() );
            }
        }
    };

}
