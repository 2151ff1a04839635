/*
 * Shows one job posting's details inside the hosting JobActivity and drives the send, cancel-send,
 * collect, share, chat and department-pick actions on it. onViewCreated reads jobId and the
 * recruitment type from the activity intent, then requests the detail at once for guest or W3
 * accounts, or waits for getUserIdSuccess, which also asks for the collect state. Each network
 * call returns a Feature handle kept in a field, and the one resultCallback matches the id of
 * every answer against those fields to route it to a hand* method or a failure branch. The field
 * position (the selected intent tag, -1 for none), together with strDept, deptIntentName and
 * deptCodeList built from the department picker, decides which arguments the send and cancel
 * requests carry.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseFragment;
import com.huawei.ihuaweiframe.chance.activity.JobActivity;
import com.huawei.ihuaweiframe.chance.adapter.DeptAdapter;
import com.huawei.ihuaweiframe.chance.adapter.DetailePopuAdapter;
import com.huawei.ihuaweiframe.chance.dialog.AddressDialog;
import com.huawei.ihuaweiframe.chance.dialog.SendDialog;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.view.DeptView;
import com.huawei.ihuaweiframe.chance.view.TagView;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.share.ShareDialog;
import com.huawei.ihuaweiframe.common.share.interfaces.OnShareListener;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.view.ResumeDialog;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweimodel.chance.entity.DeptEntity;
import com.huawei.ihuaweimodel.chance.entity.Detaile;
import com.huawei.ihuaweimodel.chance.entity.IntentEntity;
import com.huawei.ihuaweimodel.community.entity.ShareDataModel;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, useId, resumeType and complete are not declared here, so they are inherited through
 * the ChanceBaseFragment chain, as are getUserId and getResumePercent, whose outcomes come back
 * through the overridden getUserIdSuccess/Fail and getPercentSuccess/Fail hooks.
 */
public class DetaileFragment extends ChanceBaseFragment implements View.OnClickListener {
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.rl_intent)
    private RelativeLayout rlIntent;
    @ViewInject(R.id.details_rl_address)
    private RelativeLayout detailsRlAddress;
    @ViewInject(R.id.job_engineer)
    private TextView jobEngineer;
    @ViewInject(R.id.tv_dept_count)
    private TextView tvDeptCount;
    @ViewInject(R.id.tv_year_count)
    private TextView tvYearCount;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    @ViewInject(R.id.tv_study_ask)
    private TextView tvStudyAsk;
    @ViewInject(R.id.tv_job_duty)
    private TextView tvJobDuty;
    @ViewInject(R.id.rl_dept)
    private RelativeLayout rlDept;
    @ViewInject(R.id.tv_demand)
    private TextView tvDemand;
    @ViewInject(R.id.rl_study)
    private RelativeLayout rlStudy;
    @ViewInject(R.id.tv_county)
    private TextView tvCounty;
    @ViewInject(R.id.ll_interest)
    private LinearLayout tagInterest;
    @ViewInject(R.id.tv_frist_text)
    private TextView tvFrist;
    @ViewInject(R.id.tv_second_text)
    private TextView tvSecond;
    @ViewInject(R.id.tv_intention_tag)
    private TagView tvIntentionTag;
    @ViewInject(R.id.tv_detaile_view)
    private TagView tagView;
    @ViewInject(R.id.tv_interest)
    private TextView tvInterest;
    @ViewInject(R.id.deptview)
    private DeptView deptView;
    @ViewInject(R.id.rl_interest)
    private RelativeLayout rlInterest;
    @ViewInject(R.id.rl_position)
    private RelativeLayout rlPosition;
    @ViewInject(R.id.iv_add)
    private ImageView ivAdd;
    @ViewInject(R.id.iv_more)
    private ImageView ivMore;
    @ViewInject(R.id.bt_chat)
    private Button btChat;
    @ViewInject(R.id.bt_send)
    private Button btSend;
    /**
     * Index into detaile.getIntent() of the selected intent tag, or -1 when no tag is selected.
     * Send, cancel, picker and department-card code branch on -1 to choose intent-level data over
     * job-level data. It is set by setIntentTag and onTagClick.
     */
    private int position = -1;
    /**
     * Recruitment type passed with every request: the recruitmentType extra parsed as an int, or
     * the stored resume type when the extra is empty. Values 0 and 1 choose between the two resume
     * messages; other values leave dialog texts unchanged.
     */
    private int id;
    //判断是否点击的收起
    private boolean isHide;
    /**
     * Return value of storing userId+jobId when the detail answer arrives; exposed through
     * isJobId().
     */
    private boolean isJobIded;
    /**
     * Becomes true after a successful send and is not reset in this class, not even by a
     * successful cancel.
     */
    private boolean isSended;
    /**
     * Mirrors the selected state of the collect icon; onClickCollect reads it to choose the
     * uncollect or the collect request.
     */
    private boolean isCollected;
    /**
     * Department code payload for send and cancel: one code, two codes joined by a comma, or
     * empty.
     */
    private String strDept = "";
    /**
     * Department name payload for send, built the same way as strDept from the shown names.
     */
    private String deptIntentName = "";
    /**
     * Optional extra; calcIntentEntitieListSize preselects the intent tag whose getValue() equals
     * it.
     */
    private String jobIntentId;

    private ShareDialog shareDialog;
    private LinearLayout linearLayout;
    private DetailePopuAdapter detailePopuAdapter;
    private Detaile detaile;
    private AddressDialog addressDialog;
    private SendDialog sendDialog;
    private ResumeDialog sendDialog2;
    private LoadingDialog loadingDialog;
    private VersionDialog versionDialog;
    private DeptAdapter deptAdapter;
    private ImageView imgeViewCollect;
    private ImageView ivShare;
    private LoadingPager jobLoadPager;
    /**
     * Bottom department-picker dialog, built lazily on the first tap of ivAdd, so null means the
     * picker has not been opened yet.
     */
    private Dialog dialog;
    private Animation newsanimationlike;

    /**
     * Departments picked in the picker, first choice (intentId 1) at index 0; detailePosition
     * reads it to carry picks over when another intent tag is tapped.
     */
    private List<DeptEntity> deptList = new ArrayList<>();
    /**
     * Codes of the picked departments in the same first-then-second order; its size (0, 1 or 2)
     * drives setTip, setDeptCode and whether an address request is made.
     */
    private List<String> deptCodeList = new ArrayList<>();

    private String jobId;
    /**
     * Each Feature field keeps the handle of the latest request of its kind; resultCallback
     * compares only getId(), so starting a new request of the same kind makes the older answer
     * unmatched.
     */
    private Feature<ResultForJob<Detaile>> jobFeature;
    private Feature<ResultForJob<Object>> sendFeature;
    private Feature<ResultForJob<Object>> cancelFeature;
    private Feature<ResultForJob<String>> featrue;
    private Feature<ResultForJob<String>> unCollectFeature;
    private Feature<ResultForJob<String>> hideFeature;
    private Feature<ResultForJob<String>> latitudeFeature;

    /**
     * Single callback shared by every request. onSuccess checks the detail handle and then runs
     * all three helpers, each of which tests a pair of handles, so an answer is routed by id alone
     * and not by the order in which answers arrive.
     */
    private ResultCallback resultCallback = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            if (jobFeature != null && jobFeature.getId() == id) {
                handJobFeature();
            }
            onSendOrCollectSuccess(id);
            onUnCollectOrCollectStateSuccess(id);
            onCancelSendOrAddressSuccess(id);
        }

        private void onSendOrCollectSuccess(int id) {
            if (sendFeature != null && sendFeature.getId() == id) {
                handSendFeature();
            } else if (hideFeature != null && hideFeature.getId() == id) {
                handHideFeature();
            }
        }

        private void onUnCollectOrCollectStateSuccess(int id) {
            if (unCollectFeature != null && unCollectFeature.getId() == id) {
                handUnCollectFeature();
            } else if (featrue != null && featrue.getId() == id) {
                handFeature();
            }
        }

        private void onCancelSendOrAddressSuccess(int id) {
            if (cancelFeature != null && cancelFeature.getId() == id) {
                handCancelFeature();
            } else if (latitudeFeature != null && latitudeFeature.getId() == id) {
                handLatitudeFeature();
            }
        }

        // Send failures go to showError with the server status; a collect failure re-enables the
        // icon; detail, uncollect and cancel failures are handled in onJobUnCollectOrCancelFail. A
        // failed collect-state (featrue) or address (latitudeFeature) request matches no branch
        // and is ignored.
        @Override
        public void onFail(int id, String msg, Exception e) {
            if (sendFeature != null && sendFeature.getId() == id) {
                // showError treats status 100 as a missing resume and maps other statuses through
                // toastInfo.
                int status = sendFeature.getStatus();
                showError(status);
            } else if (hideFeature != null && hideFeature.getId() == id) {
                imgeViewCollect.setEnabled(true);
                ToastUtils.showToast(getString(R.string.str_common_collection_failed));
            }
            onJobUnCollectOrCancelFail(id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's LayoutParams are not generated for the
        // root view.
        View view = inflater.inflate(R.layout.fragment_job, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // jobId and id are set before super.onViewCreated and before any request, since every
        // request built here carries both.
        jobId = mContext.getIntent().getStringExtra("jobId");
        String recruitmentType = mContext.getIntent().getStringExtra("recruitmentType");
        if (TextUtils.isEmpty(recruitmentType)) {
            id = SharePreferenceManager.getResumeType(mContext);
        } else {
            // A non-numeric extra makes Integer.parseInt throw NumberFormatException here.
            id = Integer.parseInt(recruitmentType);
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Guests and W3 accounts get the detail at once; every other user gets it only from
        // getUserIdSuccess, because the request also carries useId.
        if (SharePreferenceManager.isGuest(mContext) || SharePreferenceManager.isW3Account(mContext)) {
            startRequset();
        }

        // Must follow initView: the listeners are registered on sendDialog, sendDialog2,
        // versionDialog and the host views, which initView creates or fetches.
        initListener();
        // Fills the status-to-message table that showError reads.
        initErrorInfo();
    }

    /**
     * Called when the base class's resume-percent lookup completes. It acts only while
     * loadingDialog is showing, which getProgressEnd arranges before calling getResumePercent.
     * Then complete 1 or -1 sends right away, 0 opens the no-resume dialog, and any other value
     * opens the incomplete-resume dialog; in those last cases the loader is dismissed and the send
     * button re-enabled.
     */
    @Override
    protected void getPercentSuccess() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            complete = DataUtil.getResumePercent(mContext, id);
            if (complete == 1 || complete == -1) {
                // This send carries no intent or department arguments, unlike the shapes built in
                // setSend.
                sendFeature = ChanceHttpService.getSenddData(mContext, resultCallback, useId, jobId, id);
            } else {
                Log.i("complete", complete + "");
                loadingDialog.dismiss();
                btSend.setEnabled(true);
                if (complete == 0) {
                    notComplete();
                } else {
                    complete();
                }
            }
        }

    }

    /**
     * Shows the ResumeDialog for a complete value other than -1, 0 and 1, titled by id; an id
     * other than 0 or 1 leaves the title unchanged.
     */
    private void complete() {
        sendDialog2.show();
        if (id == 0) {
            sendDialog2.setTitle(getString(R.string.str_detailefragmeng_school_resume_un_integrity));
        } else if (id == 1) {
            sendDialog2.setTitle(getString(R.string.str_detailefragmeng_community_resume_un_integrity));
        }
    }

    /**
     * Shows the SendDialog for complete == 0, with its content chosen by id 0 or 1.
     */
    private void notComplete() {
        sendDialog.show();
        if (id == 0) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_school_resume));
        } else if (id == 1) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_community_resume));
        }
    }

    /**
     * Same guard as getPercentSuccess: only a failure of a send in progress shows the toast and
     * restores the button.
     */
    @Override
    protected void getPercentFail() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            ToastUtils.showToast(getString(R.string.str_common_resume_send_failed));
            btSend.setEnabled(true);
            loadingDialog.dismiss();
        }
    }

    /**
     * The collect-state request is issued before the detail request; the answers arrive
     * independently and are routed by their ids.
     */
    @Override
    protected void getUserIdSuccess() {
        startRequsetSchool();
        startRequset();
    }

    @Override
    protected void getUserIdFail() {
        jobLoadPager.showExceptionInfo();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Fetches the host views first, because initDialog and the later listener setup depend on
        // the activity being set up.
        getDataFromIntent();
        initDialog();
        newsanimationlike = AnimationUtils.loadAnimation(mContext, R.anim.scaleto_big);

        deptAdapter = new DeptAdapter(mContext);
        gridview.setAdapter(deptAdapter);
    }

    /**
     * Borrows the collect icon, share icon and loading pager from the host; the cast throws
     * ClassCastException if the fragment is hosted by another activity.
     */
    private void getDataFromIntent() {
        jobIntentId = mContext.getIntent().getStringExtra("jobIntentId");
        imgeViewCollect = ((JobActivity) mContext).getImgeViewCollect();
        ivShare = ((JobActivity) mContext).getImageViewShared();
        jobLoadPager = ((JobActivity) mContext).getJobLoadPager();
        // Loading state starts here; handJobFeature ends it with endRequest or showEnptyInfo, and
        // a failure shows showExceptionInfo.
        jobLoadPager.beginRequest();
        // Guests get an enabled icon so a tap can reach the login prompt in onClickCollect; for
        // others it stays disabled until handFeature reports the collect state.
        if (SharePreferenceManager.isGuest(mContext)) {
            imgeViewCollect.setEnabled(true);
        } else {
            imgeViewCollect.setEnabled(false);
        }
    }

    /**
     * For W3 accounts it hides the collect icon, pins the share icon to the right edge with a 10dp
     * right margin (30px at density 3.0) and gives the send button the grey selector; otherwise
     * the collect icon is shown.
     */
    private void initW2Account() {
        if (SharePreferenceManager.isW3Account(mContext)) {
            imgeViewCollect.setVisibility(View.GONE);
            // New params replace whatever the layout XML set on ivShare, so only these rules and
            // margins apply.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0,
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()),
                    0);
            ivShare.setLayoutParams(layoutParams);
            btSend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.changr_btn_gray_selector));
        } else {
            imgeViewCollect.setVisibility(View.VISIBLE);
        }

    }

    /**
     * versionDialog is the confirmation shown before a cancel-send; its OK action is wired in
     * setOKlistener.
     */
    private void initDialog() {
        sendDialog = new SendDialog(mContext);
        sendDialog2 = new ResumeDialog(mContext);
        loadingDialog = new LoadingDialog(mContext);
        versionDialog = new VersionDialog(mContext);
        versionDialog.setTitle(getString(R.string.str_common_abrogateable_send));
        versionDialog.setDialogViewHeight(100);
    }

    /**
     * Detail request; the answer goes to handJobFeature, a failure to the retry page.
     */
    private void startRequset() {
        jobFeature = ChanceHttpService.getDetatledData(mContext, resultCallback, jobId, useId, id);
    }

    /**
     * Collect-state request; the answer ("0" or "1") goes to handFeature.
     */
    private void startRequsetSchool() {
        featrue = ChanceHttpService.getCollectData(mContext, resultCallback, useId, jobId, id);
    }


    /**
     * Failure routing for the remaining handles: a detail failure shows the retry page, and a
     * cancel failure dismisses the loader and re-enables send without a toast.
     */
    private void onJobUnCollectOrCancelFail(int id) {
        if (jobFeature != null && jobFeature.getId() == id) {
            jobLoadPager.showExceptionInfo();
        } else if (unCollectFeature != null && unCollectFeature.getId() == id) {
            ToastUtils.showToast(getString(R.string.str_common_cancel_collection_failed));
            //失败时，按钮需要恢复为可点击的状态
            imgeViewCollect.setEnabled(true);
        } else if (cancelFeature != null && cancelFeature.getId() == id) {
            loadingDialog.dismiss();
            btSend.setEnabled(true);
        }
    }

    /**
     * Always restores the button and loader first. Status 100 opens the no-resume dialog; mapped
     * statuses show their text and unmapped ones fall back to the server-exception string. For
     * example, 105 shows str_common_work_not_exist and 103 shows the fallback.
     */
    private void showError(int status) {
        btSend.setEnabled(true);
        loadingDialog.dismiss();
        if (status == 100) {
            showSendDialog();
        } else {
            String msg = toastInfo.get(status);
            if (msg == null) {
                msg = getString(R.string.loading_server_exception);
            }
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Status-to-message map filled by initErrorInfo; it is empty until onViewCreated runs.
     */
    private Map<Integer, String> toastInfo = new HashMap<>();

    private void initErrorInfo() {
        // The isEmpty guard fills the map only once per fragment instance, even if onViewCreated
        // runs again.
        if (toastInfo.isEmpty()) {
            toastInfo.put(101, getString(R.string.str_detailefragmeng_yjs_department_num));
            toastInfo.put(102, getString(R.string.str_detailefragmeng_resume_send));
            toastInfo.put(104, getString(R.string.str_common_user_id_err));
            toastInfo.put(0, getString(R.string.loading_server_exception));
            toastInfo.put(105, getString(R.string.str_common_work_not_exist));
        }
    }

    /**
     * Same content choice as notComplete; reached through showError for send status 100.
     */
    private void showSendDialog() {
        sendDialog.show();
        if (id == 0) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_school_resume));
        } else if (id == 1) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_community_resume));
        }
    }

    /**
     * Status 99 shows the empty page and renders nothing. For any other status the body is
     * rendered when present, and endRequest closes the loading state even when the body is null.
     */
    private void handJobFeature() {
        int status = jobFeature.getStatus();
        // The key is the user id followed directly by jobId, with jobId as the stored value.
        isJobIded = SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + jobId, jobId);
        //说明 返回结果有异常
        if (status == 99) {
            jobLoadPager.showEnptyInfo();
        } else {
            detaile = jobFeature.getData().getData();
            if (detaile != null) {
                // Job-level button state is set before setTepData, because for intent jobs setTag
                // → setIntentTag → setSendState then overrides it with the selected intent's
                // delivery state.
                updateSendButtonState();
                setTepData();
                setJobWork();
                // Builds the title as job name plus code with two text styles; see setContent.
                SpannableString spannableString = setContent(detaile.getJobName(), detaile.getJobCode());
                jobEngineer.setText(spannableString, TextView.BufferType.SPANNABLE);
                setWorkYear();
                tvStudyAsk.setText(detaile.getMinDegree());
                tvTime.setText(detaile.getIssuanceStartDate());
                ivShare.setVisibility(View.VISIBLE);
                // Runs after the data arrives, so for W3 accounts the icon layout changes only
                // once the detail has loaded.
                initW2Account();
                setDetaileSpecialist();
            }
            jobLoadPager.endRequest();
        }

    }

    /**
     * With no specialist the chat button is hidden and the send button gets 15dp side margins
     * (45px each at density 3.0).
     */
    private void setDetaileSpecialist() {
        if(detaile.getSpeciaList() == null){
            btChat.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btSend.getLayoutParams();
            layoutParams.setMargins(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics()),
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics()),
                    0
            );
            btSend.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the first three keywords of the semicolon-separated list become tags; for example
     * "a;b;c;d" shows a, b and c.
     */
    private void setJobWork() {
        if (jobWork()) {
            String[] strArray = detaile.getJobKeyWord().split(";");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < strArray.length; i++) {
                if (i < 3) {
                    list.add(strArray[i]);
                }
            }
            tagView.addTag(list);
        } else {
            rlPosition.setVisibility(View.GONE);
        }
    }

    /**
     * A null keyword string, or one equal to the str_common_nothing text, hides the position row.
     */
    private boolean jobWork() {
        return (detaile.getJobKeyWord() != null) && !detaile.getJobKeyWord().equals(getString(R.string.str_common_nothing));
    }

    /**
     * Three cases: intents present → intent tags; no intents but a school J01 job → job department
     * handling; otherwise both intent rows are hidden and the job-level texts and departments are
     * shown.
     */
    private void setTepData() {
        if (detaile.getIntent() == null || detaile.getIntent().size() == 0) {
            if (tepDate()) {
                setDeptermate();
            } else {
                rlIntent.setVisibility(View.GONE);
                rlInterest.setVisibility(View.GONE);
                setDeptData();
            }
        } else {
            setTag(detaile.getIntent());
        }
    }

    /**
     * True only for id 0, a non-null empty intent list and job family "J01"; a null intent list
     * gives false.
     */
    private boolean tepDate() {
        return detaile.getIntent() != null && id == 0 && detaile.getIntent().size() == 0
                && "J01".equals(detaile.getJobFamilyId());
    }

    /**
     * A null value is stored back on detaile as "0". Values "0" and "-1" show a fixed text; any
     * other value, e.g. "3", shows "3" plus the year string.
     */
    private void setWorkYear() {
        if (detaile.getWorkYears() == null) {
            detaile.setWorkYears("0");
        }
        if (validateWorkYearEnd()) {
            tvYearCount.setText(detaile.getWorkYears() + getString(R.string.year));
        } else {
            setWorkYearEnd();
        }
    }

    private boolean validateWorkYearEnd() {
        return detaile.getWorkYears() != null &&
                !"-1".equals(detaile.getWorkYears()) &&
                !"0".equals(detaile.getWorkYears());
    }

    /**
     * This reads the stored resume type, not id, to pick the text.
     */
    private void setWorkYearEnd() {
        if (SharePreferenceManager.getResumeType(mContext) == 0) {
            tvYearCount.setText(getString(R.string.experience_yjs));
        } else {
            tvYearCount.setText(getString(R.string.no_astrict));
        }
    }

    /**
     * With one department, strDept and deptIntentName are prefilled so a send needs no pick and
     * the interest row is hidden; with several, the interest row is shown so the user picks
     * through ivAdd. A null list skips setDeptData entirely.
     */
    private void setDeptermate() {
        rlIntent.setVisibility(View.GONE);
        if (detaile.getDeptList() != null) {
            if (detaile.getDeptList().size() == 1) {
                rlInterest.setVisibility(View.GONE);
                strDept = detaile.getDeptList().get(0).getDeptCode();
                deptIntentName = detaile.getDeptList().get(0).getDeptName();
            } else if (detaile.getDeptList().size() == 0) {
                rlInterest.setVisibility(View.GONE);
            } else {
                rlInterest.setVisibility(View.VISIBLE);
            }
            setDeptData();
        }
    }

    /**
     * 设置 发送 按钮状态
     */
    private void updateSendButtonState() {
        // Guests and W3 accounts keep the button's default state; their taps are handled in
        // onClickSend.
        if (!SharePreferenceManager.isGuest(mContext) && !SharePreferenceManager.isW3Account(mContext)) {
            updateSendButtonByEmployment();
        }
    }

    /**
     * "1" or "3" shows the cancel text on the rescind background, "0" shows the send text (greyed
     * when expired), and any other value, including null, shows the cancel text on the grey
     * background.
     */
    private void updateSendButtonByEmployment() {
        if ("1".equals(detaile.getIsEmployment())
                || "3".equals(detaile.getIsEmployment())) {
            //设置撤销的功能和背景
            btSend.setText(getString(R.string.str_common_abrogate_send));
            btSend.setBackgroundResource(R.drawable.rescind_selector);
        } else if ("0".equals(detaile.getIsEmployment())) {
            //岗位未投递
            btSend.setText(getString(R.string.change_str_send));
            setSendButtonColor();
        } else {
            //投递失效
            btSend.setText(getString(R.string.str_common_abrogate_send));
            btSend.setBackgroundResource(R.drawable.changr_btn_gray_selector);
        }
    }

    /**
     * Returns true when the server date is strictly after the issuance end date, compared at day
     * precision with yyyy-MM-dd; the same day counts as not expired. A ParseException leaves the
     * result false, so unparseable dates count as not expired.
     */
    private boolean isTime() {
        boolean dif = false;
        String strNowTime;
        String strEndTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //直接可以获取服务器时间
            strNowTime = DateUtil.getServiceData(mContext);
            // Keeps only the part before the first space, dropping any time-of-day portion.
            strNowTime = strNowTime.split(" ")[0];
            strEndTime = detaile.getIssuanceEndDate();
            Date d1 = sdf.parse(strNowTime);
            Date d2 = sdf.parse(strEndTime);
            if (d1.getTime() > d2.getTime()) {
                dif = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dif;
    }

    /**
     * 设置发送按钮颜色
     */
    private void setSendButtonColor() {
        // Only the background changes; the text is set by the callers.
        if (isTime()) {
            btSend.setBackgroundResource(R.drawable.changr_btn_gray_selector);
        } else {
            btSend.setBackgroundResource(R.drawable.change_btn_fill_selector);
        }
    }

    /**
     * Marks the selected intent as delivered (isdelivery 1) or the job as isEmployment "1", so the
     * next tap on send goes to the cancel confirmation instead of sending again.
     */
    private void handSendFeature() {
        isSended = true;
        ToastUtils.showToast(getString(R.string.str_common_resume_send_success));
        if (position != -1) {
            detaile.getIntent().get(position).setIsdelivery(1);
        } else {
            detaile.setIsEmployment("1");
        }
        btSend.setEnabled(true);
        btSend.setText(getString(R.string.str_common_abrogate_send));
        btSend.setBackgroundResource(R.drawable.rescind_selector);
        loadingDialog.dismiss();
    }

    /**
     * Reverses handSendFeature: isdelivery or isEmployment becomes 0/"0", and the button text and
     * colour are reset, with grey shown if the posting has expired.
     */
    private void handCancelFeature() {
        loadingDialog.dismiss();
        btSend.setEnabled(true);
        ToastUtils.showToast(getString(R.string.str_common_abrogate_send_success));
        if (position != -1) {
            detaile.getIntent().get(position).setIsdelivery(0);
        } else {
            detaile.setIsEmployment("0");
        }
        btSend.setText(getString(R.string.change_str_send));
        setSendButtonColor();
    }

    /*
     * 如果返回的 0，说明岗位未收藏；1说明已收藏
     */
    private void handFeature() {
        // Values other than "0" and "1" leave the icon disabled and isCollected unchanged.
        String data = featrue.getData().getData();
        if (data.equals("0")) {
            imgeViewCollect.setSelected(false);
            imgeViewCollect.setEnabled(true);
            isCollected = false;
        } else if (data.equals("1")) {
            imgeViewCollect.setSelected(true);
            imgeViewCollect.setEnabled(true);
            isCollected = true;
        }
    }

    /*
     * 收藏成功，收藏按钮切换为已选中状态
     */
    private void handHideFeature() {
        // Collect succeeded: the icon is re-enabled and selected, and isCollected becomes true so
        // the next tap sends an uncollect.
        ToastUtils.showToast(getString(R.string.str_common_collection_success));
        imgeViewCollect.setEnabled(true);
        imgeViewCollect.setSelected(true);
        isCollected = true;
    }

    /*
     * 获取地址成功之后，修改 岗位地址的内容
     */
    private void handLatitudeFeature() {
        // Status 99 falls back to the job-level location; otherwise the returned string replaces
        // the address text.
        if (latitudeFeature.getStatus() == 99) {
            tvCounty.setText(detaile.getLocation(mContext));
        } else {
            tvCounty.setText(latitudeFeature.getData().getData());
        }
    }

    /*
     * 当取消收藏成功之后，收藏按钮恢复为未选中状态
     */
    private void handUnCollectFeature() {
        // Uncollect succeeded: the icon is re-enabled and deselected, and isCollected becomes
        // false.
        imgeViewCollect.setEnabled(true);
        imgeViewCollect.setSelected(false);
        ToastUtils.showToast(getString(R.string.str_common_cancel_collection));
        isCollected = false;
    }

    /*
     * 设置岗位职责、要求、地址和部门信息
     */
    private void setDeptData() {
        // A location of "0" is replaced by the str_search_address_allearth text; getLocation is
        // called with the context each time.
        tvJobDuty.setText(detaile.getMainBusiness());
        tvDemand.setText(detaile.getDemand());
        if ("0".equals(detaile.getLocation(mContext))) {
            tvCounty.setText(getString(R.string.str_search_address_allearth));
        } else {
            tvCounty.setText(detaile.getLocation(mContext));
        }
        validateDeptDataEnd();
    }

    /**
     * A null or empty department list hides both the grid row and the single-department card.
     */
    private void validateDeptDataEnd() {
        if (detaile.getDeptList() != null) {
            if (detaile.getDeptList().size() != 0) {
                showSingleOrMultipleJobDepts();
            } else {
                rlDept.setVisibility(View.GONE);
                deptView.setVisibility(View.GONE);
            }
        } else {
            rlDept.setVisibility(View.GONE);
            deptView.setVisibility(View.GONE);
        }
    }

    private void showSingleOrMultipleJobDepts() {
        if (detaile.getDeptList().size() == 1) {
            showSingleJobDept();
        } else {
            setDeptListSizeAnother();
        }
    }

    /**
     * Lays the grid out as one row: each department gets a column and 90dp of width, so 3
     * departments at density 2.0 give 3 × 180 = 540px. Adapter type 1 makes grid taps use
     * job-level department codes.
     */
    private void setDeptListSizeAnother() {
        deptView.setVisibility(View.GONE);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        width = width * detaile.getDeptList().size();
        gridview.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridview.setNumColumns(detaile.getDeptList().size());
        gridview.setHorizontalSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        deptAdapter.setType(1);
        deptAdapter.update(detaile.getDeptList());
        gridview.setSelection(0);

        String str = getString(R.string.str_detailefragment_belong_department);
        tvDeptCount.setText(String.format(str, detaile.getDeptList().size()));
    }

    /**
     * deptView type 1 tells onClickDepartmate to open the job-level department rather than the
     * intent-level one.
     */
    private void showSingleJobDept() {
        rlDept.setVisibility(View.GONE);
        deptView.setDeptName(detaile.getDeptList().get(0).getDeptName());
        deptView.setDeptMessage(detaile.getDeptList().get(0).getDescription());
        deptView.setLogoURL(detaile.getDeptList().get(0).getBanner());
        deptView.setType(1);
    }

    /**
     * Both send dialogs share onSpotListener, which opens a resume screen chosen by complete.
     */
    private void registSimpleListener() {
        btChat.setOnClickListener(this);
        btSend.setOnClickListener(this);
        rlStudy.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        imgeViewCollect.setOnClickListener(this);
        deptView.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        sendDialog.setOnSpotListener(onSpotListener);
        sendDialog2.setOnSpotListener(onSpotListener);
        detailsRlAddress.setOnClickListener(this);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        registSimpleListener();
        setRetryListener();
        setSendOKListener();
        setOnItemClickListener();
        setOKlistener();
    }

    /**
     * Retry repeats the onViewCreated split: registered users fetch the user id again, which leads
     * to getUserIdSuccess; guests and W3 accounts request the detail directly.
     */
    private void setRetryListener() {
        jobLoadPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                jobLoadPager.beginRequest();
                if (!SharePreferenceManager.isGuest(mContext) && !SharePreferenceManager.isW3Account(mContext)) {
                    getUserId();
                } else {
                    startRequset();
                }
            }
        });
    }

    /**
     * OK on the incomplete-resume dialog sends anyway; the loader and disabled button stay until
     * handSendFeature or showError restores them.
     */
    private void setSendOKListener() {
        sendDialog2.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog2.dismiss();
                setSend();
                loadingDialog.setMessage(getString(R.string.str_common_sending));
                loadingDialog.show();
                btSend.setEnabled(false);
            }
        });
    }

    /**
     * Adapter type 1 (job-level) opens the department by getDeptCode, any other type by
     * getDeptNameCode; both pass the job issuance id.
     */
    private void setOnItemClickListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (deptAdapter.getType() == 1) {
                    OpenActivity.getInstance().openDeptActivity(mContext, deptAdapter.getDatas().get(position).getDeptCode(), detaile.getJobIssuanceId());
                } else {
                    OpenActivity.getInstance().openDeptActivity(mContext, deptAdapter.getDatas().get(position).getDeptNameCode(), detaile.getJobIssuanceId());
                }
            }
        });
    }

    /**
     * Confirmed cancel: with an intent selected it sends that intent's display name, strDept and
     * value with an empty fourth field; without one, all four are empty.
     */
    private void setOKlistener() {
        versionDialog.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                loadingDialog.setMessage(getString(R.string.str_common_abrogating));
                loadingDialog.show();
                btSend.setEnabled(false);
                if (position != -1) {
                    cancelFeature = ChanceHttpService.getCancalData(mContext, resultCallback, useId, jobId, id,
                            detaile.getIntent().get(position).getDisPlayname(),
                            strDept,
                            detaile.getIntent().get(position).getValue(),
                            ""
                    );
                } else {
                    cancelFeature = ChanceHttpService.getCancalData(mContext, resultCallback, useId, jobId, id, "", "", "", "");
                }
            }
        });
    }

    /**
     * linearLayout is inflated before initShareDialog because the dialog's content view is set
     * from it. Dismissing the picker by any route runs setSelectIntent, so picks are applied on
     * close as well as on tvDefine.
     */
    private void initPopuWondow() {
        linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dept_popu_layout, null);
        ListView lv_option = (ListView) linearLayout.findViewById(R.id.lv_dept);
        TextView tvDefine = (TextView) linearLayout.findViewById(R.id.tv_define);
        initShareDialog();
        detailePopuAdapter = new DetailePopuAdapter(mContext);
        lv_option.setAdapter(detailePopuAdapter);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSelectIntent();
            }
        });
        lv_option.setOnItemClickListener(new MyOnItemClickListener());
        tvDefine.setOnClickListener(popOkClickListener);
    }

    /**
     * Builds the picker dialog only once: full width, wrapped height, anchored to the bottom with
     * a white background.
     */
    private void initShareDialog() {

        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.share_dialog);
            dialog.setContentView(linearLayout);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(wl);


        }

    }

    /**
     * Rebuilds deptList, deptCodeList and the shown names from the adapter's selected rows, first
     * choice first; with no picks tvTip replaces the interest tags. It then refreshes the address
     * for intent-level picks.
     */
    private void setSelectIntent() {
        List<String> list = new ArrayList<>();
        list.clear();
        deptCodeList.clear();
        deptList.clear();
        loopDetailePopuAdapterData(list);
        setDeptCode(list);
        if (list.size() == 0) {
            tvTip.setVisibility(View.VISIBLE);
            tagInterest.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.GONE);
            tagInterest.setVisibility(View.VISIBLE);
            setInterestIntent(list);
        }
        dialog.dismiss();

        updateAddressForIntentDepts();
    }

    /**
     * Only intent-level picks (adapter type 1) change the address; job-level picks leave it as it
     * is.
     */
    void updateAddressForIntentDepts() {
        if (detailePopuAdapter.getType() == 1) {
            showIntentDeptAddress();
        }
    }

    /**
     * With no picks, the intent's own location text is used, or the job location when that is
     * empty; with picks, an address request for the picked codes is sent.
     */
    private void showIntentDeptAddress() {
        if (deptCodeList.isEmpty()) {
            if (TextUtils.isEmpty(detaile.getIntent().get(position).getLocdescs())) {
                tvCounty.setText(detaile.getLocation(mContext));
            } else {
                tvCounty.setText(detaile.getIntent().get(position).getLocdescs());
            }
        } else {
            startRequestCity(deptCodeList, position);
        }
    }

    /**
     * Visits rows in adapter order; the insert-at-front rule in the next method restores choice
     * order.
     */
    private void loopDetailePopuAdapterData(List<String> list) {
        for (int i = 0; i < detailePopuAdapter.getDatas().size(); i++) {
            if (detailePopuAdapter.getDatas().get(i).isSelect()) {
                validateloopDetailePopuAdapterData(list, i);
            }
        }
    }

    /**
     * intentId 1 marks the first choice and is inserted at index 0, while 2 is appended, so the
     * lists read first then second whatever the row order. In type 1 the name is the middle part
     * of a three-part full name, e.g. "A/B/C" gives "B"; other shapes add the code but no name.
     */
    private void validateloopDetailePopuAdapterData(List<String> list, int i) {
        if (detailePopuAdapter.getType() == 1) {
            if (detailePopuAdapter.getDatas().get(i).getIntentId() == 1) {
                deptList.add(0, detailePopuAdapter.getDatas().get(i));
                deptCodeList.add(0, detailePopuAdapter.getDatas().get(i).getDeptNameCode());
                String[] spit = detailePopuAdapter.getDatas().get(i).getFullDeptName().split("/");
                if (spit.length == 3) {
                    list.add(0, spit[1]);
                }
            } else if (detailePopuAdapter.getDatas().get(i).getIntentId() == 2) {
                deptList.add(detailePopuAdapter.getDatas().get(i));
                deptCodeList.add(detailePopuAdapter.getDatas().get(i).getDeptNameCode());
                String[] spit = detailePopuAdapter.getDatas().get(i).getFullDeptName().split("/");
                if (spit.length == 3) {
                    list.add(spit[1]);
                }
            }
        } else {
            if (detailePopuAdapter.getDatas().get(i).getIntentId() == 1) {
                deptCodeList.add(0, detailePopuAdapter.getDatas().get(i).getDeptCode());
                list.add(0, detailePopuAdapter.getDatas().get(i).getDeptName());
            } else if (detailePopuAdapter.getDatas().get(i).getIntentId() == 2) {
                deptCodeList.add(detailePopuAdapter.getDatas().get(i).getDeptCode());
                list.add(detailePopuAdapter.getDatas().get(i).getDeptName());
            }
        }
    }

    /**
     * Parameters shadow the fields of the same name. The answer is routed to handLatitudeFeature
     * through the latitudeFeature id.
     */
    private void startRequestCity(List<String> deptCodeList, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceName", "LookAddressService");
        map.put("language", "zh_CN");
        map.put("intentId", detaile.getIntent().get(position).getValue());
        map.put("recruitmentType", id);
        map.put("deptCodes", deptCodeList);
        latitudeFeature = ChanceHttpService.getIntentData(mContext, resultCallback, map);
    }

    /**
     * Only sizes 1 and 2 produce values; every other size, including 0, leaves both empty. For
     * example, codes [x, y] give "x,y".
     */
    private void setDeptCode(List<String> list) {
        strDept = "";
        deptIntentName = "";
        if (deptCodeList.size() == 1) {
            strDept = deptCodeList.get(0);
        } else if (deptCodeList.size() == 2) {
            strDept = deptCodeList.get(0) + "," + deptCodeList.get(1);
        }

        if (list.size() == 1) {
            deptIntentName = list.get(0);
        } else if (list.size() == 2) {
            deptIntentName = list.get(0) + "," + list.get(1);
        }
    }

    /**
     * Clicks do nothing until detaile has loaded. The first switch handles share, address, chat
     * and send; every click then also passes through onClickCollectStudyDeptOrAdd for the
     * remaining ids.
     */
    @Override
    public void onClick(View v) {

        if (detaile != null) {
            switch (v.getId()) {
                case R.id.iv_share:
                    creatSharedDialog();
                    break;
                case R.id.details_rl_address:
                    onClickAddress();
                    break;
                case R.id.bt_chat:
                    onClickChat();
                    break;
                case R.id.bt_send:
                    onClickSend();
                    break;
            }
            onClickCollectStudyDeptOrAdd(v);
        }
    }

    private void onClickCollectStudyDeptOrAdd(View v) {
        switch (v.getId()) {
            case R.id.iv_chance_collect:       //岗位收藏
                onClickCollect();
                break;
            case R.id.rl_study:    //查看学历范围
                onClickStudy();
                break;
            case R.id.deptview: // 查看部门
                onClickDepartmate();
                break;
            case R.id.iv_add:
                onClickAdd();
                break;
        }
    }

    /**
     * With an intent selected, the picker shows that intent's departments in type 1, but an empty
     * list leaves the adapter's previous contents; with none, it shows the job's departments in
     * type 0.
     */
    private void onClickAdd() {
        if (dialog == null) {
            initPopuWondow();
        }
        if (position != -1) {
            if (detaile.getIntent().get(position).getDeptList().size() != 0) {
                detailePopuAdapter.setType(1);
                detailePopuAdapter.update(detaile.getIntent().get(position).getDeptList());
            }
        } else {
            detailePopuAdapter.setType(0);
            detailePopuAdapter.update(detaile.getDeptList());
        }
        clickAddValidate();
    }

    /**
     * More than 6 rows cap the picker at 300dp so the list scrolls; otherwise it wraps its
     * content.
     */
    private void clickAddValidate() {
        if (detailePopuAdapter.getCount() > 6) {
            // After setContentView the view's parent is the dialog's content FrameLayout, which is
            // why its params are FrameLayout ones.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
            linearLayout.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(layoutParams);
        }
        dialog.show();
    }

    /**
     * Opens a department only when exactly one exists: job-level when deptView is type 1,
     * otherwise from the selected intent's list by getDeptNameCode.
     */
    private void onClickDepartmate() {
        if (deptView.getType() == 1) {
            if (detaile.getDeptList().size() == 1) {
                OpenActivity.getInstance().openDeptActivity(mContext, detaile.getDeptList().get(0).getDeptCode(), detaile.getJobIssuanceId());
            }
        } else {
            if (detaile.getIntent().get(position).getDeptList().size() == 1) {
                OpenActivity.getInstance().openDeptActivity(mContext, detaile.getIntent().get(position).getDeptList().get(0).getDeptNameCode(), detaile.getJobIssuanceId());
            }
        }
    }

    /**
     * Opens the full text only when it is longer than 8 bytes in GBK, where a CJK character takes
     * two bytes: four such characters (8 bytes) do nothing and five (10 bytes) open the dialog.
     */
    private void onClickStudy() {

        try {
            if (detaile.getMinDegree().getBytes("GBK").length > 8) {
                if (addressDialog == null) {
                    addressDialog = new AddressDialog(mContext);
                }
                addressDialog.show();
                addressDialog.setAddressText(detaile.getMinDegree());
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.debug("Tag", e);
        }
    }

    /**
     * Guests get a login prompt. Others see the animation; with an empty useId only a failure
     * toast appears, otherwise the request matching isCollected is sent and the icon is disabled
     * until its answer re-enables it.
     */
    private void onClickCollect() {
        if (SharePreferenceManager.isGuest(mContext)) {

            DialogCreator.getInstance().requestLoginDialog(mContext, getString(R.string.str_common_not_login3));
        } else {
            imgeViewCollect.startAnimation(newsanimationlike);
            if (TextUtils.isEmpty(useId)) {
                ToastUtils.showToast(getString(R.string.str_common_collection_failed));
            } else {
                if (isCollected) {
                    unCollectFeature = ChanceHttpService.getUnCollectData(mContext, resultCallback, useId, jobId, id);
                } else {
                    hideFeature = ChanceHttpService.getHidedData(mContext, resultCallback, useId, jobId, id);
                }
                imgeViewCollect.setEnabled(false);
            }
        }
    }

    /**
     * Same GBK rule as onClickStudy with a 10-byte limit, applied to the address text currently
     * shown.
     */
    private void onClickAddress() {
        try {
            if (tvCounty.getText().toString().getBytes("GBK").length > 10) {
                if (addressDialog == null) {
                    addressDialog = new AddressDialog(mContext);
                }
                addressDialog.show();
                addressDialog.setAddressText(tvCounty.getText().toString());
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Compared case-insensitively against the logged-in user id; a null specialist becomes "",
     * which opens chat unless the user id is also empty.
     */
    private void onClickChat() {
        if (SharePreferenceManager.isGuest(mContext)) {
            DialogCreator.getInstance().requestLoginDialog(mContext, getString(R.string.str_common_not_login_2));
        } else {
            String manager = "";
            if (detaile.getSpeciaList() != null) {
                manager = detaile.getSpeciaList().toLowerCase();
            }
            if (manager.equals(SharePreferenceManager.getUserId(mContext).toLowerCase())) {
                ToastUtils.showToast(getString(R.string.str_common_cant_chatwithmyself));
            } else {
               validateClickChat(manager);
            }
        }
    }

    /**
     * The format call fills the string's placeholder with "%(" + job code + ")", and the result is
     * stored under the manager id plus "loading" for the chat screen. Outside the production model
     * the manager id is shown as a toast.
     */
    private void validateClickChat(String manager) {
        loadingDialog.setMessage(getString(R.string.str_common_initing));
        String str = getString(R.string.str_detailefragmeng_work_people);
        String str2 = String.format(str, "%(" + detaile.getJobCode() + ")");
        SharedPreferencesUtil.putString(mContext, manager + "loading", str2);
        if (!CommonUtil.inProduceModel(App.getContext())) {
            ToastUtils.showToast(manager);
        }
        OpenActivity.getInstance().openChatActivity(mContext, manager, loadingDialog);
    }

    /**
     * Guests are asked to log in and W3 accounts get a refusal toast; only other users reach the
     * send logic.
     */
    private void onClickSend() {
        if (SharePreferenceManager.isGuest(mContext)) {
            DialogCreator.getInstance().requestLoginDialog(mContext, getString(R.string.str_common_not_login));
        } else if (SharePreferenceManager.isW3Account(mContext)) {
            ToastUtils.showToast(getString(R.string.str_detailefragmeng_empaccount_cant_send_resume));
        } else {
            validateClickSendForIntentOrJob();
        }
    }

    /**
     * With an intent selected: delivered → cancel confirmation; expired → toast; non-J01 →
     * straight to the resume check; J01 → setIntent for the department checks. Without an intent,
     * validateClickSend handles job-level state.
     */
    private void validateClickSendForIntentOrJob() {
        if (position != -1) {
            if (detaile.getIntent().get(position).getIsdelivery() >= 1) {
                versionDialog.show();
            } else {
                if (isTime()) {
                    ToastUtils.showToast("该职位已过期");
                } else {
                    if (!"J01".equals(detaile.getJobFamilyId())) {
                        getProgress();
                    } else {
                        setIntent();
                    }
                }
            }
        } else {
            validateClickSend();
        }

    }

    /**
     * True for any isEmployment value other than "1", "0" or "3". These are the same values
     * updateSendButtonByEmployment shows as a grey cancel button.
     */
    private boolean validate() {
        return !"1".equals(detaile.getIsEmployment())
                && !"0".equals(detaile.getIsEmployment())
                && !"3".equals(detaile.getIsEmployment());
    }

    /**
     * "1" and "3" are the sent states that updateSendButtonByEmployment shows with the rescind
     * background.
     */
    private boolean isSentAndCancellable() {
        return "1".equals(detaile.getIsEmployment()) || "3".equals(detaile.getIsEmployment());
    }

    /**
     * Job-level send: other states show a toast, sent states ask to cancel, and an unsent job is
     * checked for expiry before setIntent.
     */
    private void validateClickSend() {
        if (validate()) {
            ToastUtils.showToast(getString(R.string.str_detailefragmeng_work_interview));
        } else if (isSentAndCancellable()) {
            versionDialog.show();
        } else {
            if (isTime()) {
                ToastUtils.showToast("该职位已过期");
            } else {
                setIntent();
            }
        }
    }

    /**
     * Created once; the listener supplies the share content when the dialog asks for it.
     */
    private void creatSharedDialog() {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.setShareListener(new MyOnShareListener());
        }
        shareDialog.show();

    }

    /**
     * complete values other than 1 and 0 open the user's resume; 1 and 0 open resume registration
     * at its "basic" step.
     */
    private SendDialog.OnSpotListener onSpotListener = new SendDialog.OnSpotListener() {
        @Override
        public void onSpot(View v) {
            if (complete != 1 && complete != 0) {
                OpenActivity.getInstance().openMyResumeActivity(mContext);
            } else {

                OpenActivity.getInstance().openRegistResumeActivity(mContext, "basic", 0, -1, null);
            }
        }
    };

    /**
     * Nulls become empty strings so span bounds stay valid. The name gets style0 and the code
     * style1, with one space between: "Engineer" and "X1" give "Engineer X1", spans [0,8) and
     * [9,11).
     */
    private SpannableString setContent(String strName, String strJobId) {
        strName = strName == null ? "" : strName;
        strJobId = strJobId == null ? "" : strJobId;
        String strContent = strName + " " + strJobId;
        SpannableString spannableString = new SpannableString(strContent);
        spannableString.setSpan(
                new TextAppearanceSpan(mContext, R.style.style0),
                0, strName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new TextAppearanceSpan(mContext, R.style.style1),
                strName.length() + 1, strContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }


    /**
     * Three argument shapes: the selected intent with the department picks; a school J01 job
     * without intents with the department picks only; otherwise no extra arguments.
     */
    private void setSend() {
        if (position != -1) {
            sendFeature = ChanceHttpService.getSenddData(mContext, resultCallback, useId, jobId, id,
                    detaile.getIntent().get(position).getDisPlayname(),
                    strDept,
                    detaile.getIntent().get(position).getValue(),
                    deptIntentName);
        } else {
            // Same condition as tepDate and isSchoolJ01JobWithoutIntents.
            if (detaile.getIntent() != null && id == 0 && detaile.getIntent().size() == 0
                    && "J01".equals(detaile.getJobFamilyId())) {
                sendFeature = ChanceHttpService.getSenddData(mContext, resultCallback, useId, jobId, id, "", strDept, "", deptIntentName);
            } else {
                sendFeature = ChanceHttpService.getSenddData(mContext, resultCallback, useId, jobId, id, "", "", "", "");
            }
        }
    }

    /**
     * Builds one tag per intent display name, preselects a tag through calcIntentEntitieListSize,
     * and for non-J01 jobs hides the department rows afterwards, overriding what the preselection
     * showed.
     */
    private void setTag(final List<IntentEntity> intentEntitieList) {
        if (intentEntitieList.isEmpty()) {
            rlDept.setVisibility(View.GONE);
            deptView.setVisibility(View.GONE);
            rlIntent.setVisibility(View.GONE);
            rlInterest.setVisibility(View.GONE);
        } else {
            tvIntentionTag.setImageView(ivMore);
            tvIntentionTag.setHide(false);
            tvIntentionTag.setDrawable(false);
            setIVMoreClickListener();
            tvIntentionTag.setOnTagClickListener(new MyOnTagClickListener(intentEntitieList));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < intentEntitieList.size(); i++) {
                list.add(intentEntitieList.get(i).getDisPlayname());
            }
            //设置 意向的详情
            tvIntentionTag.addTag(list);
            if (intentEntitieList.size() >= 1) {
                calcIntentEntitieListSize(intentEntitieList);
            } else {
                rlDept.setVisibility(View.GONE);
                deptView.setVisibility(View.GONE);
            }

            // Runs after calcIntentEntitieListSize so these hides win over the department views it
            // may show.
            if (!"J01".equals(detaile.getJobFamilyId())) {
                rlInterest.setVisibility(View.GONE);
                deptView.setVisibility(View.GONE);
                rlDept.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tap flips tvIntentionTag between its hidden and shown modes and swaps the arrow icon to
     * match.
     */
    private void setIVMoreClickListener() {
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    tvIntentionTag.setHide(false);
                    ivMore.setImageResource(R.mipmap.ico_down_more);
                    isHide = false;
                } else {
                    tvIntentionTag.setHide(true);
                    ivMore.setImageResource(R.mipmap.ico_up);
                    isHide = true;
                }
            }
        });
    }

    /**
     * A matching jobIntentId selects that tag; no match selects nothing and leaves position at -1;
     * no jobIntentId selects the first tag.
     */
    private void calcIntentEntitieListSize(List<IntentEntity> intentEntitieList) {
        if (!TextUtils.isEmpty(jobIntentId)) {

            for (int i = 0; i < intentEntitieList.size(); i++) {
                if (jobIntentId.equals(intentEntitieList.get(i).getValue())) {
                    setIntentTag(intentEntitieList, i);
                    return;
                }
            }
        } else {
            setIntentTag(intentEntitieList, 0);
        }
    }

    /**
     * Restores a saved pick on one of an intent's departments when deptList holds the same code
     * with a three-part full name. count is the number of matches between this intent's
     * departments and deptList: with 2, the saved order is kept; with 1, the match becomes the
     * first choice.
     */
    private void setDeptEntityAndAddStringList(int count, DeptEntity mDeptEntity, List<String> stringList) {
        mDeptEntity.setIsSelect(false);
        //默认不在  选中部门列表里面
        if (!deptList.contains(mDeptEntity)) {
            mDeptEntity.setIntentId(0);
        }

        for (int j = 0; j < deptList.size(); j++) {
            if (deptList.get(j).getDeptNameCode().equals(mDeptEntity.getDeptNameCode()) && deptList.get(j).getFullDeptName().split("/").length == 3) {

                mDeptEntity.setIsSelect(true);
                if (count == 2) {
                    mDeptEntity.setIntentId(deptList.get(j).getIntentId());
                } else if (count == 1) {
                    mDeptEntity.setIntentId(1);
                }


                if (mDeptEntity.getIntentId() == 1) {
                    deptCodeList.add(0, deptList.get(j).getDeptNameCode());
                    stringList.add(0, deptList.get(j).getFullDeptName().split("/")[1]);
                } else {
                    deptCodeList.add(deptList.get(j).getDeptNameCode());
                    stringList.add(deptList.get(j).getFullDeptName().split("/")[1]);
                }


            }
        }
    }

    /**
     * getChildAt(position) relies on addTag having created the tag views in setTag just before.
     * position is stored last, after the address, texts, departments and send state have been
     * shown.
     */
    private void setIntentTag(List<IntentEntity> intentEntitieList, int position) {
        tvIntentionTag.getChildAt(position).setSelected(true);
        if (TextUtils.isEmpty(intentEntitieList.get(position).getLocdescs())) {
            tvCounty.setText(detaile.getLocation(mContext));
        } else {
            tvCounty.setText(intentEntitieList.get(position).getLocdescs());
        }
        setText(intentEntitieList, position);
        setDept(intentEntitieList.get(position).getDeptList());
        setSendState(position);
        this.position = position;

    }

    /**
     * Intent-level duty and demand texts replace the job-level ones only when non-empty.
     */
    private void setText(List<IntentEntity> intentEntitieList, int position) {
        if (TextUtils.isEmpty(intentEntitieList.get(position).getMainbusiness())) {
            tvJobDuty.setText(detaile.getMainBusiness());
        } else {
            tvJobDuty.setText(intentEntitieList.get(position).getMainbusiness());
        }
        if (TextUtils.isEmpty(intentEntitieList.get(position).getDemand())) {
            tvDemand.setText(detaile.getDemand());
        } else {
            tvDemand.setText(intentEntitieList.get(position).getDemand());
        }
    }

    /**
     * isdelivery of 1 or more shows the cancel state and 0 shows the send state, greyed when
     * expired; a negative value leaves the button as it is.
     */
    private void setSendState(int position) {
        if (!SharePreferenceManager.isGuest(mContext) && !SharePreferenceManager.isW3Account(mContext)) {
            if (detaile.getIntent().get(position).getIsdelivery() >= 1) { //已投递
                //设置 撤销 的功能（按钮的背景）
                btSend.setText(getString(R.string.str_common_abrogate_send));
                btSend.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rescind_selector));
            } else if (detaile.getIntent().get(position).getIsdelivery() == 0) { //未投递
                btSend.setText(getString(R.string.str_common_interview_work));
                setSendButtonColor();
            }
        }
    }

    /**
     * One department: shows it as a type 2 card and prefills strDept and deptIntentName, so send
     * needs no pick. The name is the middle part of the full name, shown only for three parts.
     */
    private void showSingleIntentDept(List<DeptEntity> list) {
        rlDept.setVisibility(View.GONE);
        deptView.setVisibility(View.VISIBLE);

        tvDeptCount.setVisibility(View.VISIBLE);
        rlInterest.setVisibility(View.GONE);
        deptView.setType(2);
        if (list.get(0).getFullDeptName().split("/").length == 3) {
            deptView.setDeptName(list.get(0).getFullDeptName().split("/")[1]);
        }
        deptView.setDeptMessage(list.get(0).getDeptdesc());

        deptView.setLogoURL(list.get(0).getBannerLogo());

        String[] fullDeptNameParts = list.get(0).getFullDeptName().split("/");
        deptIntentName = fullDeptNameParts.length > 1 ? fullDeptNameParts[1] : "";

        strDept = list.get(0).getDeptNameCode();

    }

    /**
     * Several departments: a one-row grid of 90dp per column in type 2 mode, with the interest row
     * shown so the user picks up to two.
     */
    private void deptSizeAnother(List<DeptEntity> list) {
        rlDept.setVisibility(View.VISIBLE);
        deptView.setVisibility(View.GONE);

        tvDeptCount.setVisibility(View.VISIBLE);
        rlInterest.setVisibility(View.VISIBLE);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        width = width * list.size();
        gridview.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridview.setNumColumns(list.size());
        gridview.setHorizontalSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        deptAdapter.setType(2);
        // The grid's grandparent is cast to HorizontalScrollView and scrolled back to the start so
        // a new list is not shown mid-scroll.
        deptAdapter.update(list);
        ((HorizontalScrollView) ((ViewGroup) gridview.getParent()).getParent()).scrollTo(0, 0);
        tvDeptCount.setText(String.format(getString(R.string.str_detailefragment_belong_department), list.size()));
    }

    void hideView() {
        rlDept.setVisibility(View.GONE);
        deptView.setVisibility(View.GONE);

        tvDeptCount.setVisibility(View.GONE);
        rlInterest.setVisibility(View.GONE);
    }

    /**
     * A null list hides the grid row and card; sizes 1, above 1 and 0 go to the card, grid and
     * hide paths.
     */
    private void setDept(List<DeptEntity> list) {
        if (list != null) {
            validateDept(list);
        } else {
            rlDept.setVisibility(View.GONE);
            deptView.setVisibility(View.GONE);
        }
    }

    private void validateDept(List<DeptEntity> list) {
        if (list.size() == 1) {
            showSingleIntentDept(list);
        } else if (list.size() > 1) {
            deptSizeAnother(list);
        } else if (list.size() == 0) {
            hideView();
        }
    }

    /**
     * Last step before the resume check: an undelivered selected intent goes to getProgress;
     * otherwise job-level state decides, where sent asks to cancel, "0" goes to getProgress, and
     * other values do nothing.
     */
    private void setSendType() {
        if (position != -1 && detaile.getIntent().get(position).getIsdelivery() == 0) {
            getProgress();
        } else {
            if ("1".equals(detaile.getIsEmployment())
                    || "3".equals(detaile.getIsEmployment())) {
                versionDialog.show();
            } else if ("0".equals(detaile.getIsEmployment())) {
                getProgress();
            }
        }
    }

    /**
     * No picks shows a toast and stops; one pick asks for confirmation, and its OK continues; two
     * picks continue directly.
     */
    private void setTip() {
        if (deptCodeList.size() == 0) {
            ToastUtils.showToast(getString(R.string.str_detailefragmeng_select_interest_department));
        } else if (deptCodeList.size() == 1)
        {
            final VersionDialog dialog = new VersionDialog(mContext);
            dialog.setTitle(getString(R.string.str_detailefragmeng_interest_department_only_select1));
            dialog.show();
            dialog.setOKListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSendType();
                    dialog.dismiss();
                }
            });
        } else {
            setSendType();
        }
    }

    /**
     * Jobs with intents check the selected intent's departments; a school J01 job without intents
     * checks the job's departments; everything else goes straight to setSendType.
     */
    private void setIntent() {
        if (detaile.getIntent() != null && detaile.getIntent().size() > 0) {
            validateIntent();
        } else {
            if (isSchoolJ01JobWithoutIntents()) {
                validateJobDeptsBeforeSend();
            } else {
                setSendType();
            }
        }
    }

    private boolean isSchoolJ01JobWithoutIntents() {
        return id == 0 && detaile.getIntent() != null &&
                detaile.getIntent().size() == 0
                && "J01".equals(detaile.getJobFamilyId());
    }

    /**
     * Several job departments require picks through setTip; one or none skip that step.
     */
    private void validateJobDeptsBeforeSend() {
        if (detaile.getDeptList().size() > 1) {
            setTip();
        } else {
            setSendType();
        }
    }

    /**
     * Several departments on the selected intent require picks through setTip; otherwise
     * setSendType runs.
     */
    private void validateIntent() {
        if (position != -1 && detaile.getIntent().get(position).getDeptList().size() > 1) {
            setTip();
        } else {
            setSendType();
        }
    }

    /**
     * Uses the inherited resumeType. -1 and 1 go to getProgressEnd, 0 to the no-resume dialog, and
     * any other value to the incomplete-resume dialog.
     */
    private void getProgress() {
        complete = DataUtil.getResumePercent(mContext, resumeType);
        if (complete == 1 || complete == -1) {
            getProgressEnd();
        } else {
            Log.i("complete", complete + "");

            if (complete == 0) {
                validateProgress();
            } else {
                showIncompleteResumeDialog();
            }
        }
    }

    private void showIncompleteResumeDialog() {
        sendDialog2.show();
        if (id == 1) {
            sendDialog2.setTitle(getString(R.string.str_detailefragmeng_community_resume_un_integrity));
        } else if (id == 0) {
            sendDialog2.setTitle(getString(R.string.str_detailefragmeng_school_resume_un_integrity));
        }
    }

    private void validateProgress() {
        sendDialog.show();
        if (id == 1) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_community_resume));
        } else if (id == 0) {
            sendDialog.setContentText(getString(R.string.str_detailefragmeng_no_school_resume));
        }
    }

    /**
     * For -1 the loader is shown before getResumePercent because getPercentSuccess and
     * getPercentFail act only while it is showing; for 1 the send starts at once.
     */
    private void getProgressEnd() {
        if (complete == -1) {
            loadingDialog.setMessage(getString(R.string.str_common_sending));
            loadingDialog.show();
            btSend.setEnabled(false);
            getResumePercent();
        } else {
            setSend();
            loadingDialog.setMessage(getString(R.string.str_common_sending));
            loadingDialog.show();
            btSend.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Accessors for flags set by the request handlers; the fragment does not read them itself.
     */
    public boolean isJobId() {
        return isJobIded;
    }

    public boolean isSend() {
        return isSended;
    }

    public boolean isCollect() {
        return isCollected;
    }

    /**
     * If the stored resume type no longer equals id, fixed at creation, the host activity is
     * finished, because every request and message here was built for id.
     */
    @Override
    public void onResume() {
        int resumeType = SharePreferenceManager.getResumeType(mContext);
        if (id != resumeType) {
            mContext.finish();
        }
        super.onResume();
    }

    /**
     * 滚动显示感兴趣的意向
     *
     * @param list
     */
    private void setInterestIntent(List<String> list) {
        // Sizes other than 1 or 2 leave both texts unchanged; callers switch tvTip and tagInterest
        // themselves.
        if (list.size() == 1) {
            tvFrist.setText(list.get(0));
            tvSecond.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            tvFrist.setText(list.get(0));
            tvSecond.setText(list.get(1));
            tvSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirm in the picker applies the picks; setSelectIntent also dismisses the dialog.
     */
    private View.OnClickListener popOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //岗位列表中，定义一个集合 把部门列表添加到集合中
            setSelectIntent();
        }
    };

    /**
     * Holds the intent list given to setTag so tag taps index the same list the tags were built
     * from.
     */
    class MyOnTagClickListener implements TagView.OnTagClickListener {

        List<IntentEntity> intentEntitieList;

        public MyOnTagClickListener(List<IntentEntity> intentEntitieList) {
            this.intentEntitieList = intentEntitieList;
        }

        /**
         * Rebuilds deptCodeList and the names for the tapped intent from its departments,
         * restoring any that match the saved picks in deptList, then updates strDept,
         * deptIntentName, the send button and the interest tags.
         */
        private void detailePosition(int position) {
            List<DeptEntity> newDeptList = detaile.getIntent().get(position).getDeptList();
            List<String> stringList = new ArrayList<>();
            deptCodeList.clear();
            // Counts matching code pairs across both lists; setDeptEntityAndAddStringList uses the
            // count to decide the restored order.
            int count = 0;
            for (DeptEntity deptEntity : newDeptList) {
                for (DeptEntity deptEntity1 : deptList) {
                    if (deptEntity1.getDeptNameCode().equals(deptEntity.getDeptNameCode())) {
                        count += 1;
                    }

                }
            }
            for (int i = 0; i < newDeptList.size(); i++) {
                setDeptEntityAndAddStringList(count, newDeptList.get(i), stringList);
            }

            setDeptCode(stringList);

            //设置发送按钮的状态
            setSendState(position);
            setInterestIntent(stringList);
            if (stringList.size() == 0) {
                tvTip.setVisibility(View.VISIBLE);
                tagInterest.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.GONE);
                tagInterest.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTagClick(View view, int position) {
            setText(intentEntitieList, position);
            for (int i = 0; i < tvIntentionTag.getChildCount(); i++) {
                tvIntentionTag.getChildAt(i).setSelected(false);
            }
            view.setSelected(true);
            // position is set before updateDeptsAndAddressForTag, which reads it.
            DetaileFragment.this.position = position;

            updateDeptsAndAddressForTag(position);

            // setDept runs after the department refresh, so a single-department intent overwrites
            // strDept and deptIntentName with its own card values.
            setDept(intentEntitieList.get(position).getDeptList());
            if (!"J01".equals(detaile.getJobFamilyId())) {
                rlInterest.setVisibility(View.GONE);
                deptView.setVisibility(View.GONE);
                rlDept.setVisibility(View.GONE);
            }
        }

        /**
         * After the rebuild, an empty deptCodeList takes the address from the intent or the job,
         * and a non-empty one requests it for the picked codes.
         */
        private void updateDeptsAndAddressForTag(int position) {
            if (DetaileFragment.this.position != -1) {
                detailePosition(position);
            }
            if (deptCodeList.size() == 0) {
                validateTagClick(position);
            } else {
                startRequestCity(deptCodeList, position);
            }
        }

        /**
         * Empty intent location text falls back to the job-level location.
         */
        private void validateTagClick(int position) {
            if (TextUtils.isEmpty(intentEntitieList.get(position).getLocdescs())) {
                tvCounty.setText(detaile.getLocation(mContext));
            } else {
                tvCounty.setText(intentEntitieList.get(position).getLocdescs());
            }
        }
    }

    /**
     * The share dialog pulls its content here; before the detail loads it gets an empty
     * ShareDataModel.
     */
    class MyOnShareListener implements OnShareListener {
        @Override
        public ShareDataModel getShareDataModel() {
            ShareDataModel shareDataModel;
            if (detaile != null) {
                shareDataModel = share();
            } else {
                shareDataModel = new ShareDataModel();
            }
            return shareDataModel;
        }

        /**
         * Uses the first department's banner as the image: one known URL prefix is swapped for
         * another, and if it is absent a second swap is tried, which leaves the banner unchanged
         * when neither prefix occurs. The share link has "#?jobId" replaced by "?&jobId".
         */
        private ShareDataModel share() {
            String logoUrl = "";
            if (detaile.getDeptList() != null && detaile.getDeptList().size() >= 1 && detaile.getDeptList().get(0).getBanner() != null) {
                logoUrl = detaile.getDeptList().get(0).getBanner().contains("http://career.example/reccomm/")
                        ? detaile.getDeptList().get(0).getBanner().replace("http://career.example/reccomm/",
                        "http://w3m.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&")
                        : detaile.getDeptList().get(0).getBanner().replace("http://nkweb-sit.example/reccomm/",
                        "http://w3m-alpha.example/m/Service/MEAPRESTFreeServlet?service=reccomm_dept_image_download&");
            }
            ShareDataModel shareDataModel = new ShareDataModel(
                    detaile.getJobName(),
                    detaile.getMainBusiness(),
                    detaile.getJobShare().replace("#?jobId", "?&jobId"),
                    logoUrl

            );
            return shareDataModel;
        }

        @Override
        public int getShareType() {
            return 17;
        }
    }

    /**
     * Tapping a selected row deselects it, and every row still selected becomes first choice
     * (intentId 1). Tapping an unselected row selects it only while fewer than two rows are
     * selected.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (detailePopuAdapter.getDatas().get(position).isSelect()) {
                detailePopuAdapter.getDatas().get(position).setIsSelect(false);
                detailePopuAdapter.getDatas().get(position).setIntentId(0);
                for (int i = 0; i < detailePopuAdapter.getDatas().size(); i++) {
                    if (detailePopuAdapter.getDatas().get(i).isSelect()) {
                        detailePopuAdapter.getDatas().get(i).setIntentId(1);
                    }
                }
                detailePopuAdapter.notifyDataSetChanged();
            } else {
                int count = 0;
                for (int i = 0; i < detailePopuAdapter.getDatas().size(); i++) {
                    if (detailePopuAdapter.getDatas().get(i).isSelect()) {
                        count++;
                    }
                }
                itemClickEnd(count, position);
            }
        }

        /**
         * The new pick's intentId is count + 1: the first pick gets 1 and the second gets 2; a
         * third attempt (count 2) shows a limit toast and changes nothing.
         */
        private void itemClickEnd(int count, int position) {
            if (count < 2) {
                detailePopuAdapter.getDatas().get(position).setIsSelect(true);
                detailePopuAdapter.getDatas().get(position).setIntentId(count + 1);
                detailePopuAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(getString(R.string.str_detailefragmeng_interest_department_num));
            }
        }
    }
}
