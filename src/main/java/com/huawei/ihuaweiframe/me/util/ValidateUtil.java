/*
 * Validation helpers for the profile screens: a regex check of email format, a W3-account check
 * handed to Login, and a remote lookup for an email. userExistOrNot builds the request parameters,
 * including the environment name from getProduce, and passes them with the callback to
 * MeHttpService, returning whatever that call returns.
 */
package com.huawei.ihuaweiframe.me.util;

import android.content.Context;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.me.request.MeHttpService;

import java.util.HashMap;

public final class ValidateUtil {
    /**
     * 校验工具类
     */
    private ValidateUtil() {
    }

    /**
     * 是否是邮箱地址
     */
    public static boolean isEmail(String email) {
        String mailReg = "([\\w\\-]+\\.)*[\\w\\-]+@([\\w\\-]+\\.)+(com|net|cn|org)";
        return email.matches(mailReg);
    }

    /**
     * 判断是否是邮箱
     */
    public static boolean isEmailAccount(String value) {
        return isEmail(value);
    }

    /**
     * 判断是否w3
     */
    public static boolean otherIsW3Account(String value) {
        return Login.isW3Style(value);
    }

    /**
     * 判断用户名是否已存在
     */
    public static Feature<ResultForJob<String>> userExistOrNot(String email, Context context, ResultCallback rc) {
        HashMap<String, String> map = new HashMap<>();
        map.put("envoirment", ValidateUtil.getProduce(context));
        map.put("key", "email");
        map.put("email", email);
        map.put("serviceName", "fetchService");
        return MeHttpService.getUserExistOrNot(context, rc, map);
    }


    public static String getProduce(Context context) {
        // Chooses the value sent as the envoirment parameter: "pro" when inProduceModel is true,
        // otherwise "uat".
        return CommonUtil.inProduceModel(context) ? "pro" : "uat";
    }

}
