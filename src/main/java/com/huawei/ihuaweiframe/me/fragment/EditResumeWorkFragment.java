/*
 * Lets the user add a work-experience entry to a resume, or edit or delete an existing one, and
 * then sends the whole resume to the server. onViewCreated reads the resume and an index from the
 * host activity's intent. Index -1 means a new entry; any other index loads that entry into the
 * form. The title-bar right button calls save, which checks the form through getResumeStrs and
 * setWorkData, writes the values into the entry and calls saveData. delete removes the entry and
 * also calls saveData. The shared callback either returns the updated resume with RESULT_OK or
 * undoes the list insertion or removal. Leaving compares a concatenated snapshot of the form with
 * the one taken at start to decide whether to ask for confirmation first.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.BitmapUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.EditResumeActivity;
import com.huawei.ihuaweiframe.me.adapter.WheelAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.TimeUtil;
import com.huawei.ihuaweiframe.me.view.EditTextView;
import com.huawei.ihuaweiframe.me.view.LineCircleView;
import com.huawei.ihuaweiframe.me.view.WheelView;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeWorkEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.ArrayList;

/**
 * 简历中工作经历添加和修改的Fragment
 */
public class EditResumeWorkFragment extends BaseFragment {
    @ViewInject(R.id.tv_me_fragment_add_work_delete)
    private Button deleteWork;
    @ViewInject(R.id.tv_me_fragment_add_work_title_tv)
    private TextView contentTitleTV;
    @ViewInject(R.id.tv_me_fragment_add_work_startTime)
    private TextView startTimeTV; // 开始时间
    @ViewInject(R.id.tv_me_fragment_add_work_endTime)
    private TextView endTimeTV; // 结束时间
    @ViewInject(R.id.me_add_work_time_tv)
    private TextView timeTitleTV;
    @ViewInject(R.id.tv_me_fragment_add_work_place)
    private TextView placeTV; // 工作地点
    @ViewInject(R.id.me_add_work_place_tv)
    private TextView placeTitleTV;
    /**
     * 用于模仿时间线的线条
     */
    @ViewInject(R.id.rl_add_work)
    private RelativeLayout addWorkRL;
    /**
     * 用于显示时间的线性布局
     */
    @ViewInject(R.id.ll_add_work_time)
    private LinearLayout addWorkLL;
    @ViewInject(R.id.et_me_fragment_add_work_company)
    private EditText companyET; // 公司名称
    @ViewInject(R.id.et_me_fragment_add_work_department)
    private EditText departmentET; // 所在部门
    @ViewInject(R.id.et_me_fragment_add_work_jobPosition)
    private EditText jobPosET; // 公司职位
    @ViewInject(R.id.et_me_fragment_add_work_subCount)
    private EditText subCountET; // 下属人数
    @ViewInject(R.id.et_me_fragment_add_work_salary)
    private EditText salaryET; // 底薪
    @ViewInject(R.id.et_me_fragment_add_work_content)
    private EditTextView contentET; // 工作内容和业绩
    @ViewInject(R.id.et_me_fragment_add_work_dimissionReason)
    private EditTextView dimissionReasonET; // 离职原因
    @ViewInject(R.id.tv_me_fragment_add_work_content_count)
    private TextView contentCountTV;
    @ViewInject(R.id.tv_me_fragment_add_work_dissmissionReason_count)
    private TextView dismissionReasonCountTV;
    private LoadingDialog loadingDialog; // 等待框
    /**
     * Character limit for the two long text fields, used by both watchers and their counters.
     * setInitData and setWorkData use the literal 1000 instead.
     */
    private int maxLength = 1000;
    /**
     * Index of the entry in the resume's employer list, or -1 when adding a new one. Read from the
     * "position" intent extra.
     */
    private int position; // 工作经历的位置
    /**
     * Entry being edited. It is taken from the list when editing, or created in save when adding.
     * The callback uses this same object to roll back list changes.
     */
    private ResumeWorkEntity work; // 工作经历中的单元元素
    private UserResume userWorkResume; // 简历实体
    /**
     * Handle of the latest submit request. The callback ignores any result whose id does not match
     * it.
     */
    private Feature<ResultForJob<String>> editWorkFeature;
    // 记录初始数据
    private String beginResumeStr;

    /**
     * 删除及放弃编辑的确认框
     */
    private VersionDialog cancelDialogWork;
    /**
     * 0 for save, 1 for delete. The callback reads it to choose the toast and the rollback step.
     */
    private int editWorkType;
    /**
     * 薪资监听器
     */
    TextWatcher salaryETWathcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Collapses any value with a leading zero to a lone "0", so typing "05" gives "0".
            // clear and append re-enter this watcher, but "0" has length 1, so it stops there.
            String textET = s.toString().trim();
            if (textET.startsWith("0") && textET.length() > 1) {
                s.clear();
                s.append("0");
            }
        }
    };
    /**
     * 工作内容和业绩监听器
     */
    TextWatcher contentETWathcher = new TextWatcher() {
        // State captured in beforeTextChanged so that afterTextChanged knows how many characters
        // were replaced and how many were inserted.
        private int beforeLength;
        private int replaceCount;
        private int beforeStart;
        // 新添加的字符长度
        private int newTextLength;
        // 添加字符串的开始角标
        private int index;
        // 选中的字符串
        private CharSequence selectorStr;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // selectorStr keeps the characters about to be replaced, so a rejected insert can put
            // them back unchanged.
            beforeLength = s.length();
            replaceCount = count;
            beforeStart = start;
            newTextLength = after;
            selectorStr = s.subSequence(start, start + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detaches itself while it edits s, because delete, insert and setSelection would
            // otherwise call this watcher again. It is re-attached at the end.
            contentET.removeTextChangedListener(this);
            if (newTextLength > 0) {
                // The text left after removing the replaced range already fills the limit, so the
                // whole edit is undone. For example, with 1000 chars and a 5-char paste over
                // nothing: 1000-0 >= 1000, the paste is deleted and the cursor stays at
                // beforeStart.
                if (beforeLength - replaceCount >= maxLength) {
                    int end = beforeStart + newTextLength;
                    s.delete(beforeStart, end);
                    s.insert(beforeStart, selectorStr);
                    index = beforeStart;
                } else if (s.length() > maxLength) {
                    // Only part of the insert fits. For example, with 990 chars and a 20-char
                    // paste at 100: realTextLength is 10, range 110..120 is deleted, the length
                    // becomes 1000 and the cursor goes to 110.
                    int realTextLength = maxLength - (beforeLength - replaceCount);
                    int end = beforeStart + newTextLength;
                    int start = beforeStart + realTextLength;
                    s.delete(start, end);
                    index = beforeStart + realTextLength;
                } else {
                    // Within the limit, the cursor goes right after the inserted text.
                    index = beforeStart + newTextLength;
                }
            } else {
                // Nothing was inserted. After a removal the cursor stays where the removed range
                // began; otherwise it is set one before beforeStart.
                if (replaceCount == 0) {
                    index = beforeStart - 1;
                } else {
                    index = beforeStart;
                }
            }
            // Over the limit, which can happen with loaded text, the counter shows the negative
            // excess in red. For example, 1005 chars gives "-5/1000".
            if (s.length() > maxLength) {
                String exceedStr = "" + (1000 - s.length());
                contentCountTV.setText(Html.fromHtml("<font color='#ff0000'>" + exceedStr + "</font>" + "/" + maxLength));
            } else {
                contentCountTV.setText(s.length() + "/" + maxLength);
            }
            // Sets the cursor explicitly, because the delete and insert above can move it.
            contentET.setSelection(index);
            contentET.addTextChangedListener(this);
        }
    };

    /**
     * 离职原因的监听器
     */
    TextWatcher dimissionReasonETWathcher = new TextWatcher() {
        private int beforeLength;
        private int replaceCount;
        private int beforeStart;
        // 新添加的字符长度
        private int newTextLength;
        // 添加字符串的开始角标
        private int index;
        // 选中的字符串
        private CharSequence selectorStr;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeLength = s.length();
            replaceCount = count;
            beforeStart = start;
            newTextLength = after;
            selectorStr = s.subSequence(start, start + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same truncation, cursor and counter logic as contentETWathcher, applied to the
            // dimission reason field and its counter.
            dimissionReasonET.removeTextChangedListener(this);
            if (newTextLength > 0) {
                if (beforeLength - replaceCount >= maxLength) {
                    int end = beforeStart + newTextLength;
                    s.delete(beforeStart, end);
                    s.insert(beforeStart, selectorStr);
                    index = beforeStart;
                } else if (s.length() > maxLength) {
                    int realTextLength = maxLength - (beforeLength - replaceCount);
                    int end = beforeStart + newTextLength;
                    int start = beforeStart + realTextLength;
                    s.delete(start, end);
                    index = beforeStart + realTextLength;
                } else {
                    index = beforeStart + newTextLength;
                }
            } else {
                if (replaceCount == 0) {
                    index = beforeStart - 1;
                } else {
                    index = beforeStart;
                }
            }

            if (s.length() > maxLength) {
                String exceedStr = "" + (1000 - s.length());
                dismissionReasonCountTV.setText(Html.fromHtml("<font color='#ff0000'>" + exceedStr + "</font>" + "/" + maxLength));
            } else {
                dismissionReasonCountTV.setText(s.length() + "/" + maxLength);
            }
            dimissionReasonET.setSelection(index);
            dimissionReasonET.addTextChangedListener(this);
        }
    };

    /**
     * 请求回调
     */
    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int id) {

            // Ignores completions when no request is pending or when the id belongs to another
            // request.
            if (null == editWorkFeature || id != editWorkFeature.getId()) {
                return;
            }
            loadingDialog.dismiss();
            ResultForJob<String> data = editWorkFeature.getData();
            // Status "1" means the server accepted the update. Anything else falls to the rollback
            // branch.
            if (data != null && String.valueOf(1).equals(data.getStatus())) {
                if(editWorkType==0) {
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
                }else{
                    ToastUtils.showToast(getString(R.string.str_otheractivity_delete_success));
                }
                // Puts the modified resume into the activity's own intent and returns it with
                // RESULT_OK, so the caller gets the new data, then closes the screen.
                Intent intentWork = mContext.getIntent();
                intentWork.putExtra("workResume", userWorkResume);

                mContext.setResult(Activity.RESULT_OK, intentWork);
                mContext.finish();
            } else {
                // Rejected update. A deleted entry is re-inserted at its old index, and a newly
                // appended entry (position -1) is removed again.
                if (editWorkType == 1) {
                    userWorkResume.getEmployerVOs().add(position, work);
                } else if (-1 == position) {
                    userWorkResume.getEmployerVOs().remove(work);
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Request failure gets the same rollback as a rejected status, followed by a failure
            // toast.
            loadingDialog.dismiss();
            if (editWorkType == 1) {
                userWorkResume.getEmployerVOs().add(position, work);
            } else {
                if (-1 == position) {
                    userWorkResume.getEmployerVOs().remove(work);
                }
            }
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragment_add_work, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once here and shown by saveData for each request.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
        // Adds the timeline decoration to addWorkRL, giving it start and end icons and the time
        // row layout it is drawn against.
        LineCircleView lc = new LineCircleView(mContext);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lc.setLayoutParams(params);
        lc.setStartBitmap(BitmapUtil.compressImg(mContext, R.drawable.ico_start));
        lc.setEndBitmap(BitmapUtil.compressImg(mContext, R.drawable.ico_end));
        lc.setLinearLayout(addWorkLL);
        addWorkRL.addView(lc);

        // 获取事件传输的参数
        position = mContext.getIntent().getIntExtra("position", -1);
        // The resume arrives as a serializable extra. Every later list change is made on this
        // object, which is what the success path sends back.
        userWorkResume = (UserResume) mContext.getIntent().getSerializableExtra("userResume");
        // Editing mode needs a resume, a non-empty list and an index other than -1. Otherwise the
        // form stays blank and the delete button is hidden.
        if (null != userWorkResume && null != userWorkResume.getEmployerVOs() && userWorkResume.getEmployerVOs().size() > 0
                && position != -1) {
            work = userWorkResume.getEmployerVOs().get(position);
            setInitData();
        } else {
            // 隐藏删除控件
            deleteWork.setVisibility(View.GONE);
        }
        // Snapshot taken after setInitData has filled the form, so an untouched edit compares
        // equal in backToLastView.
        beginResumeStr = getResumeStr(getResumeStrs());
        setListener();
    }

    /**
     * Closes at once when the form matches the starting snapshot; otherwise shows the discard
     * prompt.
     */
    private void backToLastView() {
        String afterResumeStr = getResumeStr(getResumeStrs());
        if (afterResumeStr.equals(beginResumeStr)) {
            mContext.finish();
        } else {
            createCancelDialog();
        }
    }

    /**
     * Joins the values with no separator. The result is used only to detect changes.
     */
    private String getResumeStr(String[] strs) {
        StringBuilder sb = new StringBuilder();
        for (String str : strs) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Returns ten values in a fixed order that setWorkData reads by index. Salary and dimission
     * reason are read without trimming.
     */
    private String[] getResumeStrs() {
        String companyName = companyET.getText().toString().trim();

        String department = departmentET.getText().toString().trim();

        String jobName = jobPosET.getText().toString().trim();

        String jobPlace = placeTV.getText().toString().trim();

        String subCount = subCountET.getText().toString().trim();

        String startTime = startTimeTV.getText().toString().trim();

        String endTime = endTimeTV.getText().toString().trim();

        String salary = salaryET.getText().toString().toString();

        String content = contentET.getText().toString().trim();

        String dimissionReason = dimissionReasonET.getText().toString();

        return new String[] { companyName, department, jobName, jobPlace, subCount, startTime, endTime, salary, content, dimissionReason };
    }

    /**
     * 给对应的布局添加初始值
     */
    private void setInitData() {
        // Dates are converted for display by TimeUtil.stringToString. setWorkData converts them
        // back with yearMonthToDateString.
        companyET.setText(work.getEmployerName());
        departmentET.setText(work.getJobDept());
        jobPosET.setText(work.getJobName());
        placeTV.setText(work.getEmployerAddress());

        // A null subordinate count is shown as an empty field.
        if (work.getUnderlingCount() == null) {
            subCountET.setText("");
        } else {
            subCountET.setText(work.getUnderlingCount());
        }

        startTimeTV.setText(TimeUtil.stringToString(work.getStartDate()));
        endTimeTV.setText(TimeUtil.stringToString(work.getEndDate()));

        salaryET.setText(work.getBasePay());
        // The text watchers are attached later in setListener, so both counters are set here by
        // hand. They use the same red negative form above 1000.
        contentET.setText(work.getAchievement());
        if (work.getAchievement() != null) {
            if (work.getAchievement().length() > 1000) {
                String exceedStr = "" + (1000 - work.getAchievement().length());
                contentCountTV.setText(Html.fromHtml("<font color='#ff0000'>" + exceedStr + "</font>" + "/1000"));
            } else {
                contentCountTV.setText(work.getAchievement().length() + "/1000");
            }
        }
        dimissionReasonET.setText(work.getDimissionReason());
        if (work.getDimissionReason() != null) {
            if (work.getDimissionReason().length() > 1000) {
                String exceedStr = "" + (1000 - work.getDimissionReason().length());
                dismissionReasonCountTV.setText(Html.fromHtml("<font color='#ff0000'>" + exceedStr + "</font>" + "/1000"));
            } else {
                dismissionReasonCountTV.setText(work.getDimissionReason().length() + "/1000");
            }
        }
    }

    @OnClick({ R.id.rl_me_fragment_add_work_place, R.id.rl_me_resume_add_work_startTime, R.id.rl_me_resume_add_work_endTime,
            R.id.tv_me_fragment_add_work_delete })
    public void doClick(View v) {
        // 1122 is the request code that onActivityResult checks for the place result.
        switch (v.getId()) {
        case R.id.rl_me_fragment_add_work_place:
            // 开始定位界面
            OpenActivity.getInstance().openPlaceActivity(this, 1122);
            break;
        case R.id.rl_me_resume_add_work_startTime:
            // Each time picker opens only when OpenActivity.openDialogTime() returns more than
            // 1000L.
            if (OpenActivity.getInstance().openDialogTime() > 1000L) {
                openStartTimeDialog();
            }
            break;
        case R.id.rl_me_resume_add_work_endTime:
            if (OpenActivity.getInstance().openDialogTime() > 1000L) {
                openEndTimeDialog();
            }

            break;
        case R.id.tv_me_fragment_add_work_delete:
            // 点击删除键进行删除
            createDeleteDialog();
            break;
        default:
            break;
        }

    }

    /**
     * 弹出选择开始时间对话框
     */
    private void openStartTimeDialog() {
        // Builds a year and month wheel dialog preset from the current start text. Confirming
        // writes year, the year label, month and the month label, which TimeUtil later parses.
        View viewEdit = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.me_resume_dialog_item, null);
        TextView titleTvWork = (TextView) viewEdit.findViewById(R.id.tv_me_resume_dialog_item_title);
        RelativeLayout timeRLWork = (RelativeLayout) viewEdit.findViewById(R.id.rl_me_resume_dialog_item_time);
        final WheelView yearWheelWork = (WheelView) viewEdit.findViewById(R.id.wv_me_resume_dialog_item_yearWheel);
        final WheelView monthWheelWork = (WheelView) viewEdit.findViewById(R.id.wv_me_resume_dialog_item_monthWheel);
        Button cancelBnWork = (Button) viewEdit.findViewById(R.id.bn_me_resume_dialog_item_cancle);
        Button positiveBnWork = (Button) viewEdit.findViewById(R.id.bn_me_resume_dialog_item_positive);

        // 设置滚轮的模式和大小
        setWheelTime(titleTvWork, timeRLWork, yearWheelWork, monthWheelWork);

        String[] yearsWork = DateUtil.getYears();
        String[] monthsWork = DateUtil.getMonths();
        yearWheelWork.setAdapter(new WheelAdapter(yearsWork));
        yearWheelWork.setCurrentValue(TimeUtil.getYearFromStr(startTimeTV.getText().toString().trim()));
        monthWheelWork.setAdapter(new WheelAdapter(monthsWork));
        monthWheelWork.setCurrentValue(TimeUtil.getMonthFromStr(startTimeTV.getText().toString().trim()));
        final Dialog dialog = new Dialog(getActivity(), R.style.load);
        dialog.setContentView(viewEdit);
        dialog.show();
        cancelBnWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        positiveBnWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String year = yearWheelWork.getCurrentItemValue();
                String month = monthWheelWork.getCurrentItemValue();
                startTimeTV.setText(year + getString(R.string.year) + month + getString(R.string.month));
                dialog.dismiss();
            }
        });

    }

    /**
     * 弹出选择结束时间对话框
     */
    private void openEndTimeDialog() {
        // Same dialog as the start picker, but the years come from getSpecialYears and are
        // compared with the "to today" string.
        View viewEditEnd = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.me_resume_dialog_item, null);
        TextView titleTv = (TextView) viewEditEnd.findViewById(R.id.tv_me_resume_dialog_item_title);
        RelativeLayout timeRL = (RelativeLayout) viewEditEnd.findViewById(R.id.rl_me_resume_dialog_item_time);
        final WheelView yearWheel = (WheelView) viewEditEnd.findViewById(R.id.wv_me_resume_dialog_item_yearWheel);
        final WheelView monthWheel = (WheelView) viewEditEnd.findViewById(R.id.wv_me_resume_dialog_item_monthWheel);
        final TextView tvLine = (TextView) viewEditEnd.findViewById(R.id.indicator_tv_line);
        Button cancelBn = (Button) viewEditEnd.findViewById(R.id.bn_me_resume_dialog_item_cancle);
        Button positiveBn = (Button) viewEditEnd.findViewById(R.id.bn_me_resume_dialog_item_positive);

        // 设置滚轮的模式和大小
        setWheelTime(titleTv, timeRL, yearWheel, monthWheel);

        String[] years = DateUtil.getSpecialYears();
        String[] months = DateUtil.getMonths();
        yearWheel.setAdapter(new WheelAdapter(years));
        yearWheel.setCurrentValue(TimeUtil.getYearFromStr(endTimeTV.getText().toString().trim()));
        monthWheel.setAdapter(new WheelAdapter(months));
        monthWheel.setCurrentValue(TimeUtil.getMonthFromStr(endTimeTV.getText().toString().trim()));

        // Hides the month wheel and its separator when the preset year value is "to today".
        if (yearWheel.getCurrentItemValue().equals(getString(R.string.str_editresumeactivity_to_today))) {
            monthWheel.setVisibility(View.INVISIBLE);
            tvLine.setVisibility(View.INVISIBLE);
            // 不可显示
        }

        // Re-checks after every scroll, so the month wheel hides while "to today" is selected and
        // reappears otherwise.
        yearWheel.setOnscrollListener(new WheelView.WheelOnscrollListener() {

            @Override
            public void changeState() {
                if (yearWheel.getCurrentItemValue().equals(getString(R.string.str_editresumeactivity_to_today))) {
                    // 不可显示
                    monthWheel.setVisibility(View.INVISIBLE);
                    tvLine.setVisibility(View.INVISIBLE);
                } else {
                    monthWheel.setVisibility(View.VISIBLE);
                    tvLine.setVisibility(View.VISIBLE);
                }
            }
        });

        final Dialog dialog = new Dialog(getActivity(), R.style.load);
        dialog.setContentView(viewEditEnd);
        dialog.show();

        cancelBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // For "to today", only that string is written and the month wheel's value is
                // ignored.
                if (yearWheel.getCurrentItemValue().equals(getString(R.string.str_editresumeactivity_to_today))) {
                    // 显示至今
                    endTimeTV.setText(getString(R.string.str_editresumeactivity_to_today));
                } else {
                    String year = yearWheel.getCurrentItemValue();
                    String month = monthWheel.getCurrentItemValue();
                    endTimeTV.setText(year + getString(R.string.year) + month + getString(R.string.month));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 封装滚轮的尺寸
     * 
     * @param titleTv 标题控件
     * @param timeRL 时间控件
     * @param yearWheel 时间滚轮
     * @param monthWheel 时间滚轮
     */
    private void setWheelTime(TextView titleTv, RelativeLayout timeRL, WheelView yearWheel, WheelView monthWheel) {
        // Shared styling for both pickers: title text, a visible time row, grey text and value
        // size 20.
        titleTv.setText(getString(R.string.add_education_fragment_time_title));
        timeRL.setVisibility(View.VISIBLE);
        yearWheel.setIsChangeTextColor(true);
        monthWheel.setIsChangeTextColor(true);
        yearWheel.setTextColor(Color.parseColor("#999999"));
        monthWheel.setTextColor(Color.parseColor("#999999"));
        yearWheel.setValueSize(20);
        monthWheel.setValueSize(20);
    }

    private void setListener() {
        // 设置标题栏左右按钮的监听
        ((EditResumeActivity) mContext).setOnRightClickListener(new EditResumeActivity.OnRightClickListener() {

            @Override
            public void onRightClick() {
                save();
            }

            @Override
            public void onLeftClick() {
                backToLastView();
            }
        });
        // 国内版和国际的写法不同
        int resumeType = SharePreferenceManager.getResumeType(mContext);
        // resumeType 0 selects one set of section titles; any other value selects the second set.
        if (resumeType == 0) {
            placeTitleTV.setText(getString(R.string.str_editresumeactivity_work_place));
            timeTitleTV.setText(getString(R.string.str_editresumeactivity_work_time));
            contentTitleTV.setText(getString(R.string.str_editresumeactivity_work_info));

        } else {
            placeTitleTV.setText(getString(R.string.me_fragment_add_work_place_tv));
            timeTitleTV.setText(getString(R.string.me_fragment_add_work_time_tv));
            contentTitleTV.setText(getString(R.string.me_fragment_add_work_content_tv));
        }
        // Attached after setInitData, so loading the entry does not run the truncation logic.
        contentET.addTextChangedListener(contentETWathcher);
        dimissionReasonET.addTextChangedListener(dimissionReasonETWathcher);
        // 下属人数不允许以0开头
        subCountET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same leading-zero rule as the salary watcher: "012" becomes "0".
                String text = s.toString().trim();
                if (text.startsWith("0") && text.length() > 1) {
                    s.clear();
                    s.append("0");
                }
            }
        });
        salaryET.addTextChangedListener(salaryETWathcher);
    }

    /**
     * 保存工作经历
     */
    private void save() {
        // When adding, a new entry is appended only after it passes validation. When editing, the
        // existing entry is overwritten in place. Both paths submit with type 0.
        String w3AccountWork = SharePreferenceManager.getUserId(mContext);
        userWorkResume.setw3Account(w3AccountWork);
        if (-1 == position) {
            work = new ResumeWorkEntity();
            if (setWorkData()) {
                if (userWorkResume.getEmployerVOs() == null) {
                    userWorkResume.setEmployerVOs(new ArrayList<ResumeWorkEntity>());
                }
                userWorkResume.getEmployerVOs().add(work);
                saveData(0);
            }
        } else {
            if (setWorkData()) {
                saveData(0);
            }
        }
    }

    /**
     * 给工作经历的对象赋值
     * @return boolean 判断填入的数据是否合法
     */
    private boolean setWorkData() {
        // Every emptiness check runs before any return, so all empty required fields are
        // highlighted at once. An invalid date, however, returns right away.
        String[] strs = getResumeStrs();
        String companyName = strs[0];
        String department=strs[1];
        String jobName=strs[2];
        String jobPlace=strs[3];
        String subCount=strs[4];
        String startTime=strs[5];
        String endTime=strs[6];
        String salary=strs[7];
        String content=strs[8];
        String dimissionReason=strs[9];
        // 标志位
        boolean isLegal = true;
        // setTextViewColor returns 1 for empty text and highlights that field's hint. Subordinate
        // count and dimission reason are not required.
        isLegal &= (setTextViewColor(companyET, companyName) < 1);
        isLegal &= (setTextViewColor(departmentET, department) < 1);
        isLegal &= (setTextViewColor(jobPosET, jobName) < 1);
        isLegal &= (setTextViewColor(placeTV, jobPlace) < 1);
        isLegal &= (setTextViewColor(salaryET, salary) < 1);
        isLegal &= (setTextViewColor(contentET, content) < 1);

        // An empty time is marked and makes the form invalid. A non-empty time that fails
        // compareDate shows its own toast and stops validation.
        if (TextUtils.isEmpty(startTime)) {
            startTimeTV.setHintTextColor(DataUtil.getAbsolutelyHintColor());
            startTimeTV.setFocusable(true);
            isLegal = false;
        } else if (!TimeUtil.compareDate(startTime)) {
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_time_error3));
            return false;
        }

        if (TextUtils.isEmpty(endTime)) {
            endTimeTV.setHintTextColor(DataUtil.getAbsolutelyHintColor());
            endTimeTV.setFocusable(true);
            isLegal = false;
        } else if (!TimeUtil.compareDate(endTime)) {
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_time_error4));
            return false;
        }

        // Only the first ordering or length problem is reported. The entry's fields are written
        // only when every check has passed; otherwise a generic incomplete-info toast is shown.
        if (!TimeUtil.compareTwoDates(startTime, endTime)) {
            // 出现时间冲突弹出提示
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_time_error5));
            isLegal = false;
        } else if (!TextUtils.isEmpty(content) && content.length() > 1000) {
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_work_info_length));
            isLegal = false;
        } else if (!TextUtils.isEmpty(dimissionReason) && dimissionReason.length() > 1000) {
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_leavejob_info_length));
            isLegal = false;
        } else {
            if (isLegal) {
                work.setEmployerName(companyName.trim());
                work.setJobDept(department.trim());
                work.setJobName(jobName.trim());
                work.setEmployerAddress(jobPlace);
                work.setUnderlingCount(PublicUtil.valueOfString(subCount));
                work.setStartDate(TimeUtil.yearMonthToDateString(startTime));
                work.setEndDate(TimeUtil.yearMonthToDateString(endTime));
                work.setBasePay(salary);
                work.setAchievement(content.trim());
                work.setDimissionReason(dimissionReason.trim());
            } else {
                ToastUtils.showToast(getString(R.string.str_editresumeactivity_info_not_full));
            }
        }
        return isLegal;
    }

    private int setTextViewColor(TextView edit, String text) {
        // Returns 1 and switches the hint color for empty text, and returns 0 for any non-empty
        // text.
        if (TextUtils.isEmpty(text)) {
            edit.setHintTextColor(DataUtil.getAbsolutelyHintColor());
            edit.setFocusable(true);
            return 1;
        }
        return 0;
    }

    /**
     * 删除点击事件
     */
    private void delete() {
        // Removes the entry by index before the request. On failure the callback re-inserts work
        // at the same index.
        userWorkResume.getEmployerVOs().remove(position);
        saveData(1);
    }

    /**
     * 将简历提交到服务器
     * 
     * @param editWorkType 1为删除，0为保存
     */
    private void saveData(int editWorkType) {
        // Fills the account, service name and action on the resume that is sent. When both
        // intention places are empty, they are set to fixed default values.
        String w3Account = SharePreferenceManager.getUserId(mContext);
        userWorkResume.setw3Account(w3Account);
        userWorkResume.setServiceName("registerResumeService");
        userWorkResume.setAction("update");

        // 未填写意向地点时使用默认值
        if (TextUtils.isEmpty(userWorkResume.getIntentionPlaceOne()) && TextUtils.isEmpty(userWorkResume.getIntentionPlaceTwo())) {
            userWorkResume.setIntentionPlaceOne("ShenZhen");
            userWorkResume.setIntentionPlaceOneDisp("深圳");
            userWorkResume.setIntentionPlaceTwo("BeiJing");
            userWorkResume.setIntentionPlaceTwoDisp("北京");
        }
        // Stored before the request so the asynchronous callback knows which operation finished.
        this.editWorkType = editWorkType;
        loadingDialog.show();
        editWorkFeature = MeHttpService.editResume(mContext, callBack, userWorkResume);
    }

    /**
     * 接收地点选择界面传回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so the place stays as it was.
        if (resultCode == 0) {
            // 没有选择仍是原来的位置信息
            return;
        }
        if (requestCode == 1122 && data != null) {
            // country, state and city are all dereferenced, so the place screen must return all
            // three.
            CodeNameEntity country = (CodeNameEntity) data.getSerializableExtra("country");
            CodeNameEntity state = (CodeNameEntity) data.getSerializableExtra("state");
            CodeNameEntity city = (CodeNameEntity) data.getSerializableExtra("city");
            // 国内版和国际版地点显示不一样,封装
            placeTV.setText(AddressUtil.getPlaceFromClient(country.getName(), state.getName(), city.getName(), country.getCode()));
        }

    }

    /**
     * 删除的对话框
     */
    private void createDeleteDialog() {
        // One VersionDialog is shared by the delete and discard prompts. Each call resets its
        // title and OK listener before showing it.
        if (cancelDialogWork == null) {
            cancelDialogWork = new VersionDialog(mContext);
        }
        cancelDialogWork.setTitle(getString(R.string.str_editresumeactivity_delete_note));
        cancelDialogWork.setOKListener(new View.OnClickListener() {
            // 询问框显示后，根据点击情况进行操作
            @Override
            public void onClick(View v) {
                // 点击确定之后删除的方法
                EditResumeWorkFragment.this.delete();

                // 取消显示
                cancelDialogWork.dismiss();
            }
        });

        // 直接显示即可
        cancelDialogWork.show();

    }

    /**
     * 弹出是否放弃的对话框
     */
    private void createCancelDialog() {
        if (cancelDialogWork == null) {
            cancelDialogWork = new VersionDialog(mContext);
        }
        cancelDialogWork.setTitle(getString(R.string.str_editresumeactivity_giveup));
        cancelDialogWork.setOKListener(new View.OnClickListener() {
            // 询问框显示后，根据点击情况进行操作
            @Override
            public void onClick(View v) {
                // 点击确定之后关闭界面
                cancelDialogWork.dismiss();
                mContext.finish();
            }
        });
        // 直接显示即可
        cancelDialogWork.show();

    }

    @Override
    public void fragmentOnBackPressed() {
        // Runs the unsaved-changes check, which may close or prompt, before the base back
        // handling.
        backToLastView();
        super.fragmentOnBackPressed();
    }
    

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
