/*
 * Base for activities that need the current user's id for their resume type. Setting the content
 * view starts the lookup for non-guests. An id cached under the user id plus the App.TYPE_USERID
 * suffix goes straight to getUserIdSuccess; otherwise MeHttpService.getUserId is called, and its
 * callback caches the result before reporting.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.text.TextUtils;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;

public abstract class ChanceBaseIdActivity extends BaseActivity{
    /**
     * 用户id
     */
    protected String userID;

    /**
     * 简历类型，用作 App.TYPE_USERID 的下标
     */
    protected int resumeType;
    
    private Feature<ResultForJob<UserIdEntity>> useRfeature;
    /**
     * The lookup runs after the layout is set, so the inflated views exist when getUserIdSuccess
     * fires.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        if (!SharePreferenceManager.isGuest(context)) {
            getResumePercent();
        }
    }

    /**
     * Rereads resumeType from preferences on every call, so the key and the request use the type
     * that is current at that moment.
     */
    public void getResumePercent() {
        resumeType = SharePreferenceManager.getResumeType(context);

        userID = SharedPreferencesUtil.getString(context,
                SharePreferenceManager.getUserId(context) + App.TYPE_USERID[resumeType]);
        if (!TextUtils.isEmpty(userID)) {
            getUserIdSuccess(userID);
        } else {
            useRfeature = MeHttpService.getUserId(context, callBack, SharePreferenceManager.getUserId(context),
                    resumeType, "userIdService");
        }
    }

    protected abstract void getUserIdFail() ;

    protected abstract void getUserIdSuccess(String userID) ;

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (useRfeature != null && id == useRfeature.getId()) {
                // Status 99 reports failure and leaves the cache untouched.
                if (useRfeature.getStatus() == 99) {
                    getUserIdFail();
                } else {
                    ResultForJob<UserIdEntity> userResult = useRfeature.getData();
                    // Without data, userID keeps its earlier value, which may be empty, and
                    // getUserIdSuccess still receives it.
                    if (userResult != null && userResult.getData() != null) {
                        SharedPreferencesUtil.putString(context,
                                SharePreferenceManager.getUserId(context) + App.TYPE_USERID[resumeType],
                                userResult.getData().getUserId());
                        userID = userResult.getData().getUserId();
                    }
                    getUserIdSuccess(userID);
                }

            }
        }

        @Override
        public void onFail(int id, String errorMsg, Exception e) {
             // Unlike onSuccess, this reports getUserIdFail for every failure without checking the
             // request id.
             getUserIdFail();                
        }
    };

   
}
