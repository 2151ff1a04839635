/*
 * Shows one interview notification taken from the "pushDataEntity" intent extra and marks it read
 * in preferences as soon as the screen opens. setDate fills in the position, the interview form
 * and the time. It then enables or disables the action button by comparing the interview time with
 * the server date. A tap on the button opens the confirmation screen for the same entity when a
 * network is available.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.view.ItemView;
import com.huawei.ihuaweimodel.jmessage.entity.PushContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushPositionEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.StringUtils;

/**
 * 面试信息展示
 */
public class FaceMessageActivity extends BaseActivity {

    @ViewInject(R.id.me_face_jobcn)
    private ItemView jobCnView;//岗位
    @ViewInject(R.id.me_face_interview)
    private ItemView interviewView;//面试形式
    @ViewInject(R.id.me_face_jobtime)
    private ItemView jobTimeView;//面试时间
    @ViewInject(R.id.me_spface)
    private TextView spFace;

    private PushDataEntity pushDataEntity;
    private PushPositionEntity positionEntity;
    private PushContentEntity pushContentEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmessage_face);

        // Every later step dereferences this value, so the launching intent must supply the extra.
        pushDataEntity = (PushDataEntity) getIntent().getSerializableExtra("pushDataEntity");
        SharePreferenceManager.updatePushFaceRead(context, pushDataEntity);
        setDate();
    }

    /**
     * The form and time rows are written only when a value is present; otherwise they keep the
     * layout's default text.
     */
    private void setDate() {
        positionEntity = pushDataEntity.getPushContentEntity().getPositionEntity();//岗位
        pushContentEntity = pushDataEntity.getPushContentEntity();
        jobCnView.setRightTextValue(positionEntity.getJobCn());
        if (!StringUtils.isEmptyOrNull(pushContentEntity.getInterviewName())){
            interviewView.setRightTextValue(pushContentEntity.getInterviewName());//形式
        }
        if (pushContentEntity.getInterviewTime() != null){
            jobTimeView.setRightTextValue(pushContentEntity.getInterviewTime());//时间
        }

        // When DateUtil.isfaceOver reports the interview time as past the server date, the button
        // switches to the finished text and background and stops taking clicks. Otherwise it shows
        // the exit text and stays clickable.
        if (DateUtil.isfaceOver(pushContentEntity.getInterviewTime(),DateUtil.getServiceData(context))){
            spFace.setText(getString(R.string.me_set_face_over));
            spFace.setBackgroundResource(R.drawable.set_face_over);
            spFace.setTextColor(getResources().getColor(R.color.default_channel_text));
            spFace.setClickable(false);
        }else{
            spFace.setText(getString(R.string.me_set_exit_face));
            spFace.setBackgroundResource(R.drawable.set_exit_selector);
            spFace.setTextColor(getResources().getColor(R.color.white));
            spFace.setClickable(true);
        }
    }

    @OnClick(R.id.me_spface)
    public void onClick(View view) {
        if (view.getId() == R.id.me_spface) {
            // A network name of "unknow" counts as offline, and only a toast is shown.
            if (NetworkUtils.getNetworkName(context).equals("unknow")){
                ToastUtils.showToast(R.string.network_disconnected_hint);
            }else {
                OpenActivity.getInstance().openConfActivity(context, pushDataEntity);
                pushContentEntity.getInterviewTime();
            }
        }
    }

}
