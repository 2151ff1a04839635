/*
 * Shows one department's name and description in a list header, with a paged list of related jobs
 * below it. onCreate sends two requests at once, one for the department details and one for the
 * first page of jobs, and stores each returned Feature. A single ResultCallback tells the replies
 * apart by comparing the callback id with those Features' ids. The flags isdepe and isChace record
 * which reply has been handled, and the loading page ends only once both are set. Scrolling to the
 * bottom asks for page curPager, which moves forward only after a non-empty page that is not the
 * last.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.ChangeAdapter;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.view.DropDownListView;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.DeptMessageEntity;
import com.huawei.ihuaweimodel.chance.entity.TabulationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门信息界面
 *
 */
public class DeptActivity extends BaseActivity {
    @ViewInject(value = R.id.lp_loading_pager)
    private LinearLayout lpLoadingPager;
    @ViewInject(value = R.id.iv_down)
    private ImageView ivDown;
    @ViewInject(value = R.id.lv_depart)
    private DropDownListView lvDepart;
    // 部门名称
    @ViewInject(value = R.id.tv_consume)
    private TextView tvConsume;
    // 部门描述
    @ViewInject(value = R.id.tv_content)
    private TextView tvContent;
    //顶部
    @ViewInject(value = R.id.tp_bar)
    private TopBarView tpBar;

    //请求开始页
    @ViewInject(value = R.id.loadingPager)
    private LoadingPager loadingPager;

    /**
     * True while the description is expanded to its full length; the ivDown click handler flips
     * it.
     */
    private boolean isHide;
    //每页返回条数
    private int pagerCount = 10;
    //第几页
    private int curPager = 1;

    //是否加载完数据
    private boolean isdepe;
    /**
     * Set once the job-list reply is handled; together with isdepe it gates endRequest, and retry
     * skips the list request when it is set.
     */
    private boolean isChace;
    private int position;
    private String jobId;
    private String deptCode;
    /**
     * Recruitment type read from preferences in initView and sent with both requests.
     */
    private int recruitsType;
    /**
     * Accumulates every loaded page of jobs; its index is the list position minus the header
     * count.
     */
    private ChangeAdapter changeAdapter;

    /**
     * Handle of the latest job-page request; each page request replaces it, so only the newest id
     * is matched in onSuccess.
     */
    private Feature<ResultForJob<TabulationEntity>> changeData;
    /**
     * Handle of the department request; onSuccess compares its id with the callback id before the
     * job handle.
     */
    private Feature<ResultForJob<DeptMessageEntity>> messageFeature;
    private DeptMessageEntity deptMessageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_depart);
        // initView runs before the requests so the intent extras, adapter and listeners are ready
        // before any reply comes back.
        initView();
        startRequset();
        startListRequset();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // jobId and deptCode come from the launching intent and become request parameters, so they
        // must be set by the caller.
        jobId = getIntent().getStringExtra("jobId");
        deptCode = getIntent().getStringExtra("deptCode");
        recruitsType = SharePreferenceManager.getResumeType(context);
        // The adapter setup also inflates the header, which injects this activity's annotated
        // fields from that header view.
        setAdapter();
        setTopBar();
        initListener();
    }

    private void setTopBar() {
        TextView tvTitle = tpBar.getCenterView();
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 开启请求
     */
    private void startRequset() {
        loadingPager.beginRequest();
        // Keeps the Feature so the shared callback can recognise this reply by its id.
        messageFeature = ChanceHttpService.getDeptMessage(this, resultCallback, deptCode,recruitsType);
    }

    public void startListRequset() {
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("language","zh_CN");
        hashMap.put("recruitmentType",recruitsType+"");
        hashMap.put("deptCode",deptCode);
        hashMap.put("jobIssuanceId",jobId);
        // Requests page curPager with pagerCount items; the first call asks for page 1 with 10
        // items.
        changeData = ChanceHttpService.getAboutData(curPager, pagerCount, this, resultCallback,hashMap);
    }

    /**
     * 添加Heard
     */
    private void addHeardView() {
        View view = LayoutInflater.from(this).inflate(R.layout.depart_item, null);
        IOCUtils.inject(this,view);
        // The header is added before setAdapter is called on the list.
        lvDepart.addHeaderView(view);
    }

    private void setAdapter() {
        addHeardView();
        changeAdapter = new ChangeAdapter(this);
        lvDepart.setAdapter(changeAdapter);
    }

    private void initListener() {
        lvDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows first, so header clicks are ignored; with
                // one header, position 3 opens adapter item 2.
                if (position < lvDepart.getHeaderViewsCount()) {
                    return;
                }
                OpenActivity.getInstance().openJobActiviy(DeptActivity.this,changeAdapter.getDatas().get(position - lvDepart.getHeaderViewsCount()).getJobIssuanceId(),"",null);
            }
        });
        // Turns on loading at the bottom of the list, with a footer progress bar; more pages are
        // assumed until a reply says otherwise.
        lvDepart.setOnBottomStyle(true);
        lvDepart.setAutoLoadOnBottom(true);
        lvDepart.setHasMore(true);
        lvDepart.setShowFooterProgressBar(true);
        setOnBottomListener();

        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                //重新开始请求数据
                startRequset();
                // The department request is always repeated, but the job list only when its reply
                // was never handled, so pages already shown are not fetched again.
                if (!isChace) {
                    startListRequset();
                }
            }
        });
        ivSetOnClickListener();
    }

    private void setOnBottomListener() {
        lvDepart.setOnBottomListener(new DropDownListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Reaching the bottom fetches page curPager, the value the last successful page
                // left behind.
                startListRequset();
            }
        });
    }

    private ResultCallback resultCallback = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            // The department handle is checked first; any id matching neither handle is ignored.
            if (messageFeature != null && messageFeature.getId() == id) {
               dealMessageFeature();
            }else if(changeData != null && changeData.getId() == id){
                dealChangeData();
            }
        }

        private void dealMessageFeature() {
            /**
             * 当相关职位出现问题的时候，不回置为已加载
             * */
            if (changeData != null) {
                // The flag is set only when the job request's Feature exists; otherwise this reply
                // changes nothing.
                isdepe = true;
                /**无数据*/
                if (messageFeature.getStatus() == 99) {
                    loadingPager.showEnptyInfo();
                }else {
                    //初始化
                    deptMessageEntity = messageFeature.getData().getData();
                    tvConsume.setText(deptMessageEntity.getDeptName());
                    // A null external name is replaced with an empty string in the stored entity.
                    if(deptMessageEntity.getExternalDeptName() == null){
                        deptMessageEntity.setExternalDeptName("");
                    }
                    //部门描述
                    showDescriptionAndEndLoading();
                }
            }
        }

        private void showDescriptionAndEndLoading() {
            // A null description or the literal text "null" is skipped; otherwise HTML markup is
            // turned into plain text and trimmed.
            if (deptMessageEntity.getDescription() != null && !deptMessageEntity.getDescription().equals("null")) {
                tvContent.setText(Html.fromHtml(deptMessageEntity.getDescription()).toString().trim());
                // The line count is known only after layout, so a layout listener decides whether
                // the collapse toggle appears.
                tvContent.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
            }

            //两个请求都已加载时结束加载
            if (isChace && isdepe ) {
                loadingPager.endRequest();
            }
        }

        private void dealChangeData() {
            /**
             * 当相关职位出现问题的时候，不回置为已加载
             * */
            if (messageFeature != null) {
                isChace = true;
                // When the department reply had status 99, the job reply only shows the empty
                // state and stops.
                if (messageFeature.getStatus() == 99) {
                    loadingPager.showEnptyInfo();
                    return;
                }
            }

            //异常
            showNoJobsOrEndLoading();
            // A job reply with status 99 has already ended loading and shown the empty layout, so
            // no rows are added.
            if (changeData.getStatus() == 99) return;

            //相关职位
            appendRelatedJobs();
        }

        private void showNoJobsOrEndLoading() {
            if (changeData.getStatus() == 99) {

                //结束请求数据的样式
                loadingPager.endRequest();

                // Shows the empty-jobs layout under the header while the header itself stays in
                // place.
                lpLoadingPager.setVisibility(View.VISIBLE);

            }else

                //两个请求都已加载时结束加载
                if (isChace && isdepe ) {
                    loadingPager.endRequest();
                }
        }

        private void appendRelatedJobs() {

            TabulationEntity datas = changeData
                    .getData().getData();
            List<Change> datas2 = datas.getResult();
            // Total page count from the reply's page info, used to decide whether another page
            // exists.
            int totalPages = datas.getPageVO().getTotalPages();

            /**
             * 没有相关职位时显示空布局
             * */
            if (!PublicUtil.isNotEmpty(datas2))
                lpLoadingPager.setVisibility(View.VISIBLE);
            else {
                changeAdapter.append(datas2);

                /**
                 * 还有下一页的时候，可以向下加载
                 * */
                if (curPager < totalPages){
                    curPager++;
                }else {
                    lvDepart.setFooterNoMoreText(getString(R.string.str_common_nomoredata));
                    lvDepart.setHasMore(false);
                    lvDepart.setShowFooterWhenNoMore(false);
                }
                // Clears the list's bottom-loading state after a page has been appended.
                lvDepart.onBottomComplete(true);
            }
        }

        @Override
        public void onFail(int id, String message, Exception e) {
            // Any failed request shows the error page; a failed job page also ends the bottom load
            // with false.
            loadingPager.showExceptionInfo();
            if (changeData != null && changeData.getId() == id) {
                lvDepart.onBottomComplete(false);
            }
        }
    };

    private void ivSetOnClickListener() {
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing goes back to five lines with an ellipsis and scrolls to the top;
                // expanding removes the line limit.
                if (isHide) {
                    tvContent.setMaxLines(5);
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    ivDown.setImageResource(R.mipmap.ico_down_more);
                    lvDepart.setSelection(0);
                    isHide = false;
                } else {
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    ivDown.setImageResource(R.mipmap.ico_up);
                    isHide = true;
                }
            }
        });
    }

    // 监听布局改变的监听
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removes itself first, so the check runs once after each layout that follows a new
            // description.
            tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // More than five lines collapses the text to five and shows the down arrow; five or
            // fewer hides the toggle.
            if (tvContent.getLineCount() > 5) {
                tvContent.setMaxLines(5);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                ivDown.setVisibility(View.VISIBLE);
                ivDown.setImageResource(R.mipmap.ico_down);
            } else {
                ivDown.setVisibility(View.GONE);
            }
        }
    };
}
