/*
 * Shows the user's offers as me_myoffer_item rows and lets the user send a priority change for an
 * offer from a row. Each row shows address, job name, a trimmed date and a status badge coloured
 * by which of two status lists holds it. It also shows a priority tag, up to two intended
 * departments, a job intent and a recommend mark. Clicking the priority control shows a loading
 * dialog and sends changePriority; a success answer re-requests the offer list, and the list
 * answer replaces the adapter's data. The click handler and the callback share the dialog, userId,
 * type and the two request handles.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.me.activity.MeOfferActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MyOfferEntity;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的offer适配器
 */
public class MeOfferAdapter extends BasicAdapter<MyOfferEntity, MeOfferAdapter.Viewhodler> {
    private boolean isChecked;
    private LoadingDialog loadingDialog;
    private Feature<PageResultForJob<MyOfferEntity>> feature;
    private Feature<ResultForJob<String>> featureChangePriority;
    private String userId;
    private int type;
    /**
     * Each answer is matched by id to whichever request it belongs to. A successful priority
     * change triggers a fresh list request for the activity's current page, reusing the userId
     * stored by the click. This requires the context to be a MeOfferActivity, since it is cast.
     * When the list request's id arrives, its page data goes to update. Only a failed priority
     * change is reported, by closing the dialog and showing the network-error toast.
     */
    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            if (featureChangePriority != null && id == featureChangePriority.getId()) {
                feature = MeHttpService.getMeOfferInfor(context, callBack, "zh_CN", userId,
                        "1", "20", ((MeOfferActivity) context).getCurrentPage(), type,"myEmploymentService");
                loadingDialog.dismiss();
            }
            if (feature != null && id == feature.getId()) {
                List<MyOfferEntity> lists = feature.getData().getData();
                update(lists);
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            if (featureChangePriority != null && id == featureChangePriority.getId()) {
                loadingDialog.dismiss();
                ToastUtils.showToast(context.getString(R.string.str_idcodeactivity_error_network));
            }
        }
    };

    public MeOfferAdapter(Context context) {
        super(context);
        // state1 and state2 are field initialisers, so they run after super(context) and before
        // this call. init therefore finds both lists created and the context available.
        init();
    }

    /**
     * Status texts that pick the badge style. Membership is compared against the raw employment
     * status string, so these must match the server text exactly.
     */
    private List<String> state1 = new ArrayList<String>();
    private List<String> state2= new ArrayList<String>();
    @Override
    protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_myoffer_item;
    }

    @Override
    protected void bindView(int position, final MyOfferEntity myOfferEntity, final Viewhodler viewhodler) {
        viewhodler.tvAddress.setText(myOfferEntity.getTvAddress());
        viewhodler.tvCompany.setText(myOfferEntity.getJobName());
        // An empty status is written again further down, and that later write is the text that
        // stays on screen.
        if (StringUtils.isEmptyOrNull(myOfferEntity.getEmploymentStatus())) {
            viewhodler.tvState.setText(context.getString(R.string.my_offer_end));
        }
        // Dates keep only the text before the first space, which drops any time part. The
        // employment date wins over the issuance start date. With neither present, the view is
        // cleared so a recycled row keeps no old value.
        if (!StringUtils.isEmptyOrNull(myOfferEntity.getEmploymentDate())) {
            String[] employTime = myOfferEntity.getEmploymentDate().split(" ");
            viewhodler.tvTime.setText("" + employTime[0]);
        } else if (!StringUtils.isEmptyOrNull(myOfferEntity.getIssuanceStartDate())) {
            String[] time = myOfferEntity.getIssuanceStartDate().split(" ");
            viewhodler.tvTime.setText("" + time[0]);
        } else {
            viewhodler.tvTime.setText("");
        }
        String employStatus = myOfferEntity.getEmploymentStatus(); // 状态
        // An empty priority, or the literal text "null", counts as no priority and hides both the
        // tag and its click control. "1" gets the first-choice style with no click control. "2"
        // gets the second-choice style and shows the control. Any other value shows the tag
        // without restyling it.
        if (!TextUtils.isEmpty(myOfferEntity.getPri()) && !"null".equals(myOfferEntity.getPri())) {
            if ("1".equals(myOfferEntity.getPri())) {
                viewhodler.pri.setBackgroundResource(R.drawable.me_pro_one_backgrond);
                viewhodler.pri.setText(context.getString(R.string.my_offer_first_love));
                viewhodler.pri.setTextColor(context.getResources().getColor(R.color.f67f79));
                viewhodler.priClick.setVisibility(View.GONE);
            } else if ("2".equals(myOfferEntity.getPri())) {
                viewhodler.pri.setText(context.getString(R.string.my_offer_second_love));
                viewhodler.pri.setBackgroundResource(R.drawable.me_pro_two_backgrond);
                viewhodler.pri.setTextColor(context.getResources().getColor(R.color.f7b343));
                viewhodler.priClick.setVisibility(View.VISIBLE);
            } else {
                viewhodler.priClick.setVisibility(View.GONE);
                LogUtils.error("else");
            }
            viewhodler.jobIntent.setVisibility(View.INVISIBLE);
            viewhodler.pri.setVisibility(View.VISIBLE);
        } else {
            viewhodler.pri.setVisibility(View.GONE);
            viewhodler.priClick.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so it always captures the entity now shown in this
        // recycled row. A new dialog is made per click and stored in the field the callback later
        // dismisses. When ZUtil.isClickEffect returns false, no request is sent and the dialog
        // closes at once.
        viewhodler.priClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = new LoadingDialog(context);
                // The preference key is the stored user id followed by App.TYPE_USERID[type]. The
                // value read here is kept in the field and reused by the callback's list refresh.
                userId = SharedPreferencesUtil.getString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[type]);
                loadingDialog.setMessage(context.getString(R.string.str_addcomment_pro));
                loadingDialog.show();
                if (ZUtil.isClickEffect()){
                    featureChangePriority = MeHttpService.changePriority(context, callBack, type, "myPostPriorityService", myOfferEntity.getPri(), userId,type);
                } else {
                    loadingDialog.dismiss();
                }

            }
        });
        // The department text is split on commas. One part shows "①" plus the part. Two parts show
        // "①" and "②". Three or more parts hide both lines, though the header stays visible. With
        // departments, the priority layout stretches to the parent's height; otherwise it wraps
        // its content.
        if (!TextUtils.isEmpty(myOfferEntity.getDeptIntentName()) && !"null".equals(myOfferEntity.getDeptIntentName())) {
            viewhodler.deptIntentname.setVisibility(View.VISIBLE);
            String[] deptment = myOfferEntity.getDeptIntentName().split(",");
            if (deptment.length == 1) {
                viewhodler.deptnameone.setVisibility(View.VISIBLE);
                viewhodler.deptnametwo.setVisibility(View.GONE);
                viewhodler.deptnameone.setText("①" + deptment[0]);
            } else if (deptment.length == 2) {
                viewhodler.deptnameone.setVisibility(View.VISIBLE);
                viewhodler.deptnameone.setText("①" + deptment[0]);
                viewhodler.deptnametwo.setVisibility(View.VISIBLE);
                viewhodler.deptnametwo.setText("②" + deptment[1]);
            } else {
                viewhodler.deptnameone.setVisibility(View.GONE);
                viewhodler.deptnametwo.setVisibility(View.GONE);
            }
            viewhodler.llPro.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            viewhodler.deptIntentname.setVisibility(View.GONE);
            viewhodler.deptnameone.setVisibility(View.GONE);
            viewhodler.deptnametwo.setVisibility(View.GONE);
            viewhodler.llPro.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // A status in neither list, including null, gets the same look as state1.
        if (state1.contains(employStatus)) {
            viewhodler.tvState.setTextColor(context.getResources().getColor(R.color.default_channel_text));
            viewhodler.tvState.setBackgroundResource(R.drawable.me_state_backgrond);
        } else if (state2.contains(employStatus)) {
            viewhodler.tvState.setTextColor(context.getResources().getColor(R.color.main_textcolor_uncheck));
            viewhodler.tvState.setBackgroundResource(R.drawable.me_offer_backgrond_b);
        } else {
            viewhodler.tvState.setTextColor(context.getResources().getColor(R.color.default_channel_text));
            viewhodler.tvState.setBackgroundResource(R.drawable.me_state_backgrond);
        }
        // This runs after the empty-status check near the top, so an empty status ends up showing
        // my_offer_null.
        if (!StringUtils.isEmptyOrNull(employStatus)) {
            viewhodler.tvState.setText(employStatus);
        } else {
            viewhodler.tvState.setText(context.getString(R.string.my_offer_null));
        }
        if (!StringUtils.isEmptyOrNull(myOfferEntity.getJobIntent())) {
            viewhodler.jobIntent.setText(context.getString(R.string.my_offer_love_job) + myOfferEntity.getJobIntent());
            viewhodler.jobIntent.setVisibility(View.INVISIBLE);
        } else {
            if (!StringUtils.isEmptyOrNull(myOfferEntity.getPri()) && !"null".equals(myOfferEntity.getPri())) {
                viewhodler.jobIntent.setVisibility(View.INVISIBLE);
            } else {
                viewhodler.jobIntent.setVisibility(View.GONE);
            }
        }

        // This block runs last for jobIntent, so it decides the visibility the row keeps. Across
        // its branches the view is VISIBLE exactly when a job intent is present, and GONE
        // otherwise.
        if ((!StringUtils.isEmptyOrNull(myOfferEntity.getPri()) && !"null".equals(myOfferEntity.getPri())) && (!StringUtils.isEmptyOrNull(myOfferEntity.getDeptIntentName())) && StringUtils.isEmptyOrNull(myOfferEntity.getJobIntent())) {
            viewhodler.jobIntent.setVisibility(View.GONE);
        } else if(!StringUtils.isEmptyOrNull(myOfferEntity.getJobIntent())){
            viewhodler.jobIntent.setVisibility(View.VISIBLE);
        } else {
            viewhodler.jobIntent.setVisibility(View.GONE);
        }
        // Only the exact value "1" shows the recommend mark.
        if ("1".equals(myOfferEntity.getIsRecommend())) {
            viewhodler.recommend.setVisibility(View.VISIBLE);
        } else {
            viewhodler.recommend.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the two badge lists from string resources; it must run once, before any row is bound.
     */
    private void init() {
        String state_1 = context.getString(R.string.str_metimelineactivity_meeting_state2);
        String state_2 = context.getString(R.string.str_metimelineactivity_meeting_state4);
        String state_3 = context.getString(R.string.str_metimelineactivity_job_state1);
        String state_4 = context.getString(R.string.str_metimelineactivity_offer_state3);
        String state_5 = context.getString(R.string.str_metimelineactivity_meeting_state1);
        String state_6 = context.getString(R.string.str_metimelineactivity_job_state3);
        String state_7 = context.getString(R.string.str_metimelineactivity_meeting_state3);
        String state_8 = context.getString(R.string.str_metimelineactivity_job_state2);
        String state_9 = context.getString(R.string.str_metimelineactivity_job_state4);
        String state_10 = context.getString(R.string.str_metimelineactivity_finished);
        String state_11 = context.getString(R.string.str_metimelineactivity_abort_send);
        String state_12 = context.getString(R.string.str_metimelineactivity_no_job);
        state1.add(state_1);
        state1.add(state_2);
        state1.add(state_3);
        state1.add(state_4);
        state1.add(state_5);
        state2.add(state_6);
        state2.add(state_7);
        state2.add(state_8);
        state2.add(state_9);
        state2.add(state_10);
        state2.add(state_11);
        state2.add(state_12);
    }

    public boolean isChecke() {
        return isChecked;
    }

    /**
     * Only stores the flag; notifyDataSetChanged then makes every visible row rebind.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    class Viewhodler {
        @ViewInject(R.id.tv_meoffer_address)
        private TextView tvAddress;
        @ViewInject(R.id.tv_meoffer_company)
        private TextView tvCompany;
        @ViewInject(R.id.tv_meoffer_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_meoffer_state)
        private TextView tvState;
        @ViewInject(R.id.tv_meoffer_pri)
        private TextView pri;
        @ViewInject(R.id.tv_meoffer_pri_click)
        private TextView priClick;
        @ViewInject(R.id.tv_meoffer_jobIntent)
        private TextView jobIntent;
        @ViewInject(R.id.tv_meoffer_recommend)
        private TextView recommend;
        @ViewInject(R.id.tv_meoffer_deptIntentname)
        private TextView deptIntentname;
        @ViewInject(R.id.tv_meoffer_deptnameone)
        private TextView deptnameone;
        @ViewInject(R.id.tv_meoffer_deptnametwo)
        private TextView deptnametwo;
        @ViewInject(R.id.ll_pro)
        private LinearLayout llPro;

        public Viewhodler(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
