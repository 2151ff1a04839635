/*
 * Feeds an ExpandableListView with a resume split into four fixed groups: work intention, work
 * history, education and languages, read from a list of ExpandEntity ordered by group index 0 to
 * 3. Group headers show a section title, icon and a button that opens the add or edit screen
 * through OpenActivity, handing on the current UserResume. Child rows use one view type per group,
 * so each group inflates and recycles its own layout, and a binder per section fills the shared
 * holder and draws the timeline indicator lines. Work rows keep their expanded or collapsed state
 * on the entity, so a recycled view is restored from data rather than from its last use. The host
 * passes an Activity as context and supplies the resume through setUserResume.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweiframe.me.util.TimeUtil;
import com.huawei.ihuaweimodel.me.entity.ExpandEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeEducationEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeLanguageEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeWorkEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.List;

/**
 * Group positions 0 to 3 pick both the data getter and the child layout, so the list must hold the
 * four entries in exactly that order.
 */
public class MyExpanAdapter extends BaseExpandableListAdapter {

    /**
     * Cast to Activity in every click handler that opens a screen, so callers must pass an
     * Activity, not an application context; any other Context fails with ClassCastException at
     * click time.
     */
    private Context context;
    /**
     * Group 0 reads its intention fields straight from element 0, while groups 1 to 3 read their
     * own child list from the element at their index.
     */
    private List<ExpandEntity> list;
    /**
     * Handed to every editor screen opened from this adapter; stays null until setUserResume is
     * called.
     */
    private UserResume userResume;

    public MyExpanAdapter(Context context, List<ExpandEntity> list) {
        this.list = list;
        this.context = context;
    }

    //返回一级条目的总数
    @Override
    public int getGroupCount() {
        // One group per list element; the per-position logic below only knows positions 0 to 3.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any group past 3 falls through every branch and reports zero children.
        int count = 0;
        if (groupPosition == 0) {
            ExpandEntity workIntention = list.get(0);
            String firstChooseTv = workIntention.getIntentionPlaceOne();
            String secondChooseTv = workIntention.getIntentionPlaceTwo();
            String workLocationTv = workIntention.getAcceptabilityWorkSite();
            String workChangeTv = workIntention.getIsChangeWorkSite();
            // String concatenation turns each null into the text "null", so the sum matches the
            // four-null literal only when all four getters return null; e.g. intention one "A"
            // with the rest null gives "Anullnullnull" and one child row. Empty strings count as
            // present here.
            String result = firstChooseTv+secondChooseTv+workLocationTv+workChangeTv+"";
            // 四个字段全为 null 时不显示子条目
            if (!"nullnullnullnull".equals(result)){
                // Work intention shows at most one child row, bound from the group entity itself
                // rather than from a list.
                count = 1;
            }
        } else if (groupPosition == 1) {
            // Groups 1 to 3 have one child per list entry, so their lists must be non-null when
            // the list view asks for counts.
            count = list.get(groupPosition).getEmployerVOs().size();
        } else if (groupPosition == 2) {
            count = list.get(groupPosition).getEduVOs().size();
        } else if (groupPosition == 3) {
            count = list.get(groupPosition).getLanguageVOs().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            // Group 0 has no child list, so its single child is the group entity.
            return list.get(groupPosition);
        } else if (groupPosition == 1) {
            return list.get(groupPosition).getEmployerVOs().get(childPosition);
        } else if (groupPosition == 2) {
            return list.get(groupPosition).getEduVOs().get(childPosition);
        }
        // Every group other than 0 to 2 is treated as the language group.
        return list.get(groupPosition).getLanguageVOs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions passed in.
        return groupPosition;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 1.设置组条目布局
        GroupViewHolder holder = null;
        // All groups share one header layout, so any recycled header can serve any group; each
        // case below rewrites the title, both icons and the click listener.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_resume_work_experience, null);
            holder.resumeTitleTv = convertView.findViewById(R.id.tv_me_resume_work_title_tv);
            holder.resumeTitleIv = convertView.findViewById(R.id.iv_me_resume_work_title);
            holder.resumeAddEditIv = convertView.findViewById(R.id.iv_me_resume_work_experience_edit);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // 4.根据组条目前缀,将imageview设置为不同的资源
        switch (groupPosition) {
            // The intention header uses the pencil icon and opens openRegistResumeActivity with
            // "intention", while the other three headers use the plus icon and
            // openEditResumeActivity.
            case 0://group 0
                holder.resumeTitleTv.setText(context.getString(R.string.me_resume_work_intention));
                holder.resumeTitleIv.setImageResource(R.mipmap.ico_workplace);
                holder.resumeAddEditIv.setImageResource(R.mipmap.btn_edit_rescue);
                holder.resumeAddEditIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpandEntity expandEntity = list.get(0);
                        String s1 = expandEntity.getIntentionPlaceOne();
                        String s2 = expandEntity.getIntentionPlaceTwo();
                        String s3 = expandEntity.getAcceptabilityWorkSite();
                        String s4 = expandEntity.getIsChangeWorkSite();
                        String s = s1+s2+s3+s4;
                        OpenActivity.getInstance().openRegistResumeActivity((Activity) context, "intention", 1, 1101,userResume);
                    }
                });
                break;
            case 1:
                // The work history title switches on the stored resume type: type 0 gets one
                // string, any other value the other.
                if (SharePreferenceManager.getResumeType(context)==0){
                    holder.resumeTitleTv.setText(context.getString(R.string.str_myresumeactivity_jl1));
                }else {
                    holder.resumeTitleTv.setText(context.getString(R.string.me_resume_menu_work));
                }

                holder.resumeTitleIv.setImageResource(R.mipmap.resume_experience);
                holder.resumeAddEditIv.setImageResource(R.mipmap.btn_add_my_rescue);
                holder.resumeAddEditIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes -1 where a row's own edit button passes its child position; 2345
                        // is the same request code the work rows use.
                        OpenActivity.getInstance().openEditResumeActivity((Activity) context, "work", -1, 2345, userResume);
                    }
                });

                break;
            case 2:
                holder.resumeTitleTv.setText(context.getString(R.string.me_resume_menu_education));
                holder.resumeAddEditIv.setImageResource(R.mipmap.btn_add_my_rescue);
                holder.resumeTitleIv.setImageResource(R.mipmap.resume_education);
                holder.resumeAddEditIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenActivity.getInstance().openEditResumeActivity((Activity) context, "education", -1, 3456, userResume);
                    }
                });
                break;
            case 3:
                holder.resumeTitleTv.setText(context.getString(R.string.me_resume_menu_language));
                holder.resumeTitleIv.setImageResource(R.mipmap.resume_language);
                holder.resumeAddEditIv.setImageResource(R.mipmap.btn_add_my_rescue);
                holder.resumeAddEditIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Caps languages at five: with a null list or up to four entries the
                        // editor opens, with five or more a toast is shown. This reads userResume,
                        // not the group list, so setUserResume must have run before the button is
                        // tapped.
                        if (userResume.getLanguageVOs() == null || userResume.getLanguageVOs().size() < 5){
                            OpenActivity.getInstance().openEditResumeActivity((Activity) context,"language",-1, 4567,userResume);
                        }else {
                            ToastUtils.showToast(context.getString(R.string.str_myexpandapter_language_num));
                        }
                    }
                });
                break;
        }
        // 5.返回组条目布局对象
        return convertView;
    }

    /**
     * Listeners read this field when clicked, not when bound, so a later call also updates buttons
     * already on screen.
     */
    public void setUserResume(UserResume userResume){
        this.userResume = userResume;
    }

    @Override
    public int getChildTypeCount() {
        // One view type per group, matching getChildType.
        return 4;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type equals the group position, so the list only hands back a recycled child view that
        // came from the same group; that is what lets getChildView reuse the holder's fields for
        // its layout.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final int type = getChildType(groupPosition, childPosition);
        // 2.设置子条目布局对象
        final ChildViewHolder childViewHolder;
        // Holder fields are filled only for the layout inflated in this branch; the fields of the
        // other three layouts stay null for the life of this view.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            if (type == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_work_intention, null);
                childViewHolder.lineOneLl = convertView.findViewById(R.id.ll_lineone);//第一栏
                childViewHolder.firstChooseTv = convertView.findViewById(R.id.tv_value_firstchoose);
                childViewHolder.secondChooseTv = convertView.findViewById(R.id.tv_value_secondchoose);
                childViewHolder.workLocationTv = convertView.findViewById(R.id.tv_value_work_location);
                childViewHolder.workChangeTv = convertView.findViewById(R.id.tv_value_work_change);
            } else if (type == 1) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_work, null);
                childViewHolder.timeTV = convertView.findViewById(R.id.item_resume_work_time);//收缩状态
                childViewHolder.companyTV = convertView.findViewById(R.id.item_resume_work_company);//收缩状态
                childViewHolder.jobTV = convertView.findViewById(R.id.item_resume_work_jobPosition);//收缩状态
                childViewHolder.companyTvExpend = convertView.findViewById(R.id.item_resume_work_company_expend);//展开状态
                childViewHolder.departmentTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_department);
                childViewHolder.jobPositionTVexpend = convertView.findViewById(R.id.tv_item_resume_work_jobPosition);
                childViewHolder.subordinateCountTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_subordinateCount);
                childViewHolder.placeTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_place);
                childViewHolder.startTimeTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_startTime);
                childViewHolder.endTimeTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_endTime);
                childViewHolder.salaryTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_salary);
                childViewHolder.workContentTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_workContent);
                childViewHolder.workMissReasonTVexpend = convertView.findViewById(R.id.tv_item_resume_work_company_dissmissreason);
                //箭头切换
                childViewHolder.workUpIv = convertView.findViewById(R.id.iv_item_resume_work);
                childViewHolder.itemWorkIV = convertView.findViewById(R.id.iv_item_resume_work_up);
                childViewHolder.iteWorkShrinkRL = convertView.findViewById(R.id.rl_item_resume_work_shrink);//为了控制显示和隐藏状态
                childViewHolder.iteWorkExpendRL = convertView.findViewById(R.id.rl_item_resume_work_expend);//为了控制显示和隐藏状态
                // Each child layout has its own line_top_view and line_down_view, stored in
                // per-group holder fields so each binder only touches its own.
                childViewHolder.topViewWork = convertView.findViewById(R.id.line_top_view);
                childViewHolder.downViewWork = convertView.findViewById(R.id.line_down_view);
                childViewHolder.indicatorWorkLl = convertView.findViewById(R.id.line_circle_work_view);
            } else if (type == 2) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_education, null);
                childViewHolder.schoolTV = convertView.findViewById(R.id.item_resume_education_school);
                childViewHolder.startTimeTV = convertView.findViewById(R.id.item_resume_education_startTime);
                childViewHolder.endTimeTV = convertView.findViewById(R.id.item_resume_education_endTime);
                childViewHolder.placeTV = convertView.findViewById(R.id.tv_item_resume_education_place);
                childViewHolder.graduateTV = convertView.findViewById(R.id.tv_item_resume_education_graduate);
                childViewHolder.yardTv = convertView.findViewById(R.id.tv_item_resume_education_yard);
                childViewHolder.majorTV = convertView.findViewById(R.id.item_resume_education_major);
                childViewHolder.recordTV = convertView.findViewById(R.id.item_resume_education_recordOfSchool);
                childViewHolder.degreeTV = convertView.findViewById(R.id.tv_item_resume_education_degree);
                childViewHolder.teacherTV = convertView.findViewById(R.id.tv_item_resume_education_teacher);
                childViewHolder.editIV = convertView.findViewById(R.id.iv_item_resume_education);
                childViewHolder.topViewEdu = convertView.findViewById(R.id.line_top_view);
                childViewHolder.downViewEdu = convertView.findViewById(R.id.line_down_view);
                childViewHolder.indicatorEduLl = convertView.findViewById(R.id.line_circle_edu_view);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_language, null);
                childViewHolder.nameTV = convertView.findViewById(R.id.tv_item_resume_language_name);
                childViewHolder.talkLevelTV = convertView.findViewById(R.id.tv_item_resume_language_talkLevel);
                childViewHolder.writeLevelTV = convertView.findViewById(R.id.tv_item_resume_language_writeLevel);
                childViewHolder.readLevelTV = convertView.findViewById(R.id.tv_item_resume_language_readLevel);
                childViewHolder.certificateTV = convertView.findViewById(R.id.tv_item_resume_language_certificate);
                childViewHolder.scoreTV = convertView.findViewById(R.id.tv_item_resume_language_score);
                childViewHolder.titleTV = convertView.findViewById(R.id.tv_item_resume_language_title);
                childViewHolder.editLgIV = convertView.findViewById(R.id.iv_item_resume_language_edit);
                childViewHolder.topViewLg = convertView.findViewById(R.id.line_top_view);
                childViewHolder.downViewLg = convertView.findViewById(R.id.line_down_view);
                childViewHolder.indicatorLgLl = convertView.findViewById(R.id.line_circle_view);
            }
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();

        }
        // 3.根据上次子条目资源设置新子条目
        switch (type) {
            case 0:
                setworkIntentionData(childViewHolder, list.get(groupPosition), childPosition);
                break;
            case 1:
                setWorkData(childViewHolder, list.get(groupPosition).getEmployerVOs(), childPosition);
                break;
            case 2:
                setEducaData(childViewHolder, list.get(groupPosition).getEduVOs(), childPosition);
                break;
            case 3:
                setLanguageData(childViewHolder, list.get(groupPosition).getLanguageVOs(), childPosition);
                break;
        }
        return convertView;
    }

    /**
     * Resume type 0 shows the first row with both intended places; any other type hides that row
     * and leaves those two text views as they were. For the change flag, exactly "0" shows 否 and
     * any other value, null included, shows 是.
     */
    private void setworkIntentionData(ChildViewHolder childViewHolder, ExpandEntity workIntention, int childPosition) {
        if (SharePreferenceManager.getResumeType(context)==0){
            childViewHolder.lineOneLl.setVisibility(View.VISIBLE);
            childViewHolder.firstChooseTv.setText(workIntention.getIntentionPlaceOne());
            childViewHolder.secondChooseTv.setText(workIntention.getIntentionPlaceTwo());
            childViewHolder.workLocationTv.setText(workIntention.getAcceptabilityWorkSite());
            String s = workIntention.getIsChangeWorkSite();
            childViewHolder.workChangeTv.setText("0".equals(s) ? "否" : "是");
        }else {
            childViewHolder.lineOneLl.setVisibility(View.GONE);
            childViewHolder.workLocationTv.setText(workIntention.getAcceptabilityWorkSite());
            String s = workIntention.getIsChangeWorkSite();
            childViewHolder.workChangeTv.setText("0".equals(s) ? "否" : "是");
        }




    }

    /**
     * Binds one language row; childPosition must lie within languageVOs, which getChildrenCount
     * sized from the same list.
     */
    private void setLanguageData(final ChildViewHolder childViewHolder, List<ResumeLanguageEntity> languageVOs, final int childPosition) {
        // With one entry the whole indicator is hidden while keeping its space. Otherwise both
        // lines are first reset to visible, because a recycled row may carry a hidden line from
        // another position, then the first row hides its top line and the last its bottom line.
        // Example with three entries: row 0 hides top, row 2 hides bottom, row 1 shows both.
        if (languageVOs.size() == 1) {
            childViewHolder.indicatorLgLl.setVisibility(View.INVISIBLE);//指示器隐藏
        } else {
            childViewHolder.indicatorLgLl.setVisibility(View.VISIBLE);
            childViewHolder.topViewLg.setVisibility(View.VISIBLE);
            childViewHolder.downViewLg.setVisibility(View.VISIBLE);

            if (childPosition == 0) {
                childViewHolder.topViewLg.setVisibility(View.INVISIBLE);
            } else if (childPosition == languageVOs.size() - 1) {
                childViewHolder.downViewLg.setVisibility(View.INVISIBLE);
            } else {
                childViewHolder.topViewLg.setVisibility(View.VISIBLE);
                childViewHolder.downViewLg.setVisibility(View.VISIBLE);
            }
        }

        final ResumeLanguageEntity lang = languageVOs.get(childPosition);


        // Level codes go through AddressUtil.getLevelName before display; the language name fills
        // both nameTV and titleTV.
        childViewHolder.talkLevelTV.setText(AddressUtil.getLevelName(lang.getSpokenLanguageLevel()));//口语水平
        childViewHolder.writeLevelTV.setText(AddressUtil.getLevelName(lang.getCalligraphLevel()));//笔头写作能力
        childViewHolder.readLevelTV.setText(AddressUtil.getLevelName(lang.getPeruseLevel()));//文学理解水平
        childViewHolder.nameTV.setText(lang.offerLanguageName());//语言名称
        childViewHolder.certificateTV.setText(lang.getCertificat());//资格证书
        childViewHolder.scoreTV.setText(lang.getGrade());//分数
        childViewHolder.titleTV.setText(lang.offerLanguageName());

        // The listener is replaced on each bind so a recycled view opens the editor for the row it
        // now shows; the captured childPosition is the edit index, under the same 4567 code as the
        // header button.
        childViewHolder.editLgIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity.getInstance().openEditResumeActivity((Activity) context,"language", childPosition, 4567,userResume);
            }
        });
    }

    /**
     * Applies the same indicator rules as the language rows to the education lines.
     */
    private void setEducaData(ChildViewHolder childViewHolder, List<ResumeEducationEntity> employerVOs, final int childPosition) {

        if (employerVOs.size() == 1) {
            childViewHolder.indicatorEduLl.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.indicatorEduLl.setVisibility(View.VISIBLE);
            childViewHolder.topViewEdu.setVisibility(View.VISIBLE);
            childViewHolder.downViewEdu.setVisibility(View.VISIBLE);
            if (childPosition == 0) {
                childViewHolder.topViewEdu.setVisibility(View.INVISIBLE);
            } else if (childPosition == employerVOs.size() - 1) {
                childViewHolder.downViewEdu.setVisibility(View.INVISIBLE);
            } else {
                childViewHolder.topViewEdu.setVisibility(View.VISIBLE);
                childViewHolder.downViewEdu.setVisibility(View.VISIBLE);
            }
        }

            // The school name fills both schoolTV and graduateTV.
            final ResumeEducationEntity edu = employerVOs.get(childPosition);
            childViewHolder.schoolTV.setText(edu.getEstablishment());//学校
            childViewHolder.startTimeTV.setText(TimeUtil.stringToString(edu.getEducationStartDate()));
            childViewHolder.endTimeTV.setText(TimeUtil.stringToString(edu.getEducationEndDate()));
            childViewHolder.placeTV.setText(edu.getCountryOfSchool());//地点
            childViewHolder.graduateTV.setText(edu.getEstablishment());//毕业院校
            childViewHolder.yardTv.setText(edu.getGraduationCourtyard());//毕业院校的所属院系部
            childViewHolder.majorTV.setText(edu.getFirstMajor());//专业
        // Empty or null degree, qualification and teacher values are written as "" rather than
        // skipped, so a recycled row never keeps the previous entry's text.
        if (TextUtils.isEmpty(edu.offerDegree())){
            childViewHolder.degreeTV.setText("");
        }else {
            childViewHolder.degreeTV.setText(edu.offerDegree());//学位
        }
        if (TextUtils.isEmpty(edu.offerQualification())){
            childViewHolder.recordTV.setText("");
        }else {
            childViewHolder.recordTV.setText(edu.offerQualification());//学历
        }
        if (!TextUtils.isEmpty(edu.getTeacherName())){
            childViewHolder.teacherTV.setText(edu.getTeacherName());//导师姓名
        }else {
            childViewHolder.teacherTV.setText("");

        }

            // Opens the education editor for this row under code 3456, the same code as the
            // education header button.
            childViewHolder.editIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenActivity.getInstance().openEditResumeActivity((Activity) context,"education", childPosition, 3456,userResume);
                }
            });
    }

    /**
     * Binds both the collapsed summary and the expanded detail panel on every call; only
     * visibility decides which one shows.
     */
    private void setWorkData(final ChildViewHolder childViewHolder, List<ResumeWorkEntity> resumeWorkList, final int position) {
        //判断指示图标的显示和隐藏
        if (resumeWorkList.size() == 1) {
            childViewHolder.indicatorWorkLl.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.indicatorWorkLl.setVisibility(View.VISIBLE);
            childViewHolder.topViewWork.setVisibility(View.VISIBLE);
            childViewHolder.downViewWork.setVisibility(View.VISIBLE);

            if (position == 0) {
                childViewHolder.topViewWork.setVisibility(View.INVISIBLE);
            } else if (position == resumeWorkList.size() - 1) {
                childViewHolder.downViewWork.setVisibility(View.INVISIBLE);
            } else {
                childViewHolder.topViewWork.setVisibility(View.VISIBLE);
                childViewHolder.downViewWork.setVisibility(View.VISIBLE);
            }
        }

        final ResumeWorkEntity work = resumeWorkList.get(position);
        // The collapsed time reads start, a hyphen, then end, each side formatted by
        // TimeUtil.stringToString.
        childViewHolder.timeTV.setText(TimeUtil.stringToString(work.getStartDate()) + "-" + TimeUtil.stringToString(work.getEndDate()));
        childViewHolder.companyTV.setText(work.getEmployerName());//公司名称
        childViewHolder.jobTV.setText(work.getJobName());//职位名称
        childViewHolder.companyTvExpend.setText(work.getEmployerName());
        if (!TextUtils.isEmpty(work.getJobDept())){
            childViewHolder.departmentTVexpend.setText(work.getJobDept());
        }else {
            childViewHolder.departmentTVexpend.setText("");

        }
        childViewHolder.jobPositionTVexpend.setText(work.getJobName());
        // Only null is mapped to "" here; an empty count passes through unchanged and shows the
        // same blank.
        if (work.getUnderlingCount()==null){
            childViewHolder.subordinateCountTVexpend.setText("");
        }else {
            childViewHolder.subordinateCountTVexpend.setText(work.getUnderlingCount());
        }
        childViewHolder.placeTVexpend.setText(work.getEmployerAddress());
        childViewHolder.startTimeTVexpend.setText(TimeUtil.stringToString(work.getStartDate()));
        childViewHolder.endTimeTVexpend.setText(TimeUtil.stringToString(work.getEndDate()));
        if (!TextUtils.isEmpty(work.getBasePay())){
            childViewHolder.salaryTVexpend.setText(work.getBasePay());
        }else {
            childViewHolder.salaryTVexpend.setText("");
        }
        if (!TextUtils.isEmpty(work.getAchievement())){
            childViewHolder.workContentTVexpend.setText(work.getAchievement());
        }else {
            childViewHolder.workContentTVexpend.setText("");
        }
        if (!TextUtils.isEmpty(work.getDimissionReason())){
            childViewHolder.workMissReasonTVexpend.setText(work.getDimissionReason());
        }else {
            childViewHolder.workMissReasonTVexpend.setText("");
        }
        // Icon and panel visibility come from the entity's stored state, not from the recycled
        // view, so a row scrolled away and back keeps its expanded or collapsed look.
        if (work.offerState()) {
            childViewHolder.workUpIv.setImageResource(R.mipmap.btn_edit_rescue);

            childViewHolder.iteWorkShrinkRL.setVisibility(View.GONE);
            childViewHolder.iteWorkExpendRL.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.workUpIv.setImageResource(R.mipmap.btn_down);

            childViewHolder.iteWorkShrinkRL.setVisibility(View.VISIBLE);
            childViewHolder.iteWorkExpendRL.setVisibility(View.GONE);

        }
        // 标签 "1" 表示下一次点击展开, "2" 表示下一次点击进入编辑
        childViewHolder.workUpIv.setTag(work.offerState() ? "2" : "1");
        // Two-step button: on a collapsed row the first tap expands it and records state true on
        // the entity; once expanded, the same button opens the work editor for this position under
        // code 2345. The choice reads the view's tag, which is kept in step with the entity.
        childViewHolder.workUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childViewHolder.workUpIv.getTag().equals("1")) {
                    childViewHolder.workUpIv.setImageResource(R.mipmap.btn_edit_rescue);

                    childViewHolder.iteWorkShrinkRL.setVisibility(View.GONE);
                    childViewHolder.iteWorkExpendRL.setVisibility(View.VISIBLE);
                    work.setState(true);
                    childViewHolder.workUpIv.setTag("2");

                } else {
                    OpenActivity.getInstance().openEditResumeActivity((Activity) context, "work", position, 2345,userResume);

                }
            }
        });
        // Resets entity state, icon, panels and tag together, so the next tap on workUpIv expands
        // again instead of opening the editor.
        childViewHolder.itemWorkIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                work.setState(false);
                childViewHolder.workUpIv.setImageResource(R.mipmap.btn_down);

                childViewHolder.iteWorkShrinkRL.setVisibility(View.VISIBLE);
                childViewHolder.iteWorkExpendRL.setVisibility(View.GONE);
                childViewHolder.workUpIv.setTag("1");
            }
        });
    }

    // 设置当前子条目是否允许被点击(选中)
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as selectable.
        return true;
    }

    /**
     * One holder class serves all four child layouts; only the fields of the layout inflated for
     * this view are set, the rest stay null.
     */
    class ChildViewHolder {
        //工作意向
        LinearLayout lineOneLl;// 第一行
        TextView firstChooseTv;
        TextView secondChooseTv;
        TextView workLocationTv;
        TextView workChangeTv;
        //工作经历(收缩状态)
        TextView timeTV;
        TextView companyTV;
        TextView jobTV;
        //工作经历(展开状态)
        TextView companyTvExpend;//展开状态的控件
        TextView departmentTVexpend;//展开状态的控件
        TextView jobPositionTVexpend;//展开状态的控件
        TextView subordinateCountTVexpend;//展开状态的控件
        TextView placeTVexpend;//展开状态的控件
        TextView startTimeTVexpend;//展开状态的控件
        TextView endTimeTVexpend;//展开状态的控件
        TextView salaryTVexpend;//展开状态的控件
        TextView workContentTVexpend;//展开状态的控件
        TextView workMissReasonTVexpend;//展开状态的控件

        /**
         * Expand-then-edit button; its tag, "1" or "2", decides what the next click does.
         */
        ImageView workUpIv;

        /**
         * Collapse button for the expanded work panel.
         */
        ImageView itemWorkIV;

        /**
         * Exactly one of these two panels is visible at a time, swapped by the state logic in
         * setWorkData.
         */
        View iteWorkShrinkRL;//为了控制显示和隐藏状态
        View iteWorkExpendRL;//为了控制显示和隐藏状态

        //教育经历
        TextView schoolTV;
        TextView startTimeTV;
        TextView endTimeTV;
        TextView placeTV;
        TextView graduateTV;
        TextView yardTv;//院系
        TextView majorTV;
        TextView recordTV;
        TextView degreeTV;
        TextView teacherTV;
        ImageView editIV;

        //语言能力
        TextView nameTV;
        TextView talkLevelTV;
        TextView writeLevelTV;
        TextView readLevelTV;

        TextView certificateTV;
        TextView scoreTV;

        TextView titleTV;
        ImageView editLgIV;

        View topViewWork;
        View downViewWork;

        View topViewEdu;
        View downViewEdu;

        View topViewLg;
        View downViewLg;

        /**
         * Per-group indicator containers, hidden when their group has a single entry.
         */
        LinearLayout indicatorLgLl;
        LinearLayout indicatorEduLl;
        LinearLayout indicatorWorkLl;

    }

    /**
     * Holds the three header views shared by all four groups.
     */
    class GroupViewHolder {
        private TextView resumeTitleTv;
        private ImageView resumeTitleIv;
        private ImageView resumeAddEditIv;//默认是+号，编辑的时候是“”笔“”图标
    }
}
