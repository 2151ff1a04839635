/*
 * Shows the user's booked appointment date and the number of days until it, or an empty-state
 * layout when no date is booked. requestData fetches a DateOrderEntity through MeHttpService, and
 * the shared callBack stores it in dateOrderEntity and fills the labels through chose and
 * calculation. The set and revise buttons pass that entity to a date-picking screen.
 * onActivityResult then shows the returned date, recomputes the countdown and fetches the entity
 * again. Each request replaces feature, and the callback acts only on the id of the latest one, so
 * earlier responses are dropped.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweiframe.me.view.DateView;
import com.huawei.ihuaweimodel.me.entity.DateOrderEntity;

import java.text.SimpleDateFormat;

public class OrderActivity extends BaseActivity {

    @ViewInject(R.id.tv_time)
    private TextView timeTV;

    @ViewInject(R.id.date_view)
    private DateView dateView;

    @ViewInject(R.id.tv_date)
    private TextView dateTV;
    @ViewInject(R.id.tv_pre)
    private TextView preTV;

    @ViewInject(R.id.layout_has_date)
    private LinearLayout layoutHas;
    @ViewInject(R.id.layout_no_date)
    private LinearLayout layoutNo;
    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;

    /**
     * Handle of the latest date request. Every fetch reassigns it, so the callback can match the
     * id it receives against it.
     */
    private Feature<ResultForJob<DateOrderEntity>> feature;

    /**
     * Server record of the appointment. It stays null until the first successful response, and the
     * click and result handlers both read it.
     */
    private DateOrderEntity dateOrderEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        requestData();
        // When a load fails the pager shows its error view, and retry starts the fetch again.
        loadingPager.setRetryListener(
                new LoadingPager.RetryListener() {
                    @Override
                    public void retry() {
                        loadingPager.beginRequest();
                        requestData();
                    }
                });
    }

    /**
     * Puts the pager into its loading state and then starts the fetch, whose result arrives in
     * callBack.
     */
    private void requestData() {
        loadingPager.beginRequest();
        feature =  MeHttpService.getOrderDate(
                context, callBack, 3,
                "retransmissionService", "getAvailableDate",
                SharePreferenceManager.getPayroll(context),
                SharePreferenceManager.getEmployeedId(context));
    }

    /**
     * Picks the heading, countdown caption and hint texts by appointment type. An onboard type of
     * exactly "HealthCheck" gets the health-check wording, and any other value, including null,
     * gets the job-start wording. Needs dateOrderEntity to be set.
     */
    private void chose(){
        if("HealthCheck".equals(dateOrderEntity.getOnboardtype())){
            preTV.setText(getString(R.string.str_orderactivity_tijiantime));
            timeTV.setText(getString(R.string.str_orderactivity_tijiantime_juli));
            dateView.setText(getString(R.string.str_orderactivity_anshi_tijian));
        }else {
            preTV.setText(getString(R.string.str_orderactivity_getjobtime));
            timeTV.setText(getString(R.string.str_orderactivity_getjobtime_juli));
            dateView.setText(getString(R.string.str_orderactivity_anshi_getjobtime));
        }
    }
    @OnClick({R.id.tv_set,R.id.tv_revise})
    public void onClick(View v){
        switch (v.getId()){
            // With no date booked yet, the picker opens under the NO request code, so
            // onActivityResult can switch from the empty layout to the date layout.
            case R.id.tv_set:
                OpenActivity.getInstance().openDateOrderActivity(OrderActivity.this,dateOrderEntity,MeConstant.EDIT_DATE_ORDER_REQUEST_CODE_NO);
                break;
            case R.id.tv_revise:
                // Editing is blocked only when the flag is the string "false". A null flag or any
                // other value opens the picker.
                if(dateOrderEntity!=null){
                    if("false".equals(dateOrderEntity.getCanmodifyflag())){
                        ToastUtils.showToast(getString(R.string.str_orderactivity_cant_edit));
                    }else {
                        OpenActivity.getInstance().openDateOrderActivity(OrderActivity.this,dateOrderEntity,MeConstant.EDIT_DATE_ORDER_REQUEST_CODE);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Sets the number of days from now to local midnight of the selected date, rounded up.
     * Example: if that midnight is 2.3 days ahead, the millisecond difference divided by
     * 86,400,000 gives 2.3 and ceil gives 3. When the date is today, its midnight lies a fraction
     * of a day in the past, say -0.4, and ceil gives 0.
     */
    private void calculation(String selectedDate) {
        //用yyyyMMdd格式化含"-"的字符串会报错，因此需要把字符串的"-"去掉
        String newSelectedDate = selectedDate.replace("-","");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            long time = sdf.parse(newSelectedDate).getTime();
            long currentTime = System.currentTimeMillis();

            long result = time-currentTime;

            // The double divisor keeps the fraction so that ceil can round it; a long divisor
            // would truncate first.
            int date = (int)Math.ceil(result/(1000 * 60 * 60 * 24.0));

            //改变距今天数
            dateView.setTime(""+date);

        } catch (Exception e) {
            LogUtils.warn("Tag",e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, or one with no intent, changes nothing.
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                switch (requestCode) {
                    // Revision of an existing date: the returned text is shown at once, then the
                    // entity is fetched again so the server's copy replaces the local one.
                    case MeConstant.EDIT_DATE_ORDER_REQUEST_CODE:
                        String dateTime = data.getStringExtra("datetime");
                        dateOrderEntity.setSelecteddate(dateTime);
                        dateTV.setText(dateTime);
                        dateView.setDate(dateTime);
                        calculation(dateTime);

                        feature =  MeHttpService.getOrderDate(
                                context, callBack, 3,
                                "retransmissionService", "getAvailableDate",
                                SharePreferenceManager.getPayroll(context),
                                SharePreferenceManager.getEmployeedId(context));
                        break;

                    // First booking: only a non-empty returned date hides the empty layout and
                    // fills the date view. An empty one is stored but leaves the screen as it was.
                    case MeConstant.EDIT_DATE_ORDER_REQUEST_CODE_NO:
                        dateTime = data.getStringExtra("datetime");

                        dateOrderEntity.setSelecteddate(dateTime);

                        if (!TextUtils.isEmpty(dateTime)) {
                            layoutNo.setVisibility(View.GONE);
                            layoutHas.setVisibility(View.VISIBLE);
                            chose();
                            dateTV.setText(dateTime);
                            dateView.setDate(dateTime);
                            calculation(dateTime);
                            feature =  MeHttpService.getOrderDate(
                                    context, callBack, 3,
                                    "retransmissionService", "getAvailableDate",
                                    SharePreferenceManager.getPayroll(context),
                                    SharePreferenceManager.getEmployeedId(context));
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int featureId) {
            // The id check drops responses from requests that a later fetch has replaced.
            if (feature!=null&&featureId==feature.getId()) {
                loadingPager.endRequest();

                ResultForJob<DateOrderEntity> result = feature.getData();
                dateOrderEntity = result.getData();
                String dateTime = dateOrderEntity.getSelecteddate();

                // A null selected date means nothing is booked; an empty string still takes the
                // booked branch.
                if(dateTime==null){
                    layoutNo.setVisibility(View.VISIBLE);
                }else {
                    layoutHas.setVisibility(View.VISIBLE);
                    chose();
                    dateTV.setText(dateTime);
                    dateView.setDate(dateTime);
                    calculation(dateTime);
                }
            }
        }

        @Override
        public void onFail(int featureId, String error, Exception e) {
            // Only a failure of the latest request switches the pager to its error view.
            if (feature!=null&&featureId==feature.getId()) {
                loadingPager.showExceptionInfo();
            }
        }
    };

}
