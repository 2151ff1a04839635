/*
 * Shows one questionnaire linked to a push-data entry and lets the user answer and submit it, or
 * shows a stored copy read-only once it has been submitted. onCreate reads the intent extras, and
 * initDate then either rebuilds a locally saved submitted page or starts server requests whose
 * results callBack routes by comparing Feature ids. setTitle numbers the subjects; initView and
 * addQuestion then build one view per subject into a detached container that is attached on the UI
 * thread. The option click listeners and the text watchers write selection state and answers into
 * theQuesitionList, with imglist indexed by question and then by option. The submit listener
 * checks those answers and sends thePage; on success the page is saved locally and the activity
 * finishes.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.me.entity.MyOptionListEntity;
import com.huawei.ihuaweimodel.me.entity.MyQuesitionEntity;
import com.huawei.ihuaweimodel.me.entity.MySendQuestionEntity;
import com.huawei.ihuaweimodel.me.entity.MySubjectListEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many view fields (addLayout, llAns, etAns, lineView, ansView) are reused as scratch slots while
 * questions are built, so setLayoutShow and setQuestionLayout always act on whichever row was
 * inflated last.
 */
public class MeQuesitionActivity extends BaseActivity {

    /**
     * Switches between loading, error and empty states; beginRequest is called before any load and
     * endRequest only after the questions are attached.
     */
    @ViewInject(R.id.offer_question_loadingpager)
    private LoadingPager loadingPager;
    /**
     * Request handle for the questionnaire fetch; callBack matches its getId() to tell this result
     * apart from the other two requests.
     */
    private Feature<ResultForJob<MyQuesitionEntity>> featureQuesition;
    private Feature<ResultForJob<String>> featureSendQues;
    /**
     * Subject list of the page being shown. setTitle and addQuestion assign it, and the listeners
     * mutate its answer and queState in place.
     */
    private List<MySubjectListEntity> theQuesitionList;
    private LinearLayout addLayout;
    private View queView;
    private LayoutInflater xInflater;
    private LinearLayout llAns;
    private List<ImageView> imglist2;
    /**
     * Outer index is the question position and inner index is the option position, so listeners
     * can find the indicator icon with imglist.get(i).get(j).
     */
    private List<List<ImageView>> imglist = new ArrayList<>();
    private String userId;
    /**
     * Page returned by the server fetch; the submit listener reads its subject list, which holds
     * the answers written through theQuesitionList.
     */
    private MyQuesitionEntity thePage;
    /**
     * Copy built at submit time and persisted only after the server reports success.
     */
    private MyQuesitionEntity thePageSave;
    private View ansView;
    @ViewInject(R.id.submit)
    private Button button;
    private EditText etAns;
    private LoadingDialog loadingDialog;
    private MySendQuestionEntity sendEntity;
    @ViewInject(R.id.lly_test)
    private LinearLayout testLayout;
    private Feature<ResultForJob<UserIdEntity>> userIdFeature;
    private PushDataEntity pushDataEntity;
    private String recruitmentType;
    private View lineView;
    /**
     * Locally stored page for an already committed questionnaire; setQuestionLayout reads earlier
     * free-text answers from it by question index.
     */
    private MyQuesitionEntity mySendQuestionEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_question_activity);
        userId = getIntent().getStringExtra("userId");
        // pushDataEntity is dereferenced without a check below, so the launching intent must
        // supply it.
        pushDataEntity = (PushDataEntity) getIntent().getSerializableExtra("pushDataEntity");
        // Marks this push entry as read as soon as the screen opens, whether or not the user
        // answers.
        SharePreferenceManager.updatePushDataRead(context, pushDataEntity);
        recruitmentType = getIntent().getStringExtra("recruitmentType");
        //recruitmentType为空时从推送数据中取
        if (StringUtils.isEmptyOrNull(recruitmentType)) {
            // Once this fallback runs, recruitmentType must hold a numeric string, because
            // initDate and callBack parse it into an index of App.TYPE_USERID.
            recruitmentType = pushDataEntity.getRecruitmentType();
        }
        // Kept in a field so the background build in addQuestion can inflate rows.
        xInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shows the loading state at once; the committed path and the fetch path both end it in
        // addQuestion.
        loadingPager.beginRequest();
        button.setOnClickListener(new submitOnClickListener());
        initDate();
    }

    /***
     * Load the questionnaire data.
     */
    private void initDate() {
        if (StringUtils.isEmptyOrNull(userId)) {
            // The cached id is stored under the logged-in user id plus
            // App.TYPE_USERID[recruitmentType]. For example, recruitmentType "1" selects element
            // 1, so the string must parse and be within the array bounds. callBack writes under
            // the same key.
            userId = SharedPreferencesUtil.getString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[Integer.valueOf(recruitmentType)]);
        }
        //根据情况判断问卷是否提交过
        if (pushDataEntity.isCommit()) {
            // The key joins questId, intervieweeId and recruitmentType; callBack saves under this
            // same concatenation after a successful submit.
            mySendQuestionEntity = SharePreferenceManager.getMySendQuestionEntity(context, pushDataEntity.getQuestId() + pushDataEntity.getIntervieweeId() + recruitmentType);
            if (mySendQuestionEntity != null) {
                // Numbering runs before initView because addQuestion displays questionName, which
                // setTitle builds.
                setTitle(mySendQuestionEntity);
                button.setText(getString(R.string.str_mequesitionactivity_submited));
                button.setBackgroundColor(context.getResources().getColor(R.color.me_dialog_line));
                // The button is turned into a disabled "submitted" label so a committed
                // questionnaire cannot be sent twice.
                button.setClickable(false);
                initView(mySendQuestionEntity);
            }
        }
        if (StringUtils.isEmptyOrNull(userId) && !pushDataEntity.isCommit()) {
            // Only a not yet committed questionnaire needs the server-side user id; the answer
            // comes back through callBack and is cached there.
            userIdFeature = MeHttpService.getUserId(context, callBack, SharePreferenceManager.getUserId(context), recruitmentType, "userIdService");
        }
        if (PublicUtil.isNetActive(context) && !pushDataEntity.isCommit()) {
            // The fetch starts right away with the current userId value, even while the user id
            // request above may still be pending.
            featureQuesition = MeHttpService.getMyQuesitionInfo(context, callBack, pushDataEntity.getQuestId(), recruitmentType, userId, pushDataEntity.getIntervieweeId());
        } else if (!pushDataEntity.isCommit()) {
            // Offline and not committed: shows the error view, whose retry button re-issues the
            // fetch.
            loadingPager.showExceptionInfo();
        }

        //设置重试按钮的操作
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                // Retry always re-requests the questionnaire and does not look at the commit flag.
                featureQuesition = MeHttpService.getMyQuesitionInfo(context, callBack, pushDataEntity.getQuestId(), recruitmentType, userId, pushDataEntity.getIntervieweeId());
            }
        });

    }

    /**
     * Resets each subject to unanswered (queState 0) and prefixes its 1-based number. For example,
     * subject "Age" at index 0 becomes "1、Age". Because it builds from subjectName and not
     * questionName, calling it again does not stack prefixes.
     */
    private void setTitle(MyQuesitionEntity mySendQuestionEntity) {
        //给每一道题添加题号
        theQuesitionList = mySendQuestionEntity.getSubjectList();
        for (int i = 0; i < theQuesitionList.size(); i++) {
            theQuesitionList.get(i).setQueState(0);
            theQuesitionList
                    .get(i)
                    .setQuestionName(
                            (i + 1) + "、"
                                    + theQuesitionList.get(i).getSubjectName());
        }
    }

    /***
     * Set UI.
     */
    private void initView(MyQuesitionEntity page) {
        TextView pageTxt = (TextView) findViewById(R.id.txt_title);
        // The page title comes from the entity; the question rows are built separately.
        pageTxt.setText(page.getQuestName());
        //在子线程中进行题目加载
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // addQuestion touches only views that are not yet attached and hands the finished
                // container back through runOnUiThread.
                addQuestion(page);
            }
        });
    }

    /***
     * Add question.
     */
    private void addQuestion(MyQuesitionEntity page) {
        //为了防止在子线程中view直接和UI交互会导致的问题，我们把加好题的布局放在装在器里面，最后再把装好题的布局放到主线程中结束。
        final LinearLayout layoutContainer = new LinearLayout(context);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        // Reassigned from the page passed in, so the listeners refer to the same subject objects
        // that are shown.
        theQuesitionList = page.getSubjectList();
        for (int i = 0; i < theQuesitionList.size(); i++) {
            // 加载题目的布局文件
            queView = xInflater.inflate(R.layout.me_quesition_layout, null);
            TextView txtQue = (TextView) queView
                    .findViewById(R.id.txt_question_item);

            addLayout = (LinearLayout) queView.findViewById(R.id.lly_answer);
            // Type "1" (single choice) gets a red " *" suffix, type "2" (multiple choice) gets the
            // select hint, and any other type is treated as type 3. When committed, the stored
            // answer is appended in parentheses, e.g. "2、Team (A|C) ".
            if (theQuesitionList.get(i).getSubjectType().equals("1")) {

                if (pushDataEntity.isCommit()) {
                    set(txtQue, theQuesitionList.get(i).getQuestionName() + " (" + theQuesitionList.get(i).getAnswer() + ") ", 1);
                } else {
                    set(txtQue, theQuesitionList.get(i).getQuestionName(), 1);
                }
            } else if (theQuesitionList.get(i).getSubjectType().equals("2")) {
                if (pushDataEntity.isCommit()) {
                    set(txtQue, theQuesitionList.get(i).getQuestionName() + " (" + theQuesitionList.get(i).getAnswer() + ") ", 2);
                } else {
                    set(txtQue, theQuesitionList.get(i).getQuestionName(), 2);
                }
            } else {
                set(txtQue, theQuesitionList.get(i).getQuestionName(), 3);
            }
            // A subject with a null or empty option list is rendered as a single free-text row by
            // setQuestionLayout.
            List<MyOptionListEntity> theAnswerList = theQuesitionList.get(i).getOptionList();
            //装选项图片的集合
            if (theAnswerList == null || theAnswerList.isEmpty()) {
                setQuestionLayout(i);
            } else {
                imglist2 = new ArrayList<ImageView>();
                int answerSize = theAnswerList.size();
                // A type-3 subject that still carries options gets just one row, which serves as
                // its text field.
                if ("3".equals(theQuesitionList.get(i).getSubjectType())) {
                    answerSize = 1;
                }
                for (int j = 0; j < answerSize; j++) {

                    ansView = xInflater.inflate(R.layout.me_answer_layout, null);
                    llAns = (LinearLayout) ansView
                            .findViewById(R.id.lly_answer_size);
                    TextView txtAns = (TextView) ansView
                            .findViewById(R.id.txt_answer_item);
                    final ImageView image = (ImageView) ansView.findViewById(R.id.image);
                    // Committed questionnaires hide the selection icon, because the answer already
                    // appears in the question text.
                    if (pushDataEntity.isCommit()) {
                        image.setVisibility(View.GONE);
                    }

                    etAns = (EditText) ansView.findViewById(R.id.et_quesition);

                    lineView = ansView.findViewById(R.id.vw_line);
                    // setLayoutShow works on the llAns, etAns and lineView fields just assigned
                    // from this row, so it must run after those lookups.
                    if ("3".equals(theQuesitionList.get(i).getSubjectType())) {
                        setLayoutShow(true);
                        final int finalI = i;
                        // Every edit overwrites the subject's answer; queState is not changed, and
                        // submit skips the queState check for type 3.
                        etAns.addTextChangedListener(new ZTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                theQuesitionList.get(finalI).setAnswer(s.toString());
                            }
                        });
                    } else {
                        setLayoutShow(false);
                    }
                    //如果是最后一项,处理下面的线
                    if (j == theAnswerList.size() - 1) {
                        lineView.setVisibility(View.GONE);
                    }
                    //判断选项类型是多选还是单选，并设置成相应的图标。
                    if (theQuesitionList.get(i).getSubjectType().equals("2")) {
                        // The multiple-choice icon marks the row as a checkbox; every other type
                        // gets the radio icon.
                        image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.multiselect_false));
                    } else {
                        image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.radio_false));
                    }
                    // Added in row order, so the position in imglist2 equals option index j.
                    imglist2.add(image);
                    // Shows the option name and value separated by three spaces, e.g. "A   Yes".
                    txtAns.setText(theAnswerList.get(j).getOptionName()
                            + "   " + theAnswerList.get(j).getOptionValue());
                    LinearLayout llyAnswerSize = (LinearLayout) ansView.findViewById(R.id.lly_answer_size);
                    // The whole row is the tap target; the listener captures the question index,
                    // the option index and this question's option list.
                    llyAnswerSize.setOnClickListener(new answerItemOnClickListener(i, j, theAnswerList));
                    addLayout.addView(ansView);
                }
            }
            //最后把所有单元选择项图片添加到相同的集合里面
            imglist.add(imglist2);
            layoutContainer.addView(queView);

        }
        //把装好题的答题layout放到主线程中处理
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaching and ending the loading state both happen here because views may only
                // join the visible hierarchy on the main thread.
                testLayout.addView(layoutContainer);
                loadingPager.endRequest();
            }
        });

    }

    /**
     * 设置题目layout。主要是针对简答题
     *
     * @param i 题目下标
     */
    private void setQuestionLayout(int i) {
        // Builds the free-text row for subject i and fills the shared row fields that
        // setLayoutShow and the final addView read.
        ansView = xInflater.inflate(R.layout.me_answer_layout, null);
        llAns = (LinearLayout) ansView.findViewById(R.id.lly_answer_size);
        etAns = (EditText) ansView.findViewById(R.id.et_quesition);
        if (pushDataEntity.isCommit()) {
            // In committed mode mySendQuestionEntity is the page being shown, so index i refers to
            // the same subject.
            String answer = mySendQuestionEntity.getSubjectList().get(i).getAnswer();
            if (StringUtils.isEmptyOrNull(answer)) {
                // An empty stored answer is shown as a "not entered" placeholder instead of a
                // blank field.
                etAns.setText(getString(R.string.str_mequesitionactivity_un_input));
            } else {

                etAns.setText(mySendQuestionEntity.getSubjectList().get(i).getAnswer());
            }
            // Committed answers are made unfocusable so they cannot be edited.
            etAns.setFocusable(false);
        }
        lineView = ansView.findViewById(R.id.vw_line);
        //如果是简答题我们就将下面该题的答题空间放开
        if ("3".equals(theQuesitionList.get(i).getSubjectType())) {
            setLayoutShow(true);
            final int finalI = i;
            // Keeps the subject's answer in step with the text; only afterTextChanged does any
            // work.
            etAns.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    theQuesitionList.get(finalI).setAnswer(s.toString());
                }
            });

        } else {
            setLayoutShow(false);
        }
        // Appended to the answer area of the question currently being built in addQuestion.
        addLayout.addView(ansView);
    }

    /**
     * @param isShow true表示简答题。false表示非简答题
     */
    private void setLayoutShow(boolean isShow) {
        // true shows the text field and hides the option row and divider; false does the reverse.
        if (isShow) {
            llAns.setVisibility(View.GONE);
            etAns.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {

            llAns.setVisibility(View.VISIBLE);
            etAns.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * Setting the text color and size.
     */
    private void set(TextView tvTest, String content, int type) {
        // Only the suffix after content is styled. For example, content "1、Age" (5 chars) with
        // type 1 gives w = "1、Age  *", so the span covers indices 5 to 8.
        String w;
        if (type == 2) {
            w = content + getString(R.string.str_mequesitionactivity_select_ti);
        } else if (type == 1) {
            w = content + "  *";
        } else {
            w = content + "  ";
        }
        int start = content.length();
        int end = w.length();
        // 第一步：设置TextView的文本，将其转换为Spannable对象
        Spannable word = new SpannableString(w);
        // 第二步：声明specialTextSize的Span对象，Flag使用Spannable.SPAN_INCLUSIVE_INCLUSIVE
        AbsoluteSizeSpan specialTextSize = new AbsoluteSizeSpan(25);
        // 第三步：使用setSpan方法，将指定位置的Span效果设置为SpecialTextSize
        word.setSpan(specialTextSize, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 设置黑体
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        word.setSpan(bold, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 设置亮红色
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);

        // 4. 设置文本的前景色
        word.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Type 3 adds only two spaces, so its styled range shows nothing visible.
        tvTest.setText(word);
    }

    /**
     * Click handler for one option row: i is the question position and j the option position in
     * theAnswerLists.
     */
    class answerItemOnClickListener implements View.OnClickListener {
        private int i;
        private int j;
        private List<MyOptionListEntity> theAnswerLists;

        public answerItemOnClickListener(int i, int j, List<MyOptionListEntity> theAnswerLists) {
            this.i = i;
            this.j = j;
            this.theAnswerLists = theAnswerLists;
        }

        @Override
        public void onClick(View v) {
            //多选，切换该项的选中状态并更新该题答案
            if (theQuesitionList.get(i).getSubjectType().equals("2")) {

                // Multiple choice: a tap toggles this option's ansState and swaps its icon between
                // checked and unchecked.
                if (!theAnswerLists.get(j).isAnsState()) {
                    imglist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.mipmap.multiselect_true));
                    theAnswerLists.get(j).setAnsState(true);
                } else {
                    imglist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.mipmap.multiselect_false));
                    theAnswerLists.get(j).setAnsState(false);
                }
                // Rebuilds the answer from all selected option names joined by "|". For example, A
                // and C selected gives "A|C|", which is trimmed to "A|C"; with nothing selected
                // the answer stays "".
                String answer = "";
                for (int m = 0; m < theAnswerLists.size(); m++) {
                    if (theQuesitionList.get(i).getOptionList().get(m).isAnsState()) {
                        answer += theQuesitionList.get(i).getOptionList().get(m).getOptionName() + "|";
                    }
                }
                if (!StringUtils.isEmptyOrNull(answer)) {
                    answer = answer.substring(0, answer.length() - 1);
                }
                theQuesitionList.get(i).setAnswer(answer);
                LogUtils.error("answer==" + theQuesitionList.get(i).getAnswer());
                // queState becomes 1 at the first selected option and the loop stops; if none is
                // selected, every pass sets 0.
                for (int z = 0; z < theAnswerLists.size(); z++) {
                    if (theAnswerLists.get(z).isAnsState()) {
                        theQuesitionList.get(i).setQueState(1);
                        break;
                    } else {
                        theQuesitionList.get(i).setQueState(0);
                    }
                }
            } else if (theQuesitionList.get(i).getSubjectType().equals("1")) {//单选，没有被选中设置成被选中,并将此项强制作为该题答案
                // Single choice: all options and icons are cleared first, so exactly one option
                // ends up selected.
                for (int z = 0; z < theAnswerLists.size(); z++) {

                    theAnswerLists.get(z).setAnsState(false);
                    imglist.get(i).get(z).setBackgroundDrawable(getResources().getDrawable(R.mipmap.radio_false));
                }

                // Tapping the selected option again keeps it selected, so a radio question cannot
                // return to unanswered.
                if (!theAnswerLists.get(j).isAnsState()) {
                    imglist.get(i).get(j).setBackgroundDrawable(getResources().getDrawable(R.mipmap.radio_true));
                    theAnswerLists.get(j).setAnsState(true);
                    theQuesitionList.get(i).setQueState(1);
                    theQuesitionList.get(i).setAnswer(theAnswerLists.get(j).getOptionName());
                } else {
                    theAnswerLists.get(j).setAnsState(true);
                    theQuesitionList.get(i).setQueState(1);
                    theQuesitionList.get(i).setAnswer(theAnswerLists.get(j).getOptionName());
                }
                LogUtils.error("single answer==" + theQuesitionList.get(i).getAnswer());
            }
        }
    }

    class submitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Submission is blocked at the first non-type-3 question with queState 0, and the
            // toast shows its 1-based number.
            boolean isState = true;
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < theQuesitionList.size(); i++) {
                List<MyOptionListEntity> theAnswerList = theQuesitionList
                        .get(i).getOptionList();
                //有一道题没按就不能保存
                if ((theQuesitionList.get(i).getQueState() == 0) && !theQuesitionList.get(i).getSubjectType().equals("3")) {
                    String daoTiNum = String.format(
                            getString(R.string.str_mequesitionactivity_ti_not_answer), i + 1);
                    Toast.makeText(getApplicationContext(), daoTiNum,
                            Toast.LENGTH_LONG).show();
                    jsonArray = null;
                    isState = false;
                    break;
                }

                // Collects the selected options of each question into JSON objects; this array is
                // only logged and is not part of the request.
                for (int j = 0; theAnswerList != null && j < theAnswerList.size(); j++) {
                    //只取被选中的那一项，保存到新的集合中，集合存取时采用JSONArray
                    if (theAnswerList.get(j).isAnsState()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("subjectId", theQuesitionList.get(i)
                                    .getSubjectId());
                            json.put("subjectName", theQuesitionList.get(i)
                                    .getSubjectName());
                            json.put("optionId", theAnswerList.get(j).getOptionName());
                            json.put("optionList", theQuesitionList.get(i)
                                    .getOptionList());
                            jsonArray.put(json);
                        } catch (JSONException e) {
                            LogUtils.error(e.getMessage());
                        }

                    }
                }
            }
            if (isState) {
                // Logs each collected entry; a missing key throws JSONException, which is caught
                // and logged.
                if (jsonArray.length() > 0) {
                    Log.e("af", jsonArray.toString());
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        //解析jsonArray
                        try {
                            JSONObject job = jsonArray.getJSONObject(i);
                            Log.e("----", "pageId--------" + job.get("pageId"));
                            Log.e("----", "questid--------" + job.get("questid"));
                            Log.e("----", "quesitionId--------" + job.get("quesitionId"));
                        } catch (JSONException e) {
                            LogUtils.error(e.getMessage());
                        }
                    }
                }
                // The dialog stays up until callBack dismisses it on success or on failure of the
                // send request.
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setMessage(getString(R.string.str_mequesitionactivity_submiting));
                loadingDialog.show();
                sendEntity = new MySendQuestionEntity();
                // The request carries thePage's subject list, whose answers and ansState flags
                // were written through theQuesitionList.
                sendEntity.setData(thePage.getSubjectList());
                sendEntity.setServiceName("remoteQuestService");
                sendEntity.setQuestName(thePage.getQuestName());
                sendEntity.setQuestId(thePage.getQuestId());
                sendEntity.setIntervieweeId(thePage.getIntervieweeId());
                sendEntity.setLanguage(thePage.getLanguage());
                sendEntity.setRecruitmentType(recruitmentType);
                sendEntity.setUserId(userId);
                thePageSave = new MyQuesitionEntity();
                // Keeps only the subject list and name, which are what setTitle and initView read
                // when the committed page is shown later.
                thePageSave.setSubjectList(thePage.getSubjectList());
                thePageSave.setQuestName(thePage.getQuestName());
                // The result arrives in callBack, matched through featureSendQues.getId().
                featureSendQues = MeHttpService.sendMyQuesitionInfo(context, callBack, sendEntity);

            }

        }
    }

    /**
     * Shared by all three requests. Each branch compares the returned id with one stored Feature,
     * and a null Feature means that request was never made.
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (featureQuesition != null
                    && id == featureQuesition.getId()) {
                LogUtils.error(featureQuesition.getData().getData().toString());
                // Stores the fetched page for the submit step, then numbers and builds it.
                thePage = featureQuesition.getData().getData();
                setTitle(thePage);
                initView(thePage);
            }
            if (userIdFeature != null
                    && id == userIdFeature.getId()) {
                // Status 99 shows the empty view in place of a user id.
                if (userIdFeature.getStatus() == 99) {
                    loadingPager.showEnptyInfo();
                } else {
                    ResultForJob<UserIdEntity> data = userIdFeature.getData();
                    if (data != null && data.getData() != null) {
                        // Caches under the same key that initDate reads, so later launches can
                        // skip this request.
                        SharedPreferencesUtil.putString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[Integer.valueOf(recruitmentType)], data.getData().getUserId());
                        userId = data.getData().getUserId();
                    }
                }
            }
            if (featureSendQues != null
                    && id == featureSendQues.getId()) {
                loadingDialog.dismiss();
                Intent intent = getIntent();
                // The launching intent is returned with isSubmit true, so the caller can tell that
                // the questionnaire was sent.
                intent.putExtra("isSubmit", true);
                SharePreferenceManager.updatePushData(context, pushDataEntity.getQuestId(), pushDataEntity.getIntervieweeId());
                // Saved under the questId + intervieweeId + recruitmentType key that initDate
                // reads when the push entry is committed.
                SharePreferenceManager.addMySendQuestionEntity(context, pushDataEntity.getQuestId() + pushDataEntity.getIntervieweeId() + recruitmentType, thePageSave);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            if (featureQuesition != null
                    && id == featureQuesition.getId()) {
                LogUtils.error("featureQuesition---onfail=" + msg);
                // A failure message containing the "already exists" string is treated as already
                // submitted: a toast appears and the empty view replaces the error view.
                if (msg != null && msg.contains(getString(R.string.str_mequesitionactivity_wenjuan_exist))) {
                    ToastUtils.showToast(getString(R.string.str_mequesitionactivity_wenjuan_submit));
                    loadingPager.showEnptyInfo();
                } else {
                    loadingPager.showExceptionInfo();
                }

            }
            // The user id branch and the send branch are exclusive here, but a questionnaire fetch
            // failure is checked on its own above.
            if (userIdFeature != null
                    && id == userIdFeature.getId()) {
                loadingPager.showExceptionInfo();
            } else if (featureSendQues != null
                    && id == featureSendQues.getId()) {
                loadingDialog.dismiss();
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtils.showToast("" + msg);
            }
        }
    };

}
