/*
 * Shows a selectable list of options for one personal-info field, chosen by the "type" intent
 * extra (1 to 7), and returns the chosen text to the caller. onCreate sets the title from type,
 * wires the row and retry listeners, then starts a request through MeHttpService. The callback
 * checks the returned id against the stored Feature, takes the matching list from the response,
 * fills the adapter and shows a Finish button. Tapping a row copies its Chinese display name into
 * tvText, and Finish returns that text as the "text" extra with RESULT_OK.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.me.adapter.RelationAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.LoveEntity;
import com.huawei.ihuaweimodel.me.entity.LoveListEntity;

import java.util.List;

public class RelationActivity extends BaseActivity {
    @ViewInject(R.id.topbarview)
    private TopBarView topbarview;
    @ViewInject(R.id.lv_relation)
    private ListView lvRelation;
    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.tv_text)
    private TextView tvText;
    /**
     * Read from the "type" extra, defaulting to -1. The values 1 to 7 each select one title and
     * one response list; any other value leaves the title empty and the list unset.
     */
    private int type;
    /**
     * Shared by the success callback and the row click listener, and also given to the adapter, so
     * a row position indexes the same entries that are displayed.
     */
    private List<LoveEntity> list;
    private RelationAdapter relationAdapter;
    /**
     * Holds the Feature of the most recent request. A retry replaces it, so a callback carrying an
     * earlier request's id no longer matches and is ignored.
     */
    private Feature<ResultForJob<LoveListEntity>> resultForJobFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);
        initView();
        setListener();
        startRequest();
    }

    private ResultCallback resultCallback = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            if (resultForJobFeature != null && resultForJobFeature.getId() == id) {


                // Maps type to a list in the response: 1 relationship, 2 marital status, 3 race, 4
                // country, 5 nationality, 6 gender, 7 number of children. Any other type leaves
                // list as it was, which is null on the first load.
                if (type == 2) {
                    list = resultForJobFeature.getData().getData().getMaritalStatus();

                } else if (type == 1) {
                    list = resultForJobFeature.getData().getData().getRelationship();
                } else if (type == 3) {
                    list = resultForJobFeature.getData().getData().getRace();
                }else if (type==4){
                    list=resultForJobFeature.getData().getData().getCountry();
                }else if (type==5){
                    list=resultForJobFeature.getData().getData().getNationality();
                }else if (type==6){
                    list=resultForJobFeature.getData().getData().getGender();
                }else if (type==7){
                    list=resultForJobFeature.getData().getData().getChildNumber();
                }
                // setTopBar is called only here, so the Finish and back listeners are installed
                // only after a successful load.
                setTopBar();
                relationAdapter.update(list);
                loadingPager.endRequest();
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            if (resultForJobFeature != null && resultForJobFeature.getId() == id) {
                // The exception view stays up until the retry listener calls startRequest again.
                loadingPager.showExceptionInfo();
            }
        }
    };

    private void initView() {
        type = getIntent().getIntExtra("type", -1);
        // Stays empty when type is outside 1 to 7.
        String tileContent = "";
        switch (type) {
            case 1:
                tileContent = getString(R.string.str_relationaction_label);
                break;
            case 2:
                tileContent = getString(R.string.str_relationaction_hunying);
                break;
            case 3:
                tileContent = getString(R.string.str_relationaction_mz);
                break;
            case 4:
                tileContent = getString(R.string.str_editaddressactivity_country);
                break;
            case 5:
                tileContent = getString(R.string.str_editaddressactivity_guoji);
                break;
            case 6:
                tileContent = getString(R.string.str_relationaction_xb);
                break;
            case 7:
                tileContent = getString(R.string.str_relationaction_child_num);
                break;


        }
        topbarview.toggleCenterView(tileContent);

        relationAdapter = new RelationAdapter(this);
        lvRelation.setAdapter(relationAdapter);
    }


    private void startRequest() {
        // Puts the loading view in its busy state; the callback ends it with endRequest on success
        // or showExceptionInfo on failure.
        loadingPager.beginRequest();
        resultForJobFeature = MeHttpService.getLoveData(context, resultCallback, "3", "retransmissionService", "getLoves", "", "");
    }

    private void setTopBar() {
        topbarview.toggleRightView(getString(R.string.str_bankinfoactivity_finish));
        topbarview.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View v) {
                // The launching intent is reused, so the caller's original extras come back
                // alongside "text". The text is whatever tvText shows, which is its initial
                // content if no row was tapped.
                Intent intent = getIntent();
                intent.putExtra("text", tvText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        lvRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list, the same list that was passed to relationAdapter.update.
                tvText.setText(list.get(position).getDisplayNameCn());
            }
        });
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                startRequest();
            }
        });
    }
}
