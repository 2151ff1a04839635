package com.huawei.ihuaweibase.common.login.linkedin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.ihuaweibase.common.login.LoginInterface;
import com.huawei.ihuaweibase.common.login.ThirdBaseLogin;
import com.huawei.ihuaweibase.common.login.linkedin.platform.LinkedinLoginEntity;
import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIApiError;
import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIAuthError;
import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIDeepLinkError;
import com.huawei.ihuaweibase.common.login.linkedin.platform.internals.LIAppVersion;
import com.huawei.ihuaweibase.common.login.linkedin.platform.listeners.ApiListener;
import com.huawei.ihuaweibase.common.login.linkedin.platform.listeners.ApiResponse;
import com.huawei.ihuaweibase.common.login.linkedin.platform.listeners.AuthListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with LinkedIn and reports the member's profile, as a LinkedinLoginEntity, to the LoginInterface
 * passed to login. The LinkedIn app and its REST service are stand-ins here: when LIAppVersion finds a current
 * LinkedIn app, login starts its authorization (ACTION_AUTHORIZE) for a result (REQUEST_AUTH), else it fails
 * with an LIDeepLinkError. The app answers with extra EXTRA_PROFILE, the member's profile as JSON (id,
 * firstName, lastName, pictureUrl), which stands for both the session and the profile request; a result
 * without it is an auth error, a cancelled one means the user backed out. A test plays the LinkedIn app by
 * feeding that result to the activity.
 */
public class LinkedinLoginThird extends ThirdBaseLogin implements AuthListener, ApiListener {

    public static final int REQUEST_AUTH = 3672;
    public static final String ACTION_AUTHORIZE = "com.linkedin.android.auth.AUTHORIZE_APP";
    public static final String EXTRA_PROFILE = "com.linkedin.thirdparty.profile";
    private static final String SCOPE = "r_basicprofile";

    private LoginInterface mLoginInterface = null;
    /** 客户端随授权结果带回的会员资料 */
    private ApiResponse mProfile;

    public LinkedinLoginThird(Context context) {
        super(context);
    }

    @Override
    public void login(LoginInterface loginInterface) {
        mLoginInterface = loginInterface;
        if (!LIAppVersion.isLIAppCurrent(mContext)) {
            loginInterface.onFailed(-1, new LIDeepLinkError("LinkedIn app not installed"));
            return;
        }
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(LIAppVersion.LI_APP_PACKAGE_NAME);
        intent.putExtra("com.linkedin.thirdparty.scope", SCOPE);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_AUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            mLoginInterface.onCancel();
        } else if (data.getStringExtra(EXTRA_PROFILE) == null) {
            onAuthError(new LIAuthError());
        } else {
            mProfile = new ApiResponse(data.getStringExtra(EXTRA_PROFILE));
            onAuthSuccess();
        }
    }

    @Override
    public void loginOut() {
        mProfile = null;
    }

    /** 授权成功：会员资料已随授权结果带回，直接交给资料的回调 */
    @Override
    public void onAuthSuccess() {
        onApiSuccess(mProfile);
    }

    @Override
    public void onAuthError(LIAuthError error) {
        mLoginInterface.onFailed(-1, error);
    }

    @Override
    public void onApiSuccess(ApiResponse result) {
        try {
            JSONObject json = result.getResponseDataAsJson();
            mLoginInterface.onSuccess(json.getString("id"), new LinkedinLoginEntity(json.optString("firstName"),
                    json.optString("lastName"), json.optString("pictureUrl")));
        } catch (JSONException e) {
            onApiError(new LIApiError(e.getMessage()));
        }
    }

    @Override
    public void onApiError(LIApiError error) {
        mLoginInterface.onFailed(-1, error);
    }
}
