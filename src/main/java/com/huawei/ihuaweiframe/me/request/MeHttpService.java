package com.huawei.ihuaweiframe.me.request;

import android.content.Context;
import android.util.Log;

import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.BaseEntity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushMessageEntity;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.MeJoinMeetEntity;
import com.huawei.ihuaweimodel.me.entity.MyCheckedEntity;
import com.huawei.ihuaweimodel.me.entity.MyMeetEntity;
import com.huawei.ihuaweimodel.me.entity.MyOfferEntity;
import com.huawei.ihuaweimodel.me.entity.MyPositionEntity;
import com.huawei.ihuaweimodel.me.entity.MyQuesitionEntity;
import com.huawei.ihuaweimodel.me.entity.MyTimeLineBean;
import com.huawei.ihuaweimodel.me.entity.OtherEntity;
import com.huawei.ihuaweimodel.me.entity.PwdResult;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.huawei.ihuaweimodel.me.entity.UserResume;

/**
 * Static-only facade for the "me" requests. Each method fills a fresh HttpRequstParams with a URL,
 * a wrapper class and an element class. It then hands that to the BaseService singleton and
 * returns the resulting Feature.
 */
public final class MeHttpService {

    /**
     * Switch read by several methods below to choose between a live request and a bundled JSON
     * file. The branches do not all test it the same way, so check each method's condition before
     * changing the value.
     */
    static private boolean isMock = true;

    /**
     * Private so the class is used only through its static methods.
     */
    private MeHttpService() {

    }

    public static Feature<PageResultForJob<MyOfferEntity>> getMeOfferInfor(Context context, ResultCallback callback,
            Object... body) {
        // A new params object is built on every call, so URL, types and callback are never shared
        // between requests.
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYOFFEREMPLOY);
        // Java class literals are raw, so the element type is given separately through
        // setParameterClass. It should match the type argument in the declared return type, here
        // PageResultForJob<MyOfferEntity>.
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyOfferEntity.class);
        // The varargs body reaches sendAsyncTask as an array. An empty call gives an empty array,
        // not null.
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<PageResultForJob<MyMeetEntity>> getMeMeet(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // The live MYMEET request is sent when isMock is true. When it is false, the JSON file
        // under mock/me is read instead and the body is not passed on.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.MYMEET);
            requstParams.setTemplateClass(PageResultForJob.class);
            requstParams.setParameterClass(MyMeetEntity.class);
            // Methods taking a single Object body send it through sendAsyncTaskForJson. Methods
            // taking Object... use sendAsyncTask. Keep the parameter shape and the call in step
            // when changing either.
            return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/myoffer.json");
            requstParams.setTemplateClass(PageResultForJob.class);
            requstParams.setParameterClass(MyOfferEntity.class);
            // getFeatureByFile takes only the params, so nothing from body affects the result on
            // this branch.
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }

    }

    public static Feature<PageResultForJob<MeJoinMeetEntity>> getMeJoinMeet(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYJOINMEET);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MeJoinMeetEntity.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<ResultForJob<MyQuesitionEntity>> getMyQuesitionInfo(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYQUESITION);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(MyQuesitionEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<UserResult> getSurveyNotice(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYEXISTSSURVEY);
        // UserResult has no type argument in the return type, so only the template class is set
        // and no parameter class is given.
        requstParams.setTemplateClass(UserResult.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<ResultForJob<String>> sendMyQuesitionInfo(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // The question data goes as a single body through the JSON path, and the result wraps a
        // String.
        requstParams.setRequestUrl(UrlContent.MYSENDQUESITION);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<ResultForJob<String>> changePriority(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.CHANGEPRIORITY);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<ResultForJob<String>> pushMessage(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PUSHMESSAGE);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<PageResultForJob<PushMessageEntity>> pushMessageList(Context context,
            ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PUSHMESSAGELIST);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(PushMessageEntity.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<PageResultForJob<MyTimeLineBean>> getMeOfferProgress(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYOFFERPROGRESS);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyTimeLineBean.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<PageResult<MyCheckedEntity>> getMeCollectInfor(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // This test is negated, unlike getMeMeet's. The live MYOFFER request runs when isMock is
        // false, and the mycollect.json file is read when it is true.
        if (!isMock) {
            requstParams.setRequestUrl(UrlContent.MYOFFER);
            requstParams.setTemplateClass(PageResult.class);
            requstParams.setParameterClass(MyCheckedEntity.class);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/mycollect.json");
            requstParams.setTemplateClass(PageResult.class);
            requstParams.setParameterClass(MyCheckedEntity.class);
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<MyPositionEntity>> getMePositionInfor(Context context,
            ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // Template and parameter class are set before the branch, so both the file path and the
        // live request parse into the same types.
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyPositionEntity.class);
        // Also negated. The file is read when isMock is false, and the live MYOFFER request with
        // the body is sent when it is true.
        if (!isMock) {
            requstParams.setRequestUrl("mock/me/mycollectpositon.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        } else {
            requstParams.setRequestUrl(UrlContent.MYOFFER);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        }
    }

    public static Feature<ResultForJob<UserEntity>> getUser(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MEINFO);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<ResultForJob<OtherEntity>> getOther(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.OTHERINFO);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(OtherEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<ResultForJob<PwdResult>> editUserPwd(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PWDEDIT);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(PwdResult.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * The edited user goes as a single body through the JSON path, unlike the varargs edits below.
     */
    public static Feature<UserResult> editUser(Context context, ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.USEREDIT);
        requstParams.setTemplateClass(UserResult.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<BaseEntity> editXinShengNickName(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.XINSHENGNICKNAMEEDIT);
        // BaseEntity is returned as is, so no parameter class is set.
        requstParams.setTemplateClass(BaseEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<BaseEntity> editPhoto(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PHOTOEDIT);
        requstParams.setTemplateClass(BaseEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    public static Feature<ResultForJob<UserResume>> getResumeInfo(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserResume.class);
        // The live RESUME_VIEW request runs when isMock is true. Otherwise resumes.json is read
        // and the body is ignored.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.RESUME_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/resumes.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<ResultForJob<UserIdEntity>> getUserId(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYUSERID);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserIdEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * editResume and registerResume both send one body through the JSON path and expect a String
     * result. They differ only in the URL.
     */
    public static Feature<ResultForJob<String>> editResume(Context context, ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.RESUME_UPDATE);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<ResultForJob<String>> registerResume(Context context, ResultCallback callback, Object body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.RESUME_REGISTER);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getSchools(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // The live request runs when isMock is true. Otherwise the named JSON file is read and the
        // body is ignored. getCourtyards, getMajors, getRecords and getDegrees follow the same
        // pattern.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.SCHOOL_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/schools.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getCourtyards(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.COURTYARD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/courtyards.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getMajors(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.COURTYARD_VIEW);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.COURTYARD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getRecords(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.RECORD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getDegrees(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        requstParams.setCallBack(callback);
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.DEGREE_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    public static Feature<PageResultForJob<CodeNameEntity>> getCountries(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // No cache flags are set here. getCountries2 is the cached variant of this same request.
        requstParams.setRequestUrl(UrlContent.COUNTRY_VIEW);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }
    
    /**
     * Same endpoint, template and parameter class as getCountries. Only the cache flags and the
     * "countryListKey" key name are added here.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getCountries2(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.COUNTRY_VIEW);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // Both flags are set, so this request can write to and read from the cache under the key
        // set below.
        requstParams.setSaveCache(true);
        requstParams.setFetchCache(true);
        requstParams.setKeyName("countryListKey");
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }
}
