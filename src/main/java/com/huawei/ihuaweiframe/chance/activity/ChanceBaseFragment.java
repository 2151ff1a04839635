/*
 * Base for fragments that need the current user's id for their resume type and that resume's
 * completion percent. When the view is created, users who are neither guests nor W3 accounts get
 * the id from preferences or from MeHttpService.getUserId. The percent then comes from preferences
 * or from MeHttpService.getResumeInfo. One shared callback tells the two responses apart by
 * Feature id. Results reach subclasses through getUserIdSuccess, getUserIdFail, getPercentSuccess
 * and getPercentFail, with the percent left in complete.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.GetEmailUtil;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

public abstract class ChanceBaseFragment extends BaseFragment {

    /**
     * Handle for the latest resume info request; the callback compares its id with each response
     * id.
     */
    private Feature<ResultForJob<UserResume>> feature;

    private Feature<ResultForJob<UserIdEntity>> useRfeature;
    /**
     * -1 means no percent has been set yet; subclasses read this field in getPercentSuccess.
     */
    protected float complete = -1;
    /**
     * Empty until it is found in preferences or returned by the server; getResumeInfo sends it as
     * the id.
     */
    protected String useId = "";
    /**
     * 简历类型，用作 App.TYPE_USERID 的下标
     */
    protected int resumeType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resumeType = SharePreferenceManager.getResumeType(mContext);
        // Guests and W3 accounts skip both lookups, so no hook runs and complete stays -1.
        if (!SharePreferenceManager.isGuest(mContext) && !SharePreferenceManager.isW3Account(mContext)
                && !SharePreferenceManager.isW3Account(mContext)) {
            // Key example: user id "u1" with resumeType 1 reads "u1society_userid"; a resumeType
            // outside 0 and 1 throws ArrayIndexOutOfBoundsException.
            useId = SharedPreferencesUtil.getString(mContext,
                    SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[resumeType]);
            if (TextUtils.isEmpty(useId)) {
                getUserId();
            } else {
                getUserIdSuccess();
                getResumePercent();
            }
        }
    }

    protected void getUserIdSuccess() {
    }

    protected void getUserIdFail() {
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (feature != null && id == feature.getId()) {
                // Marks that resume info for this type has come back at least once;
                // getResumePercent trusts the cached percent only when this flag is set.
                SharedPreferencesUtil.putBoolean(mContext, "chance_type" + resumeType, true);
                // Status 99 stores a percent of 0, and because getResumePercent treats 0 like a
                // missing value, the next call asks the server again. getPercentSuccess still
                // runs, with complete at 0.
                if (feature.getStatus() == 99) {
                    SharedPreferencesUtil.putInt(mContext, SharePreferenceManager.getUserId(mContext) + "resume_percent"
                            + SharePreferenceManager.getResumeType(mContext), 0);
                    complete = 0;
                    getPercentSuccess();
                } else {
                    ResultForJob<UserResume> result = feature.getData();

                    if (result != null) {
                        // The percent is saved through DataUtil first and read back for complete,
                        // so complete matches what later cache hits return.
                        DataUtil.saveResumePercent(result.getData(), mContext);
                    }
                    // The resume is also shared through App.userResume, and its email and phone
                    // are cached for other screens.
                    if (result != null && result.getData() != null) {
                        App.userResume = result.getData();
                        GetEmailUtil.setUserEmail(result.getData().getEmail(), mContext);
                        SharePreferenceManager.putResumePhone(mContext, result.getData().getMobilePhone());
                    }
                    complete = DataUtil.getResumePercent(mContext, SharePreferenceManager.getResumeType(mContext));
                    getPercentSuccess();
                }
            }
            if (useRfeature != null && id == useRfeature.getId()) {
                if (useRfeature.getStatus() == 99) {
                    getUserIdFail();
                } else {
                    ResultForJob<UserIdEntity> userResult = useRfeature.getData();
                    // If the response has no data, useId keeps its old value, and getUserIdSuccess
                    // and getResumePercent still run with it.
                    if (userResult != null && userResult.getData() != null) {
                        SharedPreferencesUtil.putString(mContext,
                                SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[resumeType],
                                userResult.getData().getUserId());
                        useId = userResult.getData().getUserId();
                    }
                    getUserIdSuccess();
                    getResumePercent();
                }

            }
        }

        @Override
        public void onFail(int id, String errorMsg, Exception e) {
            // Each failure goes only to the hook of the request whose id matches.
            if (feature != null && id == feature.getId()) {

                getPercentFail();
            }
            if (useRfeature != null && id == useRfeature.getId()) {
                getUserIdFail();
            }
        }
    };

    protected abstract void getPercentFail();

    protected abstract void getPercentSuccess();

    protected void getUserId() {
        useRfeature = MeHttpService.getUserId(mContext, callBack, SharePreferenceManager.getUserId(mContext),
                resumeType, "userIdService");
    }

    /**
     * Example: a cached percent of 75 with the chance_type flag set calls getPercentSuccess
     * without a request. A cached 0 or -1, or an unset flag, sends getResumeInfo with locale
     * "zh_CN" and the type as a string.
     */
    protected void getResumePercent() {
        boolean isRequest = false;
        int resumePercent = SharedPreferencesUtil.getInt(mContext,
                SharePreferenceManager.getUserId(mContext) + "resume_percent" + resumeType, -1);
        if (resumePercent != -1 && resumePercent != 0) {
            isRequest = true;
        }
        if (isRequest && SharedPreferencesUtil.getBoolean(mContext, "chance_type" + resumeType)) {
            complete = DataUtil.getResumePercent(mContext, resumeType);
            getPercentSuccess();
        } else {
            feature = MeHttpService.getResumeInfo(mContext, callBack, useId, "zh_CN", String.valueOf(resumeType));
        }
    }
}
