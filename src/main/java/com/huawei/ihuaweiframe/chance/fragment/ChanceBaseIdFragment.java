/*
 * Base fragment that looks up a user id for the current resume type, for its subclasses, the first
 * time it becomes visible to a non-guest user. getUserId first reads a cached id stored under the
 * account id plus the TYPE_USERID suffix for that resume type. It calls MeHttpService only when
 * that cache is empty. The callback stores the fetched id under the same key and reports the
 * result through getUserIdSuccess or getUserIdFail.
 */
package com.huawei.ihuaweiframe.chance.fragment;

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
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;

public abstract class ChanceBaseIdFragment extends BaseFragment {

    private Feature<ResultForJob<UserIdEntity>> userIdFeature;
    /**
     * Set in getUserId and read again in the callback, so the cache key written matches the one
     * read.
     */
    private int resumeType;
    /**
     * Stays true while the user is a guest, so the lookup runs on the first visible call after the
     * user stops being a guest.
     */
    private boolean isFrist = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFrist && getUserVisibleHint() && !SharePreferenceManager.isGuest(mContext)) {
            getUserId();
            isFrist = false;
        }
    }

    protected void getUserId() {
        resumeType = SharePreferenceManager.getResumeType(mContext);
        String userId = SharedPreferencesUtil.getString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[resumeType]);
        if (!TextUtils.isEmpty(userId)) {
            getUserIdSuccess(userId);
        } else {
            userIdFeature = MeHttpService.getUserId(mContext, callBack, SharePreferenceManager.getUserId(mContext), resumeType, "userIdService");
        }

    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Completions for other requests are ignored; status 99 counts as failure even though
            // the request itself completed.
            if (userIdFeature != null && id == userIdFeature.getId()) {
                if (userIdFeature.getStatus() == 99) {
                    getUserIdFail();
                } else {
                    ResultForJob<UserIdEntity> data = userIdFeature.getData();
                    if (data != null && data.getData() != null) {
                        SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[resumeType], data.getData().getUserId());
                        getUserIdSuccess(data.getData().getUserId());
                    } else {
                        getUserIdFail();
                    }
                }
            }
        }

        @Override
        public void onFail(int id, String message, Exception e) {
            // Every failure reaches getUserIdFail, with no check of the request id.
            getUserIdFail();
        }
    };

    protected abstract void getUserIdSuccess(String userId);

    protected abstract void getUserIdFail();


}
