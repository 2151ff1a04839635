/*
 * Lets the user add a new education entry to a serialized UserResume or edit or delete an existing
 * one, then sends the whole resume to the server. The screen opens in add mode when the "position"
 * extra is -1; otherwise it loads that entry from getEduVOs() into the fields. Country, school,
 * courtyard and major form a chain: each lookup is sent the tags of the fields above it, and
 * picking a higher field clears the ones below. Dates come from two year/month wheel dialogs. On
 * save or delete, the list is changed first and then sent through saveData; callBack either
 * returns the resume to the activity or rolls the list change back.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.TimeUtil;
import com.huawei.ihuaweiframe.me.view.LineCircleView;
import com.huawei.ihuaweiframe.me.view.WheelView;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeEducationEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.ArrayList;

/**
 * 添加/编辑我的简历教育经历Fragment
 * 
 */
public class EditResumeEducationFragment extends BaseFragment {

    /**
     * Handed to the LineCircleView built in onViewCreated, which is then added to addEducationRL.
     */
    @ViewInject(R.id.ll_add_education_time)
    private LinearLayout addEducationLL;
    @ViewInject(R.id.rl_add_education)
    private RelativeLayout addEducationRL;
    @ViewInject(R.id.tv_me_fragment_add_education_startTime)
    private TextView startTimeTV;
    @ViewInject(R.id.tv_me_fragment_add_education_endTime)
    private TextView endTimeTV;
    @ViewInject(R.id.tv_me_fragment_add_education_school)
    private TextView schoolTV;

    @ViewInject(R.id.tv_me_fragment_add_education_country)
    private TextView locationCountryTV;

    @ViewInject(R.id.tv_me_fragment_add_education_Courtyard)
    private TextView courtyardTV;

    @ViewInject(R.id.tv_me_fragment_add_education_major)
    private TextView majorTV;

    @ViewInject(R.id.tv_me_fragment_add_education_record)
    private TextView recordTV;

    @ViewInject(R.id.tv_me_fragment_add_education_degree)
    private TextView degreeTV;

    @ViewInject(R.id.et_me_fragment_add_education_teacher)
    private EditText teacherET;

    /**
     * Shown only in edit mode; onViewCreated hides it when there is no entry to load.
     */
    @ViewInject(R.id.bn_me_fragment_add_education_delete)
    private Button bottomBn;

    /**
     * The entry being edited, or a new entity created by setSave. onFail uses this same reference
     * to undo an add or a delete.
     */
    private ResumeEducationEntity education;
    /**
     * Index into getEduVOs(), or -1 when adding. save, delete and onFail all use it to choose what
     * to do.
     */
    private int position;
    /**
     * Set by timerError and read by setEducationData to choose the error toast. save resets both
     * flags before each attempt so an old result does not carry over.
     */
    private boolean timeBefore = false;
    private boolean timeAfter = false;
    private LoadingDialog loadingDialog;
    private UserResume userResumeEdu;
    private VersionDialog cancelDialogEdu;
    /**
     * Handle of the pending editResume request; callBack compares its id with the callback id.
     */
    private Feature<ResultForJob<String>> editEduFeature;
    /**
     * 0 for a save and 1 for a delete, set by saveData so callBack can choose the toast and the
     * rollback.
     */
    private int editEduType;
    /**
     * Snapshot of the field texts taken after the initial data is loaded, so prefilled values are
     * not seen as unsaved changes.
     */
    private String beginResumeStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_fragment_add_education, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is created once here and shown in saveData; both callback paths
        // dismiss it.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
        // This UserResume object is the one that gets changed, sent to the server and returned as
        // "eduResume" on success.
        userResumeEdu = (UserResume) mContext.getIntent().getSerializableExtra("userResume");

        // The start and end bitmaps are set before the view is attached to addEducationRL.
        LineCircleView lc = new LineCircleView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lc.setLayoutParams(params);
        lc.setStartBitmap(BitmapUtil.compressImg(mContext, R.drawable.ico_start));
        lc.setEndBitmap(BitmapUtil.compressImg(mContext, R.drawable.ico_end));

        // addEducationLL is handed to the LineCircleView before the view is added to
        // addEducationRL.
        lc.setLinearLayout(addEducationLL);
        addEducationRL.addView(lc);
        ((EditResumeActivity) mContext).setOnRightClickListener(new EditResumeActivity.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The host activity's right action saves the form and its left action runs the
                // unsaved-change check. This requires mContext to be an EditResumeActivity, or the
                // cast fails.
                save();
            }
            
            @Override
            public void onLeftClick() {
                backToLastView();
            }
        });

        // Defaults to -1, which puts the screen in add mode. An entry is loaded only when the list
        // is non-empty and an index was given.
        position = mContext.getIntent().getIntExtra("position", -1);
        if (userResumeEdu != null && userResumeEdu.getEduVOs() != null
                && userResumeEdu.getEduVOs().size() > 0 && position != -1) {
            education = userResumeEdu.getEduVOs().get(position);
            setInitData();
        } else {
            bottomBn.setVisibility(View.GONE);
        }
        // Must run after setInitData; otherwise the loaded values would count as edits and going
        // back would always show the discard dialog.
        beginResumeStr = getResumeStr();
        setListener();
    }
    
    /**
     * Finishes at once when the field texts match the snapshot. Otherwise it asks the user to
     * confirm discarding the changes.
     */
    private void backToLastView(){
        String afterResumeStr = getResumeStr();
        if (afterResumeStr.equals(beginResumeStr)) {
            mContext.finish();
        } else {
            createCancelDialog();
        }
    }
    
    /**
     * Joins the trimmed text of every field, tags excluded, into one string used only for the
     * change check in backToLastView.
     */
    private String getResumeStr(){
        String schoolName = schoolTV.getText().toString().trim();
        String startTime = startTimeTV.getText().toString().trim();
        String endTime = endTimeTV.getText().toString().trim();
        String locationCountry = locationCountryTV.getText().toString().trim();
        String courtyardName = courtyardTV.getText().toString().trim();
        String majorName = majorTV.getText().toString().trim();
        String record = recordTV.getText().toString().trim();
        String degree = degreeTV.getText().toString().trim();
        String teacher = teacherET.getText().toString().trim();
        return schoolName + startTime + endTime + locationCountry + courtyardName + majorName + record + degree + teacher;
    }

    private void setListener() {
    }

    /**
     * Fills each field's text with a display value and its tag with the matching code; later
     * lookups and setEducation read those tags. The country field's tag is set to the country
     * name, while activityResultLocation later sets it to the picked entry's code.
     */
    private void setInitData() {
        startTimeTV.setText(TimeUtil.stringToString(education.getEducationStartDate()));
        endTimeTV.setText(TimeUtil.stringToString(education.getEducationEndDate()));
        setTextViewText(schoolTV, education.getEstablishment(), education.getEstablishmentId());

        setTextViewText(locationCountryTV, education.getCountryOfSchool(), education.getCountryOfSchool());

        setTextViewText(courtyardTV, education.getGraduationCourtyard(), education.getGraduationCourtyardId());

        setTextViewText(majorTV, education.getFirstMajor(), education.getFirstMajorId());

        setTextViewText(recordTV, education.offerQualification(), education.getQualification());

        setTextViewText(degreeTV, education.offerDegree(), education.getDegree());

        teacherET.setText(education.getTeacherName());
    }

    /**
     * The text is what the user sees; the tag is the code that is sent to the lookups and saved.
     */
    private void setTextViewText(TextView textView, String text, Object tag){
        textView.setText(text);
        textView.setTag(tag);
    }

    /**
     * The ids after the school entry are bound to doClickAcademicFieldsOrDelete only, so a second binding here cannot
     * replace its listener.
     */
    @OnClick(value = { R.id.rl_me_fragment_add_education_startTime,
            R.id.rl_me_fragment_add_education_endTime, R.id.rl_me_fragment_add_education_country, 
            R.id.rl_me_fragment_add_education_school})
    public void doClick(View v) {
        // Each time dialog opens only when OpenActivity.openDialogTime() returns more than 1000.
        switch (v.getId()) {
        case R.id.rl_me_fragment_add_education_startTime:
            if(OpenActivity.getInstance().openDialogTime() > 1000){
                openStartTimeDialog();
            }
            break;
        case R.id.rl_me_fragment_add_education_endTime:
            if(OpenActivity.getInstance().openDialogTime() > 1000){
                openEndTimeDialog();
            }
            break;
        // Request codes here and in doClickAcademicFieldsOrDelete must match the branches in onActivityResult.
        case R.id.rl_me_fragment_add_education_country:
            String[] params = {"country", null, null};
            OpenActivity.getInstance().openCodeNameActivity(this, params, 1122);
            break;

        case R.id.rl_me_fragment_add_education_school:
            // The school lookup needs a country. With the country empty, the country hint is
            // highlighted instead, prompting the user to pick one first.
            if (!TextUtils.isEmpty(locationCountryTV.getText().toString().trim())) {
                String[] params1 = {"school", (String) locationCountryTV.getTag(), null};
                OpenActivity.getInstance().openCodeNameActivity(this, params1, 9876);
            }else{
                locationCountryTV.setHintTextColor(DataUtil.getAbsolutelyHintColor());
            }
            break;
        }
    }
    
    /**
     * Courtyard and major depend on the school and courtyard chosen before them; record and degree
     * need only the country text. Delete asks for confirmation first.
     */
    @OnClick(value = {
            R.id.rl_me_fragment_add_education_courtyard, R.id.rl_me_fragment_add_education_major,
            R.id.rl_me_fragment_add_education_record, R.id.rl_me_fragment_add_education_degree,
            R.id.bn_me_fragment_add_education_delete})
    public void doClickAcademicFieldsOrDelete(View v) {
        switch (v.getId()) {
        case R.id.rl_me_fragment_add_education_courtyard:
            // Example: a courtyard click with school text set sends {"courtyard", country tag,
            // school tag} with request code 8765; with school empty, only the school hint is
            // highlighted.
            isEmptyText(schoolTV, "courtyard", 8765);
            
            break;

        case R.id.rl_me_fragment_add_education_major:
            isEmptyText(courtyardTV, "major", 7654);
            break;

        case R.id.rl_me_fragment_add_education_record:
            // Unlike the chained lookups, record and degree send the country's display text, not
            // its tag, and call the openCodeNameActivity overload that takes a final int (0 or 1).
            String[] params = { "record", locationCountryTV.getText().toString(), null };
            OpenActivity.getInstance().openCodeNameActivity(this, params, 6543, 0);
            break;

        case R.id.rl_me_fragment_add_education_degree:
            String[] params1 = { "degree", locationCountryTV.getText().toString(), null };
            OpenActivity.getInstance().openCodeNameActivity(this, params1, 5432, 1);
            break;
        case R.id.bn_me_fragment_add_education_delete:
            createDeleteDialog();
            break;

        }
    }

    /**
     * Shared by the courtyard and major lookups: it opens the lookup only when the parent field
     * has text, and sends the country tag and the parent's tag.
     */
    private void isEmptyText(TextView textView, String type, int result){
        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
            String[] params1 = { type, (String) locationCountryTV.getTag(), (String)textView.getTag()};
            OpenActivity.getInstance().openCodeNameActivity(this, params1, result);
        }else{
            textView.setHintTextColor(DataUtil.getAbsolutelyHintColor());
        }
    }
    
    /**
     * Builds a one-off dialog from me_resume_dialog_item, with the wheels preset from the current
     * start text so reopening it shows the last choice.
     */
    private void openStartTimeDialog() {
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                R.layout.me_resume_dialog_item, null);
        final TextView titleTvEdu = (TextView) view
                .findViewById(R.id.tv_me_resume_dialog_item_title);
        final RelativeLayout timeRLEdu = (RelativeLayout) view
                .findViewById(R.id.rl_me_resume_dialog_item_time);
        final WheelView yearWheelEdu = (WheelView) view
                .findViewById(R.id.wv_me_resume_dialog_item_yearWheel);
        final WheelView monthWheelEdu = (WheelView) view
                .findViewById(R.id.wv_me_resume_dialog_item_monthWheel);
        Button cancelBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_cancle);
        Button positiveBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_positive);

        setWheelEdu(titleTvEdu, timeRLEdu, yearWheelEdu, monthWheelEdu);

        // The start dialog uses DateUtil.getYears while the end dialog uses getYear10s, so the two
        // wheels can offer different year ranges.
        String[] years = DateUtil.getYears();
        String[] months = DateUtil.getMonths();

        yearWheelEdu.setAdapter(new WheelAdapter(years));
        yearWheelEdu.setCurrentValue(TimeUtil.getYearFromStr(startTimeTV.getText().toString()
                .trim()));
        monthWheelEdu.setAdapter(new WheelAdapter(months));
        monthWheelEdu.setCurrentValue(TimeUtil.getMonthFromStr(startTimeTV.getText().toString()
                .trim()));

        // The dialog is built with the activity, while the view was inflated with the application
        // context.
        final Dialog timeDialog = new Dialog(getActivity(), R.style.load);
        timeDialog.setContentView(view);
        timeDialog.show();

        cancelBn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    timeDialog.dismiss();

                }
            });

        positiveBn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    String year = yearWheelEdu.getCurrentItemValue();
                    String month = monthWheelEdu.getCurrentItemValue();
                    // This year/month text is later parsed by TimeUtil.compareDate,
                    // compareTwoDates and yearMonthToDateString.
                    startTimeTV.setText(year + getString(R.string.year) + month
                            + getString(R.string.month));
                    timeDialog.dismiss();
                }
            });
    }

    /**
     * Styling shared by both time dialogs: it sets the title, shows the time row, and sets the
     * wheel text color and size.
     */
    private void setWheelEdu(TextView titleTv2, RelativeLayout timeRL2, WheelView yearWheel2, WheelView monthWheel2) {
        titleTv2.setText(mContext.getResources().getString(
                R.string.add_education_fragment_time_title));
        timeRL2.setVisibility(View.VISIBLE);

        yearWheel2.setIsChangeTextColor(true);
        monthWheel2.setIsChangeTextColor(true);

        yearWheel2.setTextColor(Color.parseColor("#999999"));
        monthWheel2.setTextColor(Color.parseColor("#999999"));

        yearWheel2.setValueSize(20);
        monthWheel2.setValueSize(20);
    }

    /**
     * Same flow as openStartTimeDialog, but it reads and writes endTimeTV and uses its own year
     * list.
     */
    private void openEndTimeDialog() {
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                R.layout.me_resume_dialog_item, null);

        final TextView titleTv = (TextView) view.findViewById(R.id.tv_me_resume_dialog_item_title);
        final RelativeLayout timeRL = (RelativeLayout) view
                .findViewById(R.id.rl_me_resume_dialog_item_time);
        final WheelView yearWheel = (WheelView) view
                .findViewById(R.id.wv_me_resume_dialog_item_yearWheel);
        final WheelView monthWheel = (WheelView) view
                .findViewById(R.id.wv_me_resume_dialog_item_monthWheel);
        Button cancelBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_cancle);
        Button positiveBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_positive);
        setWheelEdu(titleTv, timeRL, yearWheel, monthWheel);
        String[] years = DateUtil.getYear10s();

        String[] months = DateUtil.getMonths();

        yearWheel.setAdapter(new WheelAdapter(years));
        yearWheel.setCurrentValue(TimeUtil.getYearFromStr(endTimeTV.getText().toString().trim()));
        monthWheel.setAdapter(new WheelAdapter(months));
        monthWheel.setCurrentValue(TimeUtil.getMonthFromStr(endTimeTV.getText().toString().trim()));

        final Dialog editDialog = new Dialog(getActivity(), R.style.load);
        editDialog.setContentView(view);
        editDialog.show();

        cancelBn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    editDialog.dismiss();
                }
            });

        positiveBn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    String year = yearWheel.getCurrentItemValue();
                    String month = monthWheel.getCurrentItemValue();
                    // Written in the same year/month format as the start time, so timerError and
                    // setEducation can parse both the same way.
                    endTimeTV.setText(year + getString(R.string.year) + month
                            + getString(R.string.month));
                    editDialog.dismiss();
                }
            });
    }

    /**
     * cancelDialogEdu is shared with createCancelDialog. Each call resets the title and OK
     * listener, so the dialog does whatever was set by the last method that opened it.
     */
    private void createDeleteDialog() {
        if (cancelDialogEdu == null) {
            cancelDialogEdu = new VersionDialog(mContext);
        }
        cancelDialogEdu.setTitle(getString(R.string.str_editresumeactivity_delete_note));
        cancelDialogEdu.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete starts the request before the dialog is dismissed; the loading dialog
                // then covers the wait.
                delete();
                cancelDialogEdu.dismiss();
            }
        });
        cancelDialogEdu.show();
    }

    /**
     * Removes the entry from the list before sending. If the request fails, onFail puts education
     * back at the same index.
     */
    private void delete() {
        userResumeEdu.getEduVOs().remove(position);
        saveData(1);
    }

    /**
     * With position -1, a new entity is appended. Otherwise the loaded entity is changed in place,
     * because setEducation writes straight into education.
     */
    private void save() {
        timeBefore = false;
        timeAfter = false;
        if (-1 == position) {
            setSave();
        } else {
            boolean isFull = setEducationData();
            if (isFull) {
                saveData(0);
            }
        }
    }

    private void setSave() {
        // The new entity is assigned before the userId check, so education points at it even when
        // nothing is saved.
        education = new ResumeEducationEntity();
        // Without a userId, nothing is added or sent; only the failure toast is shown.
        if (userResumeEdu.getUserId() == null) {
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
        } else {
            boolean isFull = setEducationData();
            if (isFull) {
                // A resume with no education list gets an empty one before the first append.
                if (userResumeEdu.getEduVOs() == null) {
                    userResumeEdu.setEduVOs(new ArrayList<ResumeEducationEntity>());
                }
                userResumeEdu.getEduVOs().add(education);
                saveData(0);
            }
        }
    }

    /**
     * Returns true only when havaEmpty finds no problem, in which case the fields are copied into
     * education. When it fails, the time flags decide the toast. Example: a start-date error plus
     * an empty school shows the timeBefore message, because the time checks are tested first.
     */
    private boolean setEducationData() {
        boolean isEmpty = havaEmpty();

        if (!isEmpty) { // 如果不为空
            setEducation();
        } else {
            if (timeBefore) {
                ToastUtils.showToast(getString(R.string.str_editresumeactivity_time_error));
            } else if (timeAfter) {
                ToastUtils.showToast(getString(R.string.str_editresumeactivity_time_error1));
            } else {
                ToastUtils.showToast(getString(R.string.str_editresumeactivity_info_not_full));
            }
        }
        return !isEmpty;
    }

    /**
     * Copies every field into education. Record and degree are stored with both their code (the
     * tag) and their display text. The dates are turned from the wheel text format into the stored
     * date format.
     */
    private void setEducation() {
        String schoolName = schoolTV.getText().toString().trim();
        String schoolCode = (String) schoolTV.getTag();
        String startTime = startTimeTV.getText().toString().trim();
        String endTime = endTimeTV.getText().toString().trim();
        String locationCountry = locationCountryTV.getText().toString().trim();
        String courtyardName = courtyardTV.getText().toString().trim();
        String courtyardCode = (String) courtyardTV.getTag();
        String majorName = majorTV.getText().toString().trim();
        String majorCode = (String) majorTV.getTag();
        String record = recordTV.getText().toString().trim();
        String recordCode = (String) recordTV.getTag();
        String degree = degreeTV.getText().toString().trim();
        String degreeCode = (String) degreeTV.getTag();
        String teacher = teacherET.getText().toString().trim();
        
        // The country is stored by display text only, while the other lookups also store a code.
        education.setCountryOfSchool(locationCountry);

        Log.i("aaa school", schoolName + " : " + schoolCode);
        education.setEstablishment(schoolName);
        education.setEstablishmentId(schoolCode);
        education.setGraduationCourtyard(courtyardName);
        education.setGraduationCourtyardId(courtyardCode);
        education.setFirstMajor(majorName);
        education.setFirstMajorId(majorCode);
        education.setEducationStartDate(TimeUtil.yearMonthToDateString(startTime));
        education.setEducationEndDate(TimeUtil.yearMonthToDateString(endTime));
        education.setQualification(recordCode);
        education.setQualificationDisp(record);
        education.setDegree(degreeCode);
        education.setDegreeDisp(degree);
        education.setTeacherName(teacher);

    }

    /**
     * The first block of calls highlights every empty required field. The later checks
     * short-circuit and would stop at the first empty one. Teacher is optional and never checked.
     */
    private boolean havaEmpty() {
        boolean isEmpty = timerError();

        isEmptyTextViewColor(schoolTV);
        isEmptyTextViewColor(startTimeTV);
        isEmptyTextViewColor(endTimeTV);
        isEmptyTextViewColor(locationCountryTV);
        isEmptyTextViewColor(majorTV);
        isEmptyTextViewColor(courtyardTV);
        isEmptyTextViewColor(recordTV);
        isEmptyTextViewColor(degreeTV);
        
        // Any empty required field marks the form incomplete, even when the dates passed
        // timerError.
        if(isCountryOrAcademicFieldEmpty()){
            isEmpty = true;
        }else if(isEmptyTextViewColor(schoolTV)|| isEmptyTextViewColor(startTimeTV) || isEmptyTextViewColor(endTimeTV) ){
            isEmpty = true;
        }
        
        return isEmpty;
    }

    private boolean isCountryOrAcademicFieldEmpty() {
        return isEmptyTextViewColor(locationCountryTV) || isEmptyTextViewColor(majorTV) || isEmptyTextViewColor(courtyardTV) 
                || isEmptyTextViewColor(recordTV) || isEmptyTextViewColor(degreeTV);
    }
    
    /**
     * The start date is checked on its own first. Only if it passes are the two dates compared, so
     * at most one of timeBefore and timeAfter is set per save.
     */
    private boolean timerError(){
        boolean isEmpty = false;
        String startTime = startTimeTV.getText().toString().trim();
        String endTime = endTimeTV.getText().toString().trim();
        
        if (!TimeUtil.compareDate(startTime)) {
            timeBefore = true;
            isEmpty = true;
        } else if (!TimeUtil.compareTwoDates(startTime, endTime)) {
            timeAfter = true;
            isEmpty = true;
        }
        return isEmpty;
    }
    
    /**
     * Has a side effect: an empty field also gets its hint color changed through DataUtil, so
     * calling it is enough to highlight that field.
     */
    private boolean isEmptyTextViewColor(TextView textView){
        boolean isEmpty = false;
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            isEmpty = true;
            textView.setHintTextColor(DataUtil.getAbsolutelyHintColor());
        }
        
        return isEmpty;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results with resultCode 0 (Activity.RESULT_CANCELED) and results with no data.
        // Each request code must match the one used in doClick or doClickAcademicFieldsOrDelete.
        if (resultCode != 0 && data != null) {
            if (requestCode == 9876) {// 校名
                activityResultSchool(data);
            } else if (requestCode == 8765) {// 毕业院校
                activityResultCountry(data);
            } else if (requestCode == 7654) {// 专业
                activityResultMajor(data);
            } else if (requestCode == 1122) {// 学校所在国
                activityResultLocation(data);
            } else if (requestCode == 6543) {// 学历
                activityResultStudyRecord(data);
            } else if (requestCode == 5432) {// 学位
                activityResultStudyDegress(data);
            }

        }
    }

    /**
     * Handles request code 8765 and fills the courtyard field. If the picked entry has no id, its
     * name is used as the tag. The major is cleared because it was chosen under the old courtyard.
     */
    private void activityResultCountry(Intent data) {
        CodeNameEntity currentSchool = (CodeNameEntity) data.getSerializableExtra("codeName");
        String schoolText = currentSchool.getName();
        courtyardTV.setText(schoolText);
        
        if (TextUtils.isEmpty(currentSchool.getId())) {
            currentSchool.setId(schoolText);
        }
        courtyardTV.setTag(currentSchool.getId());

        setTextViewText(majorTV, "", null);
    }

    /**
     * Fills the major field. Example: a picked entry with an empty id and the name "X" is tagged
     * "X".
     */
    private void activityResultMajor(Intent data) {
        CodeNameEntity currentCourtyard = (CodeNameEntity) data.getSerializableExtra("codeName");
        String courtyardText = currentCourtyard.getName();
        majorTV.setText(courtyardText);
        
        if(TextUtils.isEmpty(currentCourtyard.getId())){
            currentCourtyard.setId(courtyardText);
        }

        majorTV.setTag(currentCourtyard.getId());
    }

    /**
     * Fills the school field. The tag is set only when an id exists after the name fallback.
     * Courtyard and major are cleared because they depend on the school.
     */
    private void activityResultSchool(Intent data) {
        CodeNameEntity currentMajor = (CodeNameEntity) data.getSerializableExtra("codeName");
        String majorText = currentMajor.getName();
        schoolTV.setText(majorText);
        
        if(TextUtils.isEmpty(currentMajor.getId())){
            currentMajor.setId(majorText);
        }
        if (currentMajor.getId() != null) {
            schoolTV.setTag(currentMajor.getId());
        }

        setTextViewText(courtyardTV, "", null);
        setTextViewText(majorTV, "", null);
    }

    /**
     * A new country clears all five dependent fields, including record and degree, whose lookups
     * are sent the country text.
     */
    private void activityResultLocation(Intent data) {
        CodeNameEntity county = (CodeNameEntity) data.getSerializableExtra("codeName");
        setTextViewText(locationCountryTV, county.getName(), county.getCode());
        setTextViewText(schoolTV, "", null);
        setTextViewText(courtyardTV, "", null);
        setTextViewText(majorTV, "", null);
        setTextViewText(recordTV, "", null);
        setTextViewText(degreeTV, "", null);
    }

    /**
     * Replaces a numeric code with a word before it is stored as the tag; for example, code "2"
     * becomes "Bachelor". A code outside 0 to 4 is kept as is. The words are not digits, so no
     * later setCode call can match twice.
     */
    private void activityResultStudyRecord(Intent data) {
        CodeNameEntity record = (CodeNameEntity) data.getSerializableExtra("codeName");
        setCode("0", "Others", record);
        setCode("1", "College", record);
        setCode("2", "Bachelor", record);
        setCode("3", "Master", record);
        setCode("4", "Doctor", record);
        recordTV.setText(record.getName());
        recordTV.setTag(record.getCode());

    }

    private void setCode(String code, String codeStr, CodeNameEntity record) {
        if (code.equals(record.getCode())) {
            record.setCode(codeStr);
        }
    }

    private void activityResultStudyDegress(Intent data) {
        CodeNameEntity degree = (CodeNameEntity) data.getSerializableExtra("codeName");
        degreeTV.setText(degree.getName());
        degreeTV.setTag(degree.getCode());
    }
    
    /**
     * Fills in the account from SharePreferenceManager, the service name and the "update" action
     * before sending the whole resume. editEduType must be stored before the request so the
     * callback can read it.
     */
    private void saveData(int editEduType) {
        String w3AccountEdu = SharePreferenceManager.getUserId(mContext);
        userResumeEdu.setw3Account(w3AccountEdu);
        userResumeEdu.setServiceName("registerResumeService");
        userResumeEdu.setAction("update");
        // Default intention places are filled in only when both are empty; a resume with either
        // one set is left unchanged.
        if(TextUtils.isEmpty(userResumeEdu.getIntentionPlaceOne()) && TextUtils.isEmpty(userResumeEdu.getIntentionPlaceTwo())){
            userResumeEdu.setIntentionPlaceOne("ShenZhen");
            userResumeEdu.setIntentionPlaceOneDisp("深圳");
            userResumeEdu.setIntentionPlaceTwo("BeiJing");
            userResumeEdu.setIntentionPlaceTwoDisp("北京");
        }
        
        this.editEduType = editEduType;
        loadingDialog.show();
        editEduFeature = MeHttpService.editResume(mContext, callBack, userResumeEdu);
    }
    
    private ResultCallback callBack = new ResultCallback() {
        
        @Override
        public void onSuccess(int id) {
            // Ignores callbacks for other requests by matching the id against the current feature.
            // If the response has no data, only the loading dialog is dismissed.
            if(editEduFeature != null){
                if(id == editEduFeature.getId()){
                    loadingDialog.dismiss();
                    ResultForJob<String> data = editEduFeature.getData();
                    if(data != null){
                        // Only status "1" counts as success. Any other status is handled like a
                        // failure and the list change is rolled back.
                        if (String.valueOf(1).equals(data.getStatus())) {
                            if (editEduType == 0) {
                                ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
                            } else {
                                ToastUtils.showToast(getString(R.string.str_otheractivity_delete_success));
                            }
                            
                            // Returns the updated resume under "eduResume" with result code -1
                            // (Activity.RESULT_OK) on the intent this activity was started with,
                            // then closes the screen.
                            Intent intentEdu = mContext.getIntent();
                            intentEdu.putExtra("eduResume", userResumeEdu);
                            mContext.setResult(-1, intentEdu);
                            
                            mContext.finish();
                        } else {
                            onFail(id, data.getStatus(), null);
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Undoes the list change made before sending: a failed delete reinserts education at
            // its old index, and a failed add removes the appended entity. A failed edit has no
            // list change to undo.
            if (editEduType == 1) {
                userResumeEdu.getEduVOs().add(position, education);
            } else if (-1 == position) {
                userResumeEdu.getEduVOs().remove(education);
            }
            loadingDialog.dismiss();
            ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
        }
    };
    
    
    
    /**
     * Asks before discarding edits. Confirming closes the screen without saving; dismissing keeps
     * the form open.
     */
    private void createCancelDialog() {
        if (cancelDialogEdu == null) {
            cancelDialogEdu = new VersionDialog(mContext);
        }
        cancelDialogEdu.setTitle(getString(R.string.str_editresumeactivity_giveup));
        cancelDialogEdu.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialogEdu.dismiss();
                mContext.finish();
            }
        });
        cancelDialogEdu.show();
    }

    @Override
    public void fragmentOnBackPressed() {
        // backToLastView runs before the base handling; it either finishes the activity or opens
        // the discard dialog.
        backToLastView();
        super.fragmentOnBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
