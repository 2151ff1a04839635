/*
 * Runs a QQ sign-in through the Tencent SDK and reports the result to a LoginInterface. login
 * stores the callback, drops any valid session and starts the SDK login with a BaseUIListener. The
 * hosting Activity must forward its results to onActivityResult so the SDK can deliver them to
 * that listener. On completion the listener copies the token and openid into the Tencent instance
 * and mLoginUserInfo, then fetches the profile and calls onSuccess with the filled LoginUserInfo.
 * Login errors and cancels reach the callback through MyHandler, while the profile request reports
 * its own outcome directly.
 */
package com.huawei.ihuaweibase.common.login.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ihuaweibase.common.login.LoginInterface;
import com.huawei.ihuaweibase.common.login.LoginUserInfo;
import com.huawei.ihuaweibase.common.login.ThirdBaseLogin;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginThird extends ThirdBaseLogin {

    private static final String SCOPE = "all";

    /**
     * Tencent实例
     */
    private Tencent mTencent = null;

    /**
     * 通过openid获取用户信息
     */
    private String urlUserInfo = "https://graph.qq.com/user/get_user_info";
    private Context context;
    private IUiListener listener;
    private UserInfo mInfo;
    private LoginInterface mLoginInterface = null;
    private LoginUserInfo mLoginUserInfo;

    private static final String M_APPID = "YOUR_QQ_APP_ID";

    public QQLoginThird(Context context) {
        super(context);
        // One SDK instance per object; login, logout and the profile request all go through it.
        this.mTencent = Tencent.createInstance(M_APPID, context);
        // Shared by the login and profile callbacks, which fill it in before it is passed to
        // onSuccess.
        mLoginUserInfo = new LoginUserInfo(1);
    }

    @Override
    public void login(LoginInterface loginInterface) {
        mLoginInterface = loginInterface;
        // onActivityResult hands SDK results to this field, so it has to be set before the SDK
        // login starts.
        listener = new BaseUIListener(mContext);
        // Any valid session is logged out first, so the SDK login below runs only once the session
        // is no longer valid.
        if (mTencent.isSessionValid()) {
            mTencent.logout(mContext);
        }
        if (!mTencent.isSessionValid()) {
            // mContext must be an Activity here; any other Context makes this cast throw
            // ClassCastException.
            mTencent.login((Activity) mContext, SCOPE, listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to the SDK; results for any other code are
        // ignored.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void loginOut() {
        // Ends the SDK session only; mLoginUserInfo keeps the values from the last login.
        mTencent.logout(mContext);
    }

    /**
     * 继承自IUiListener，用于处理请求后的响应
     *
     */
    public class BaseUIListener implements IUiListener {
        /**
         * Message codes that MyHandler switches on.
         */
        private static final int ON_COMPLETE = 0;
        private static final int ON_ERROR = 1;
        private static final int ON_CANCEL = 2;
        /**
         * Built without a Looper argument, so it binds to the Looper of the thread that constructs
         * the listener, and MyHandler runs there.
         */
        private Handler mHandler = new MyHandler();
        /**
         * Set by cancel(); after that every SDK callback is only logged and nothing reaches
         * LoginInterface.
         */
        private boolean mIsCaneled;
        /**
         * 上下文对象
         */
        private Context mContext;

        public BaseUIListener(Context mContext) {
            this.mContext = mContext;
        }

        public void cancel() {
            mIsCaneled = true;
        }

        /**
         * 表示请求成功
         */
        @Override
        public void onComplete(Object response) {
            LogUtils.info("完成...  mIsCaneled:" + mIsCaneled + ", response:" + response);
            if (!mIsCaneled) {
                // Assumes the SDK delivers a JSONObject; any other type throws ClassCastException
                // here.
                JSONObject jsonResponse = (JSONObject) response;
                initOpenidAndToken(jsonResponse);
                // Must follow initOpenidAndToken, because updateUserInfo builds its request from
                // mTencent.getQQToken().
                updateUserInfo();
            }
        }

        /**
         * 发生错误
         */
        @Override
        public void onError(UiError e) {
            LogUtils.info("发生错误...  mIsCaneled:" + mIsCaneled + ",  e:" + e);
            if (!mIsCaneled) {
                Message msg = mHandler.obtainMessage();
                msg.what = ON_ERROR;
                // The UiError travels in msg.obj and is read back in MyHandler.onError.
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        }

        /**
         * 表示用户取消登陆了
         */
        @Override
        public void onCancel() {
            LogUtils.info("结束...");
            if (!mIsCaneled) {
                Message msg = mHandler.obtainMessage();
                msg.what = ON_CANCEL;
                mHandler.sendMessage(msg);
            }
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

    }

    /**
     * Turns the queued codes into LoginInterface calls; an unknown code matches no case and does
     * nothing.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case BaseUIListener.ON_COMPLETE:
                onComplete(msg);
                break;
            case BaseUIListener.ON_ERROR:
                onError(msg);
                break;
            case BaseUIListener.ON_CANCEL:
                onCancel();
                break;
            }
        }

        void onComplete(Message msg) {
            // Reports whatever openid and profile mLoginUserInfo holds at the moment the message
            // is handled.
            mLoginInterface.onSuccess(mLoginUserInfo.getOpenId(),mLoginUserInfo);
        }

        void onError(Message msg) {
            UiError e = (UiError) msg.obj;
            if (mLoginInterface != null) {
                mLoginInterface.onFailed(e.errorCode, e.errorMessage);
            }
        }

        void onCancel() {
            if (mLoginInterface != null) {
                mLoginInterface.onCancel();
            }
        }
    }

    /**
     * Reads token, expiry and openid in that order and only then stores the openid, so a missing
     * key throws JSONException before anything is stored. The exception is only logged, and
     * updateUserInfo still runs afterwards. The Tencent instance receives the token and openid
     * only when all three are non-empty, while mLoginUserInfo gets the openid even if the token or
     * expiry is empty.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            mLoginUserInfo.setOpenId(openId);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Success copies nickname, the figureurl_qq_2 avatar and gender into mLoginUserInfo and then
     * calls onSuccess even if parsing failed. A missing key stops parsing before any of the three
     * is set. Errors and cancels from this request go straight to the callback, bypassing
     * MyHandler and mIsCaneled.
     */
    private void updateUserInfo() {
        final IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                try {
                    String nickName = json.getString("nickname");
                    String headUrl = json.getString("figureurl_qq_2");
                    String gender = json.getString("gender");
                    mLoginUserInfo.setUserName(nickName);
                    mLoginUserInfo.setHeadUrl(headUrl);
                    mLoginUserInfo.setGender(gender);
                }catch(Exception e){
                    LogUtils.error(e.getMessage());
                }
                mLoginInterface.onSuccess(mLoginUserInfo.getOpenId(),mLoginUserInfo);
            }

            @Override
            public void onError(UiError e) {
                mLoginInterface.onFailed(e.errorCode, e.errorMessage);
            }

            @Override
            public void onCancel() {
                mLoginInterface.onCancel();
            }
        };
        mInfo = new UserInfo(mContext, mTencent.getQQToken());
        mInfo.getUserInfo(listener);
    }
}
