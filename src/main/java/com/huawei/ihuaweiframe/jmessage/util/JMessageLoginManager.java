/*
 * Wraps JMessageClient calls for account setup and profile sync. jImLogin logs in using the given
 * name as both account and password. On the status it treats as a missing account, it registers
 * and then logs in again, reporting a single success or failure to the listener. The other methods
 * each fire one SDK call and only log the resulting status, so callers learn nothing of the
 * outcome.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.huawei.ihuaweibase.utils.LogUtils;

/**
 * 极光IM的登录、注册和资料同步。IM账号和密码都是小写的用户id
 */
public class JMessageLoginManager {

    /**
     * 登录结果回调
     */
    public interface ImLoginListenter {
        void loginSuccess();

        void loginFail();
    }

    /**
     * 登录极光IM，账号还没注册时先注册再登录
     */
    public static void jImLogin(final String userName, final ImLoginListenter listenter) {
        // Each path through these nested callbacks ends in one listener call, so a caller hears
        // back once per login attempt.
        JMessageClient.login(userName, userName, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    listenter.loginSuccess();
                } else if (status == 801003) {
                    //用户不存在，注册后再登录
                    JMessageClient.register(userName, userName, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            // 898001 is also accepted; HandleResponseCode shows it as an existing
                            // user. A register that reports the name as taken therefore still goes
                            // on to the second login.
                            if (status == 0 || status == 898001) {
                                JMessageClient.login(userName, userName, new BasicCallback() {
                                    @Override
                                    public void gotResult(int status, String desc) {
                                        if (status == 0) {
                                            listenter.loginSuccess();
                                        } else {
                                            listenter.loginFail();
                                        }
                                    }
                                });
                            } else {
                                listenter.loginFail();
                            }
                        }
                    });
                } else {
                    LogUtils.error("jmessage login failed: " + status + " " + desc);
                    listenter.loginFail();
                }
            }
        });
    }

    /**
     * 注册极光IM账号
     */
    public static void jImRegister(String userName) {
        // The name is lower-cased and also used as the password.
        final String name = userName.toLowerCase();
        JMessageClient.register(name, name, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                LogUtils.error("jmessage register " + name + ": " + status);
            }
        });
    }

    /**
     * 同步昵称
     */
    public static void updateNickName(String nickName) {
        // Without cached info for the current user there is nothing to update, so the call returns
        // quietly.
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            return;
        }
        myInfo.setNickname(nickName);
        // Only the nickname field is sent, taken from the modified local copy.
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                LogUtils.error("jmessage update nickname: " + status);
            }
        });
    }

    /**
     * 同步头像
     */
    public static void updatePic(String localPath) {
        // The path is passed as given, and a failed upload is only logged.
        JMessageClient.updateUserAvatar(new File(localPath), new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                LogUtils.error("jmessage update avatar: " + status);
            }
        });
    }

    /**
     * 收到消息时刷新对方的资料
     */
    public static void updateUserInfo(final String targetName) {
        // Only failures are logged; the fetched info itself is not used here.
        JMessageClient.getUserInfo(targetName, "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status != 0) {
                    LogUtils.error("jmessage user info of " + targetName + ": " + status);
                }
            }
        });
    }
}
