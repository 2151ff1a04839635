// Stand-in for the QQ Connect SDK's Tencent: login starts the QQ client's authorization screen
// for a result (request code 11101) and onActivityResultData reads the answer the client returns:
// extra "key_response", a JSON with ret (0 = granted), access_token, expires_in, openid and the
// user's profile (nickname, figureurl_qq_2, gender), which com.tencent.connect.UserInfo then
// answers; or "key_error_code"/"key_error_msg"; a cancelled result means the user backed out.
// A test plays the QQ client by feeding that result to the activity.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_AUTH_ACTIVITY = "com.tencent.open.agent.AgentActivity";

    private static Tencent instance;
    /** The QQToken of the login under way, which the result's profile is kept in. */
    private static QQToken current;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.clear();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        synchronized (Tencent.class) {
            current = token;
        }
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, QQ_AUTH_ACTIVITY);
        intent.putExtra("key_action", "action_login");
        intent.putExtra("client_id", token.getAppId());
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", -6), data.getStringExtra("key_error_msg"), null));
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("ret", 0) != 0) {
                listener.onError(new UiError(json.optInt("ret"), json.optString("msg"), response));
                return true;
            }
            synchronized (Tencent.class) {
                if (current != null) {
                    current.setProfile(json);
                }
            }
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", response));
        }
        return true;
    }
}
