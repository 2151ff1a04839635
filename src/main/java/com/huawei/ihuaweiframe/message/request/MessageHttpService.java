/*
 * Singleton that wraps message-related requests. Each method builds fresh HttpRequstParams from
 * the given context and callback, sets the class the response maps to and the URL from UrlContent,
 * then passes them with the caller's varargs parameters to BaseService's shared instance and
 * returns its Feature. No request state is kept between calls, so only the instance field is
 * shared.
 */
package com.huawei.ihuaweiframe.message.request;

import android.content.Context;

import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweimodel.jmessage.entity.Department;
import com.huawei.ihuaweimodel.jmessage.entity.Messages;

/**
 * 网络通信扩展类，如需添加网络请求，可以在此类实现
 */
public final class MessageHttpService {

    private static MessageHttpService mMessageHttpService;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls just
     * return the stored one.
     */
    public static synchronized MessageHttpService getInstance(){
        if(mMessageHttpService == null){
            mMessageHttpService = new MessageHttpService();
        }
        return mMessageHttpService;
    }

    private MessageHttpService(){}

    /**
     * 获取最新信息
     */
    public Feature<Messages> getDynamic( Context context, ResultCallback resultCallback,Object... parameters){
        HttpRequstParams params = new HttpRequstParams(context,resultCallback);
        params.setTemplateClass(Messages.class);
        params.setRequestUrl(UrlContent.GET_DYNAMIC);
        return BaseService.getInstance().sendAsyncTask(params,parameters);
    }

    /**
     * 获取部门列表
     */
    public Feature<PageResultForJob<Department>> getDepartments(Context context,ResultCallback resultCallback,Object... parameters){
        HttpRequstParams params = new HttpRequstParams(context,resultCallback);
        // PageResultForJob.class cannot carry its Department element type at runtime, so the
        // element class is set separately on the next line.
        params.setTemplateClass(PageResultForJob.class);
        params.setParameterClass(Department.class);
        params.setRequestUrl(UrlContent.GET_DEPARTMENTS);
        return BaseService.getInstance().sendAsyncTask(params,parameters);
    }

    /**
     * 发SMS到HR
     */
    public Feature<Result> sendSmsToHRService(Context context,ResultCallback resultCallback,Object... parameters){
        HttpRequstParams params = new HttpRequstParams(context,resultCallback);
        params.setTemplateClass(Result.class);
        params.setRequestUrl(UrlContent.SENDMSGTOHRLOADING);
        return BaseService.getInstance().sendAsyncTask(params,parameters);
    }

}
