package com.huawei.ihuaweibase.common.login;

/**
 * 第三方登录的结果回调
 */
public interface LoginInterface {
    /**
     * @param id            第三方账号id
     * @param loginUserInfo 用户资料(LoginUserInfo 或 LinkedinLoginEntity)
     */
    void onSuccess(String id, Object loginUserInfo);

    void onFailed(int code, Object error);

    void onCancel();
}
