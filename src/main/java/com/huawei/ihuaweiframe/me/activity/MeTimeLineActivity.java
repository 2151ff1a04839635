/*
 * Shows the progress of one job application as a four-stage timeline (stage images, connecting
 * lines and stage text) with an optional survey block. Intent extras fill the fields in onCreate,
 * and once getUserIdSuccess delivers the user id, initDate picks one of two flows. In the normal
 * flow a progress request is sent; when it returns, the shared callBack draws the timeline from
 * the first progress entry. It may also chain a survey request whose reply comes back through the
 * same callback. When isRecommend is "1" the timeline is drawn from intent status strings by
 * setFaceType, and only the survey is requested. The survey button opens a question screen, and
 * onActivityResult hides the survey block after a reported submission.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MyTimeLineBean;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.huawei.mjet.utility.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * 流程进展
 * 
 */
public class MeTimeLineActivity extends ChanceBaseIdActivity {

    @ViewInject(R.id.tv_me_jobname)
    private TextView tvJobName;
    @ViewInject(R.id.me_face_image_1)
    private ImageView image1;
    @ViewInject(R.id.me_face_image_2)
    private ImageView image2;
    @ViewInject(R.id.me_face_image_3)
    private ImageView image3;
    @ViewInject(R.id.me_face_image_4)
    private ImageView image4;
    @ViewInject(R.id.tv_1)
    private TextView tv1;
    @ViewInject(R.id.tv_2)
    private TextView tv2;
    @ViewInject(R.id.tv_3)
    private TextView tv3;
    @ViewInject(R.id.tv_4)
    private TextView tv4;
    @ViewInject(R.id.view_1)
    private View view1;
    @ViewInject(R.id.view_2)
    private View view2;
    @ViewInject(R.id.view_3)
    private View view3;
    @ViewInject(R.id.fl_table)
    private FrameLayout flTable;
    @ViewInject(R.id.me_progress_link)
    private Button btQuesition;
    @ViewInject(R.id.ll_no_comein)
    private LinearLayout hrRecommend;
    @ViewInject(R.id.offer_loadingpager)
    private LoadingPager loadingPager;
    /**
     * Set by getUserIdSuccess and passed to both the progress request and the survey request.
     */
    private String userId;
    private String jobId;
    private String jobName;
    private String recruitmentType;
    private String jobIntentId;
    /**
     * Handle of the progress request; it stays null in the recommended flow, and the callback
     * relies on that to stop before drawing from progress data.
     */
    private Feature<PageResultForJob<MyTimeLineBean>> feature;
    /**
     * Handle of the survey request, assigned either from initDate or from inside the callback
     * after a non-empty progress reply.
     */
    private Feature<UserResult> featureSurvey;
    /**
     * Survey id taken from the survey reply; a non-empty value shows flTable and is later handed
     * to the question screen.
     */
    private String quesId;
    private String mailingId;
    private String intervieweeeId;
    /**
     * Time in milliseconds of the last accepted survey-button click, used for a one-second
     * debounce.
     */
    private long lastClickQuestion;
    private String intervieweeStatus;
    private String employmentStatus;
    /**
     * Only the exact string "1" selects the recommended flow; null or any other value uses the
     * normal progress request.
     */
    private String isRecommend;
    
    /**
     * One callback serves both requests; the flag is compared with each Feature's id to tell which
     * reply arrived, so both blocks below can be checked for one call.
     */
    private ResultCallback callBack = new ResultCallback() {
        public void onSuccess(int flag) {
            if (null != feature && flag == feature.getId()) {
                // A status of 99 on the progress reply shows the empty page with retry and draws
                // nothing.
                if (feature.getStatus() == 99) {
                    loadingPager.showEmptyInfoWithRetry();
                    return;
                }
                // A non-empty entry list ends the loading state; the survey request is chained
                // only when an interviewee id came with the intent.
                if (feature.getData().getData().size() > 0 ) {
                    // 获取问卷id
                    if(!StringUtils.isEmptyOrNull(intervieweeeId)){
                        featureSurvey = MeHttpService.getSurveyNotice(context, callBack, recruitmentType, jobId, userId ,intervieweeeId);
                    }
                    loadingPager.endRequest();
                } else {
                    // An empty entry list is treated like status 99: empty page with retry and no
                    // drawing.
                    loadingPager.showEmptyInfoWithRetry();
                    return;
                }
            }
            if (null != featureSurvey && flag == featureSurvey.getId()) {
                // A survey reply with status 99 is dropped silently, leaving the survey block and
                // timeline as they are.
                if (featureSurvey.getStatus() == 99) {
                    return;
                }
                LogUtils.error(featureSurvey.getData().getData());
                quesId = featureSurvey.getData().getData();
                if (!StringUtils.isEmptyOrNull(quesId)) {
                    flTable.setVisibility(View.VISIBLE);
                    // When a survey id is found the method returns here, so a survey reply never
                    // redraws the timeline in that case.
                    return;
                } else {
                    LogUtils.error(String.valueOf(featureSurvey.getData().getData()));
                }
            }
            // 内推流程没有进展数据
            if (null == feature) {
                // In the recommended flow feature is null, so a survey reply without an id ends
                // here; in the normal flow both the progress reply and a survey reply without an
                // id go on to draw the timeline.
                return;
            }
            MyTimeLineBean ret = new MyTimeLineBean();
            // Only the first entry drives the timeline; the list was checked as non-empty when the
            // progress reply arrived, and the new bean above is discarded.
            ret = feature.getData().getData().get(0);
            tvJobName.setText(jobName);
            String type = ret.getPortalCode();
            updateImage(ret, type);
        }

        @Override
        public void onFail(int flag, String method, Exception e) {
            // A progress failure shows the exception page, while a survey failure is only logged
            // and changes nothing on screen.
            if (null != feature && flag == feature.getId()) {
                LogUtils.error("feature---onfail");
                loadingPager.showExceptionInfo();
            }
            
            if(null != featureSurvey && flag == featureSurvey.getId()){
                LogUtils.error("featureQuesition---onfail="+method);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any missing extra leaves its field null; the fields are filled before super.onCreate
        // runs.
        jobId = getIntent().getStringExtra("jobId");
        recruitmentType = getIntent().getStringExtra("recruitmentType");
        jobName = getIntent().getStringExtra("jobName");
        jobIntentId = getIntent().getStringExtra("jobIntentId");
        mailingId = getIntent().getStringExtra("mailingId");
        intervieweeeId = getIntent().getStringExtra("intervieweeeId");
        intervieweeStatus = getIntent().getStringExtra("intervieweeStatus");
        employmentStatus = getIntent().getStringExtra("employmentStatus");
        isRecommend = getIntent().getStringExtra("isRecommend");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_progress_timeline_activity);
        setListener();
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {

            @Override
            public void retry() {
                // Retry restarts the loading state and calls the inherited getResumePercent rather
                // than initDate.
                loadingPager.beginRequest();
                getResumePercent();
            }
        });
    }

    private void setListener() {
        // One listener instance serves the job name and stages three and four, branching on the
        // view id.
        MyListener myListener = new MyListener();
        tvJobName.setOnClickListener(myListener);
        image3.setOnClickListener(myListener);
        image4.setOnClickListener(myListener);
        btQuesition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-second debounce: a click at 5000 ms is accepted, one at 5600 ms is ignored
                // (600 is not above 1000), and one at 6100 ms is accepted.
                if (System.currentTimeMillis() - lastClickQuestion > 1000) {
                    lastClickQuestion = System.currentTimeMillis();
                    PushDataEntity pushDataentity = new PushDataEntity();
                    pushDataentity.setQuestId(quesId);
                    pushDataentity.setRecruitmentType(recruitmentType);
                    pushDataentity.setIntervieweeId(intervieweeeId);
                    OpenActivity.getInstance().openQuestionActivity(context, pushDataentity, userID);
                    // The button stays unclickable after opening the question screen until
                    // onResume re-enables it.
                    btQuesition.setClickable(false);
                }
            }
        });
    }

    class MyListener implements View.OnClickListener {

        public void onClick(View v) {
            // In the recommended flow none of the three targets opens anything, whatever the
            // timeline shows.
            boolean isRecommen="1".equals(isRecommend);
            switch (v.getId()) {
                case R.id.tv_me_jobname:
                    //如果是内推则不能进入职位详情页
                    if (!isRecommen) {
                        OpenActivity.getInstance().openJobActiviy(context, jobId, jobIntentId,
                                recruitmentType);
                    }
                    break;
                case R.id.me_face_image_3:
                  //如果是内推则不能进入完成offer中
                    if (!isRecommen) {
                        OpenActivity.getInstance().openMeAcceptOfferActivity(context);
                    }
                    break;
                case R.id.me_face_image_4:
                  //如果是内推则不能进入入职指南
                    if (!isRecommen) {
                        OpenActivity.getInstance().openWelcomeActivity(context);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void getUserIdSuccess(String userId) {
        // Receiving the user id is what starts loading; nothing is requested before this point.
        this.userId = userId;
        initDate();
    }

    @Override
    protected void getUserIdFail() {
        // Without a user id no request is sent, and the page shows the exception state.
        loadingPager.showExceptionInfo();
    }

    private void initDate() {
        // The recommended flow has no progress data to wait for, so loading ends at once and the
        // timeline comes from the intent's status strings.
        if("1".equals(isRecommend)) {
            if(null != loadingPager) {
                loadingPager.endRequest();
            }
            setFaceType();
            if(!StringUtils.isEmptyOrNull(intervieweeeId)){
                featureSurvey = MeHttpService.getSurveyNotice(context, callBack, recruitmentType, jobId, userId ,intervieweeeId);
            }
            // The recommended-only layout is shown in this flow and hidden in the other.
            hrRecommend.setVisibility(View.VISIBLE);
        } else {
            if(null != loadingPager) {
                loadingPager.beginRequest();
            }
            hrRecommend.setVisibility(View.GONE);
            // The locale and service name are fixed arguments; the reply arrives through callBack
            // and is matched by this Feature's id.
            feature = MeHttpService.getMeOfferProgress(context, callBack, "zh_CN", userId, jobId,
                    mailingId, recruitmentType, "interviewService");
        }
    }

    protected void onResume() {
        super.onResume();
        // Re-enables the survey button after returning from the question screen, undoing the
        // disable done on click.
        btQuesition.setClickable(true);
    }

    /**
     * Fills the four-stage timeline from one progress entry. Interview code 42 or 47 is checked
     * first and overrides the portal code, giving the stage-two look. Portal codes 0, 1, 2, 3 and
     * 12 light stage one, 4 to 7 stage two, and the rest go to updateImageForOfferOrDone.
     */
    @SuppressWarnings("deprecation")
    private void updateImage(MyTimeLineBean ret, String type) {
        if ("42".equals(ret.getInterviewCode()) || "47".equals(ret.getInterviewCode())) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            // Stages three and four lose their clicks here; image3 stays clickable only from the
            // offer stage on, and image4 only at the final stage.
            image3.setClickable(false);
            image4.setClickable(false);
            // Stage text is the portal name and portal date on two lines.
            tv2.setText(ret.getPortalName() + "\n" + ret.getPortalDate());
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));

        } else if ("0".equals(type) || "1".equals(type) || "2".equals(type) || "3".equals(type)||"12".equals(type)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image3.setClickable(false);
            image4.setClickable(false);
            tv1.setText(ret.getPortalName() + "\n" + ret.getPortalDate());
        } else if ("4".equals(type) || "5".equals(type) || "6".equals(type) || "7".equals(type)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setClickable(false);
            image4.setClickable(false);
            tv2.setText(ret.getPortalName() + "\n" + ret.getPortalDate());
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
        } else {
            updateImageForOfferOrDone(ret, type);
        }
    }

    /**
     * Codes 8 and 11 light stages one to three and keep stage four unclickable; 9, 10 and 13 light
     * all four stages and every connecting line. Any other code leaves the timeline as the layout
     * drew it.
     */
    @SuppressWarnings("deprecation")
    private void updateImageForOfferOrDone(MyTimeLineBean ret, String type) {
        if ("8".equals(type) || "11".equals(type)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setImageResource(R.mipmap.me_line_offer_s);
            image4.setClickable(false);
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view2.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            tv3.setText(ret.getPortalName() + "\n" + ret.getPortalDate());
        } else if ("9".equals(type) || "10".equals(type) || "13".equals(type)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setImageResource(R.mipmap.me_line_offer_s);
            image4.setImageResource(R.mipmap.me_line_done_s);
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view2.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view3.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            tv4.setText(ret.getPortalName() + "\n" + ret.getPortalDate());
        }
    }

    /**
     * Draws the timeline for the recommended flow by matching the intent's status strings against
     * localized string resources. intervieweeStatus 42 or 47 is checked first and gives stage two;
     * otherwise employmentStatus is matched against the waiting, interview, offer and employment
     * lists, in that order. The status text itself becomes the stage text with no date. For
     * example, an employmentStatus equal to the second offer-state string lights stages one to
     * three and writes it under stage three. A status matching no list leaves only the job name
     * set.
     */
    public void setFaceType() {
        tvJobName.setText(jobName);
        String[] arrary1 = {"42", "47"};
        String[] arrary2 = {getString(R.string.str_metimelineactivity_abort_send),
                getString(R.string.str_metimelineactivity_waite_look),
                getString(R.string.str_metimelineactivity_looked),
                getString(R.string.str_metimelineactivity_no_job),
                getString(R.string.str_metimelineactivity_finished)};
        String[] arrary3 = {getString(R.string.str_metimelineactivity_meeting_state1),
                getString(R.string.str_metimelineactivity_meeting_state2),
                getString(R.string.str_metimelineactivity_meeting_state3),
                getString(R.string.str_metimelineactivity_meeting_state4)};
        String[] arrary4 = {getString(R.string.str_metimelineactivity_offer_state1),
                getString(R.string.str_metimelineactivity_offer_state2)};
        String[] arrary5 = {getString(R.string.str_metimelineactivity_job_state1),
                getString(R.string.str_metimelineactivity_job_state2),
                getString(R.string.str_metimelineactivity_job_state3)};
        // The interview code wins over employmentStatus, as in updateImage.
        if (contains(arrary1, intervieweeStatus)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setClickable(false);
            image4.setClickable(false);
            tv2.setText(employmentStatus + "\n");
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
        } else if (contains(arrary2, employmentStatus)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image3.setClickable(false);
            image4.setClickable(false);
            tv1.setText(employmentStatus + "\n");
        } else if (contains(arrary3, employmentStatus)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setClickable(false);
            image4.setClickable(false);
            tv2.setText(employmentStatus + "\n");
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
        } else if (contains(arrary4, employmentStatus)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setImageResource(R.mipmap.me_line_offer_s);
            image4.setClickable(false);
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view2.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            tv3.setText(employmentStatus + "\n");
        } else if (contains(arrary5, employmentStatus)) {
            image1.setImageResource(R.mipmap.me_line_success_s);
            image2.setImageResource(R.mipmap.me_line_pass_s);
            image3.setImageResource(R.mipmap.me_line_offer_s);
            image4.setImageResource(R.mipmap.me_line_done_s);
            view1.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view2.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            view3.setBackgroundColor(context.getResources().getColor(R.color.me_edit_line));
            tv4.setText(employmentStatus + "\n");
        }
    }

    /**
     * Uses List.contains, which compares with equals; a null status never matches because every
     * array holds codes or resource strings.
     */
    private boolean contains(String[] arrary, String stuString) {
        boolean isContain = false;
        List<String> lists = Arrays.asList(arrary);
        isContain = lists.contains(stuString);
        return isContain;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request code 3 with isSubmit true hides the survey
        // block.
        if (resultCode != RESULT_CANCELED) {
            if(requestCode==3&&data.getBooleanExtra("isSubmit", false)){
             // isSubmit为true，则问卷提交成功，需要隐藏问卷。
                flTable.setVisibility(View.GONE);
             }
        }
    }
}
