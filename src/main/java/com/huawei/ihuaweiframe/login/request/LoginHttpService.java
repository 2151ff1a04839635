/*
 * Builds and sends the login-area HTTP requests. Each static method fills an HttpRequstParams with
 * the caller's context and callback, a template class (Result or ResultForJob), a parameter class
 * that describe the expected response, and a URL constant. It then hands the params, with the
 * varargs unchanged, to BaseService.sendAsyncTask. The returned Feature is the caller's handle:
 * its id lets a shared ResultCallback tell which request an answer belongs to, as EntranceFragment
 * does. Only checkVersion turns on caching, and record discards the handle.
 */
package com.huawei.ihuaweiframe.login.request;

import android.content.Context;

import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.http.utils.IsFetchCacheUtil;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweimodel.login.entity.APKVersion;
import com.huawei.ihuaweimodel.login.entity.GetUserKeyEntity;
import com.huawei.ihuaweimodel.login.entity.RegisterEntity;
import com.huawei.ihuaweimodel.login.entity.SendSmsEntity;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class LoginHttpService {

    /**
     * Returns a handle typed as Result wrapping GetUserKeyEntity; getUserKeyLoginByOther has the
     * same shape and differs only in the URL.
     */
    public static Feature<Result<GetUserKeyEntity>> getUserKey(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(Result.class);
        requstParams.setParameterClass(GetUserKeyEntity.class);
        requstParams.setRequestUrl(UrlContent.GETUSERKEY);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    /**
     * user not w3 account
     */
    public static Feature<Result<GetUserKeyEntity>> getUserKeyLoginByOther(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(Result.class);
        requstParams.setParameterClass(GetUserKeyEntity.class);
        requstParams.setRequestUrl(UrlContent.GETUSERKEYLOGINBYOTHER);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    /**
     * Like getSSOKey, sendVerificationMessage and queryUserExist, this uses the ResultForJob
     * template rather than Result.
     */
    public static Feature<ResultForJob<RegisterEntity>> register(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(RegisterEntity.class);
        requstParams.setRequestUrl(UrlContent.REGISTER);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    /**
     * The payload is expected as a plain String inside ResultForJob.
     */
    public static Feature<ResultForJob<String>> getSSOKey(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        requstParams.setRequestUrl(UrlContent.SSOKEY);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    // 记录信息
    public static void record(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setParameterClass(String.class);
        requstParams.setRequestUrl(UrlContent.RECORD);
        BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    public static Feature<Result<APKVersion>> checkVersion(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(Result.class);
        requstParams.setParameterClass(APKVersion.class);
        requstParams.setRequestUrl(UrlContent.CHECK_VERSION);
        // The response is saved to the cache under the key name "checkVersion". IsFetchCacheUtil
        // decides per URL whether a cached copy is fetched.
        requstParams.setSaveCache(true);
        requstParams.setFetchCache(IsFetchCacheUtil.instance().isFetchCach(requstParams.getRequestUrl()));
        requstParams.setKeyName("checkVersion");
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    /**
     * Same endpoint and response type as checkVersion, but no cache options are set, so the
     * request keeps the HttpRequstParams defaults.
     */
    public static Feature<Result<APKVersion>> checkVersionWithoutCache(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(Result.class);
        requstParams.setParameterClass(APKVersion.class);
        requstParams.setRequestUrl(UrlContent.CHECK_VERSION);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    /**
     * Posts to the exception-handler URL; the answer is expected as a String inside Result.
     */
    public static Feature<Result<String>> sendExceptionToService(Context context, ResultCallback callBack,
                                                                 Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(Result.class);
        requstParams.setParameterClass(String.class);
        requstParams.setRequestUrl(UrlContent.EXCEPTIONHANDLER);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    public static Feature<ResultForJob<SendSmsEntity>> sendVerificationMessage(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(SendSmsEntity.class);
        requstParams.setRequestUrl(UrlContent.SENDVERIFICATIONMESSAGE);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

    public static Feature<ResultForJob<String>> queryUserExist(Context context, ResultCallback callBack, Object... params) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callBack);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        requstParams.setRequestUrl(UrlContent.QUERY_USER_EXIST);
        return BaseService.getInstance().sendAsyncTask(requstParams, params);
    }

}
