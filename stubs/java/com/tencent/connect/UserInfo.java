// Stand-in for the QQ Connect SDK's UserInfo (get_user_info): answers, on the main thread, the
// signed-in user's profile that the QQ client returned with the login (see Tencent), or error
// 100030 when the session is not valid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid() || token.getProfile() == null) {
                    listener.onError(new UiError(100030, "token is invalid", null));
                    return;
                }
                JSONObject profile = token.getProfile();
                try {
                    listener.onComplete(new JSONObject().put("ret", 0)
                            .put("nickname", profile.optString("nickname"))
                            .put("figureurl_qq_2", profile.optString("figureurl_qq_2"))
                            .put("gender", profile.optString("gender")));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, "json error", null));
                }
            }
        });
    }
}
