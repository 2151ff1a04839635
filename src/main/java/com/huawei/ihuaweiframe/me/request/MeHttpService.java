/*
 * Builds and dispatches the app's personal-area server requests: each static method creates a
 * fresh HttpRequstParams from the caller's Context and ResultCallback, fills in a URL, an outer
 * result class and an element class, and hands it to the BaseService singleton. The outer class
 * (PageResultForJob, PageResult, ResultForJob, UserResult or BaseEntity) and the element class
 * together describe the shape of the typed Feature the method returns. Requests go out through
 * sendAsyncTask with a varargs body, or through sendAsyncTaskForJson with a single body object; a
 * few branches instead pass a relative file path to getFeatureByFile with no body. Some methods
 * also set cache flags and a cache key name before dispatch. Apart from the private isMock switch,
 * no state is shared between calls, and the result arrives through the callback stored in the
 * params.
 */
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
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushMessageEntity;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.DateOrderEntity;
import com.huawei.ihuaweimodel.me.entity.DateSetEntity;
import com.huawei.ihuaweimodel.me.entity.DisplayEntity;
import com.huawei.ihuaweimodel.me.entity.EmailEntity;
import com.huawei.ihuaweimodel.me.entity.FAQ;
import com.huawei.ihuaweimodel.me.entity.InfoPromptEntity;
import com.huawei.ihuaweimodel.me.entity.InfoValueListEntity;
import com.huawei.ihuaweimodel.me.entity.LoveListEntity;
import com.huawei.ihuaweimodel.me.entity.MeJoinMeetEntity;
import com.huawei.ihuaweimodel.me.entity.MobileBaseEntity;
import com.huawei.ihuaweimodel.me.entity.MyCheckedEntity;
import com.huawei.ihuaweimodel.me.entity.MyCollectNewsEntity;
import com.huawei.ihuaweimodel.me.entity.MyMeetEntity;
import com.huawei.ihuaweimodel.me.entity.MyOfferEntity;
import com.huawei.ihuaweimodel.me.entity.MyPositionEntity;
import com.huawei.ihuaweimodel.me.entity.MyQuesitionEntity;
import com.huawei.ihuaweimodel.me.entity.MyTimeLineBean;
import com.huawei.ihuaweimodel.me.entity.OtherEntity;
import com.huawei.ihuaweimodel.me.entity.PhotoBaseEntity;
import com.huawei.ihuaweimodel.me.entity.PwdResult;
import com.huawei.ihuaweimodel.me.entity.QueryOfferEntity;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.huawei.ihuaweimodel.me.entity.UserResume;
import com.huawei.ihuaweimodel.me.entity.WelcomeEntity;

import java.util.Map;

/**
 * Holds only static factory methods and cannot be instantiated, so callers use it as
 * MeHttpService.getUser(...) and so on, with no per-instance setup or call order to respect.
 */
public final class MeHttpService {

    /**
     * Chooses the branch in each method that tests it. Nothing in this class assigns it after
     * initialisation, so every such method always takes the branch that matches true. Some methods
     * test isMock and others test !isMock, so with true some of them dispatch a network request
     * and others take the file path; check each test before changing this value.
     */
    static private boolean isMock = true;

    /**
     * Private and empty so that no instance is ever created; every member is static.
     */
    private MeHttpService() {

    }

    /**
     * Paged request: PageResultForJob is the outer class and MyOfferEntity is the element class.
     * The varargs body is passed unchanged to sendAsyncTask, so the caller decides how many
     * arguments the request carries.
     */
    public static Feature<PageResultForJob<MyOfferEntity>> getMeOfferInfor(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYOFFEREMPLOY);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyOfferEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Takes one body object rather than varargs because the network branch uses
     * sendAsyncTaskForJson, which is handed a single object.
     */
    public static Feature<PageResultForJob<MyMeetEntity>> getMeMeet(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // isMock is true, so this branch always runs and sends body to MYMEET; the else branch
        // below is never reached with the current value.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.MYMEET);
            requstParams.setTemplateClass(PageResultForJob.class);
            requstParams.setParameterClass(MyMeetEntity.class);
            return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
        } else {
            // Reached only when isMock is false. getFeatureByFile receives the relative path and
            // no body, so body is ignored on this path.
            requstParams.setRequestUrl("mock/me/myoffer.json");
            requstParams.setTemplateClass(PageResultForJob.class);
            requstParams.setParameterClass(MyOfferEntity.class);
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }

    }

    /**
     * Sends body as one object through sendAsyncTaskForJson and expects a page of MeJoinMeetEntity
     * elements.
     */
    public static Feature<PageResultForJob<MeJoinMeetEntity>> getMeJoinMeet(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYJOINMEET);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MeJoinMeetEntity.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Single-result request: ResultForJob wraps one MyQuesitionEntity instead of a page, and the
     * varargs body goes through sendAsyncTask.
     */
    public static Feature<ResultForJob<MyQuesitionEntity>> getMyQuesitionInfo(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYQUESITION);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(MyQuesitionEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * No element class is set here. UserResult is used directly as the result class, and the
     * Feature is typed as UserResult with no generic wrapper.
     */
    public static Feature<UserResult> getSurveyNotice(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYEXISTSSURVEY);
        requstParams.setTemplateClass(UserResult.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Sends body as one object through sendAsyncTaskForJson; the result wraps a plain String, so
     * the caller gets no structured entity back.
     */
    public static Feature<ResultForJob<String>> sendMyQuesitionInfo(Context context, ResultCallback callback,
            Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYSENDQUESITION);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Passes the varargs body through sendAsyncTask and expects a ResultForJob wrapping a String,
     * the same shape as pushMessage below.
     */
    public static Feature<ResultForJob<String>> changePriority(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.CHANGEPRIORITY);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Same shape as changePriority, with the PUSHMESSAGE URL; the varargs body reaches
     * sendAsyncTask unchanged.
     */
    public static Feature<ResultForJob<String>> pushMessage(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PUSHMESSAGE);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Paged message list. Unlike pushMessage, it takes one body object and uses
     * sendAsyncTaskForJson, so the caller must supply a single request object rather than loose
     * arguments.
     */
    public static Feature<PageResultForJob<PushMessageEntity>> pushMessageList(Context context,
            ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PUSHMESSAGELIST);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(PushMessageEntity.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Expects a page of MyTimeLineBean elements from MYOFFERPROGRESS; the varargs body goes to
     * sendAsyncTask.
     */
    public static Feature<PageResultForJob<MyTimeLineBean>> getMeOfferProgress(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYOFFERPROGRESS);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyTimeLineBean.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Returns PageResult, not PageResultForJob. Callers must read it through the PageResult type,
     * as with the news methods further down.
     */
    public static Feature<PageResult<MyCheckedEntity>> getMeCollectInfor(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // The test is !isMock. With isMock true this branch is skipped, and the else branch below
        // runs, so the varargs body is never sent.
        if (!isMock) {
            requstParams.setRequestUrl(UrlContent.MYOFFER);
            requstParams.setTemplateClass(PageResult.class);
            requstParams.setParameterClass(MyCheckedEntity.class);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            // Always taken while isMock is true. The path goes to getFeatureByFile with no body.
            requstParams.setRequestUrl("mock/me/mycollect.json");
            requstParams.setTemplateClass(PageResult.class);
            requstParams.setParameterClass(MyCheckedEntity.class);
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * The result and element classes are set before the branch because both paths use them; only
     * the URL and the dispatch call differ.
     */
    public static Feature<PageResultForJob<MyPositionEntity>> getMePositionInfor(Context context,
            ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(MyPositionEntity.class);
        // Tests !isMock, so with isMock true control goes to the else branch and the varargs body
        // is sent to MYOFFER through sendAsyncTask.
        if (!isMock) {
            requstParams.setRequestUrl("mock/me/mycollectpositon.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        } else {
            requstParams.setRequestUrl(UrlContent.MYOFFER);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        }
    }

    /**
     * Fetches one UserEntity wrapped in ResultForJob; the varargs body is passed as given.
     */
    public static Feature<ResultForJob<UserEntity>> getUser(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MEINFO);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Fetches one OtherEntity wrapped in ResultForJob from OTHERINFO.
     */
    public static Feature<ResultForJob<OtherEntity>> getOther(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.OTHERINFO);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(OtherEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Expects a PwdResult inside ResultForJob; the varargs body goes through sendAsyncTask
     * unchanged.
     */
    public static Feature<ResultForJob<PwdResult>> editUserPwd(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PWDEDIT);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(PwdResult.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Like getSurveyNotice, it parses into UserResult with no element class, but it sends a single
     * body object through sendAsyncTaskForJson.
     */
    public static Feature<UserResult> editUser(Context context, ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.USEREDIT);
        requstParams.setTemplateClass(UserResult.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Only a BaseEntity result class is set, so the caller gets the base response with no typed
     * payload.
     */
    public static Feature<BaseEntity> editXinShengNickName(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.XINSHENGNICKNAMEEDIT);
        requstParams.setTemplateClass(BaseEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Same BaseEntity-only shape as editXinShengNickName, with the PHOTOEDIT URL.
     */
    public static Feature<BaseEntity> editPhoto(Context context, ResultCallback callback, Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.PHOTOEDIT);
        requstParams.setTemplateClass(BaseEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * The result and element classes are set before the branch because both paths need them.
     */
    public static Feature<ResultForJob<UserResume>> getResumeInfo(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserResume.class);
        // isMock is true, so this branch always runs and the varargs body is sent to RESUME_VIEW;
        // the file branch is unreachable at the current value.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.RESUME_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/resumes.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Fetches a UserIdEntity wrapped in ResultForJob from MYUSERID.
     */
    public static Feature<ResultForJob<UserIdEntity>> getUserId(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.MYUSERID);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(UserIdEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * Sends the resume as one body object through sendAsyncTaskForJson and expects a String
     * payload in ResultForJob.
     */
    public static Feature<ResultForJob<String>> editResume(Context context, ResultCallback callback, Object body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.RESUME_UPDATE);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Same request shape as editResume with a different URL: one body object,
     * sendAsyncTaskForJson, and a String payload.
     */
    public static Feature<ResultForJob<String>> registerResume(Context context, ResultCallback callback, Object body) {
        // Writes the target URL to the Android log at info level before the request is built; this
        // has no effect on the request.
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.RESUME_REGISTER);
        requstParams.setTemplateClass(ResultForJob.class);
        requstParams.setParameterClass(String.class);
        return BaseService.getInstance().sendAsyncTaskForJson(requstParams, body);
    }

    /**
     * Lookup list of CodeNameEntity pages. The same element class is shared by the schools,
     * courtyards, majors, records, degrees, countries, states, cities and language lookups below.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getSchools(Context context, ResultCallback callback,
            Object... body) {
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // isMock is true, so this branch always runs and sends the varargs body to SCHOOL_VIEW.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.SCHOOL_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/schools.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Same structure as getSchools: the classes are set before the branch, and the URL and
     * dispatch are chosen by isMock.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getCourtyards(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // With isMock true, always sends to COURTYARD_VIEW through sendAsyncTask.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.COURTYARD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/courtyards.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Same lookup structure as getSchools; the log line only records a URL constant and does not
     * change the request.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getMajors(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.COURTYARD_VIEW);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // With isMock true, always sends the varargs body through sendAsyncTask to the URL set on
        // the next line.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.COURTYARD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Same lookup structure; the network branch targets RECORD_VIEW.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getRecords(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // isMock is true, so the RECORD_VIEW request is the branch that runs.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.RECORD_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Same lookup structure as getSchools, with the network branch targeting DEGREE_VIEW.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getDegrees(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        requstParams.setCallBack(callback);
        // With isMock true, sends to DEGREE_VIEW; the file branch is not reached.
        if (isMock) {
            requstParams.setRequestUrl(UrlContent.DEGREE_VIEW);
            return BaseService.getInstance().sendAsyncTask(requstParams, body);
        } else {
            requstParams.setRequestUrl("mock/me/majors.json");
            return BaseService.getInstance().getFeatureByFile(requstParams);
        }
    }

    /**
     * Plain country lookup with no branch: it always goes through sendAsyncTask to COUNTRY_VIEW.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getCountries(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        // No cache flags are set here. getCachedCountries is the cached variant of this same request.
        requstParams.setRequestUrl(UrlContent.COUNTRY_VIEW);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }
    
    /**
     * Same URL and classes as getCountries. The only difference is the three cache settings below.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getCachedCountries(Context context, ResultCallback callback,
            Object... body) {
        Log.i("aaa url", UrlContent.RESUME_REGISTER);
        HttpRequstParams requstParams = new HttpRequstParams(context, callback);
        requstParams.setRequestUrl(UrlContent.COUNTRY_VIEW);
        requstParams.setTemplateClass(PageResultForJob.class);
        requstParams.setParameterClass(CodeNameEntity.class);
        // Both flags are set, so the request may both store its result and read back a stored one
        // under the key below.
        requstParams.setSaveCache(true);
        requstParams.setFetchCache(true);
        // A fixed key, so every call to this method shares one cache entry whatever body is
        // passed.
        requstParams.setKeyName("countryListKey");
        return BaseService.getInstance().sendAsyncTask(requstParams, body);
    }

    /**
     * 获取州
     *
     * @param countryCode 国家码
     * @param context
     * @param back
     * @param params      参数
     * @return
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getStates(String countryCode, Context context, ResultCallback back, Object... params) {
        // Cached lookup keyed per country, so each country's states have their own cache entry.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setRequestUrl(UrlContent.AREA_VIEW);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(CodeNameEntity.class);
        // Plain string concatenation: countryCode "US" gives the key "stateListKeyUS". A null
        // countryCode gives "stateListKeynull" rather than an exception. countryCode is used only
        // in the key; only params are passed as the request body.
        httpRequstParams.setKeyName("stateListKey" + countryCode);
        httpRequstParams.setFetchCache(true);
        httpRequstParams.setSaveCache(true);

        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取城市
     *
     * @param stateCode 州码
     * @param context
     * @param back
     * @param params    参数
     * @return
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getCities(String stateCode, Context context, ResultCallback back, Object... params) {
        // Mirrors getStates but with CITY_VIEW, keying the cache on the state code.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setRequestUrl(UrlContent.CITY_VIEW);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(CodeNameEntity.class);
        // For example, stateCode "CA" gives "citiesListKeyCA". Two states with the same code under
        // different countries would share one key, since the country is not part of it.
        httpRequstParams.setKeyName("citiesListKey" + stateCode);
        httpRequstParams.setFetchCache(true);
        httpRequstParams.setSaveCache(true);

        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 加载语言
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getLanguages(Context context, ResultCallback back, Object... params) {
        // No cache flags are set, so every call goes through sendAsyncTask to LANGUAGE_NAME_VIEW
        // with the caller's varargs.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setRequestUrl(UrlContent.LANGUAGE_NAME_VIEW);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(CodeNameEntity.class);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * Builds the same request as getLanguages, with the same URL and classes; it only adds a log
     * line first.
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getNationality(Context context, ResultCallback back, Object... params) {
        // Appending "" turns the URL into a String, so a null constant would log as the text
        // "null".
        Log.i("aaa language", UrlContent.LANGUAGE_NAME_VIEW + "");
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setRequestUrl(UrlContent.LANGUAGE_NAME_VIEW);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(CodeNameEntity.class);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 语言等级
     */
    public static Feature<PageResultForJob<CodeNameEntity>> getLanguagePick(Context context, ResultCallback back) {
        // Takes no body from the caller; the request arguments are fixed in the dispatch call
        // below.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setRequestUrl(UrlContent.LANGUAGE_VIEW);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(CodeNameEntity.class);
        //添加缓存
        httpRequstParams.setKeyName("languageLevelKey");
        //下次请求不变，缓存
        httpRequstParams.setSaveCache(true);
        // The three string constants are passed as the varargs body in this order, so every call
        // sends the same request.
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, "huaweiBasicDataService", "lookup", "SKILL_LEVEL");
    }

    /**
     * 获取新闻实体类
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<PageResult<MyCollectNewsEntity>> getCollectNewsEntity(Context context, ResultCallback back, Object... params) {
        // Paged news result using PageResult rather than PageResultForJob. The key name is set
        // before the branch, so it is present on both paths.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(PageResult.class);
        httpRequstParams.setParameterClass(MyCollectNewsEntity.class);
        httpRequstParams.setKeyName("languageLevelKey");

        // The test is !isMock; with isMock true this early return is skipped and execution falls
        // through to the network request below.
        if (!isMock) {
            httpRequstParams.setRequestUrl("mock/news/newsentity.json");
            return BaseService.getInstance().getFeatureByFile(httpRequstParams);//从文件获取
        }
        // Reached whenever isMock is true: the varargs params go to MYCOLLECTIONNEWSENTITY through
        // sendAsyncTask.
        httpRequstParams.setRequestUrl(UrlContent.MYCOLLECTIONNEWSENTITY);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取分组的新闻实体类
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<PageResult<MyCollectNewsEntity>> getCollectNewsGroupEntity(Context context, ResultCallback back, Object... params) {
        // Same structure as getCollectNewsEntity but without a key name, and with the grouped-news
        // URL on the network path.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(PageResult.class);
        httpRequstParams.setParameterClass(MyCollectNewsEntity.class);
        // Skipped while isMock is true, so the method continues to the MYCOLLECTIONNEWSGROUPENTITY
        // request.
        if (!isMock) {
            httpRequstParams.setRequestUrl("mock/news/newsentity.json");
            return BaseService.getInstance().getFeatureByFile(httpRequstParams);//从文件获取
        }
        httpRequstParams.setRequestUrl(UrlContent.MYCOLLECTIONNEWSGROUPENTITY);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 添加朋友,朋友圈
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<String>> addFriend(Context context, ResultCallback back, Object... params) {
        // Sends the varargs params to ADDFRIEND and expects a String payload in ResultForJob.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(String.class);
        httpRequstParams.setRequestUrl(UrlContent.ADDFRIEND);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 同步家庭成员信息
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<Map<String, String>>> setFamilyData(Context context, ResultCallback back, Object params) {
        // Map is passed as a raw class, so the element type only says "a Map". The
        // String-to-String typing in the return type is not enforced by anything set here. The
        // body is one object sent through sendAsyncTaskForJson.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(Map.class);
        httpRequstParams.setRequestUrl(UrlContent.GETFAMILYMEMBER);
        return BaseService.getInstance().sendAsyncTaskForJson(httpRequstParams, params);
    }

    /**
     * 获取个人信息页数据
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<InfoPromptEntity>> setInforData(Context context, ResultCallback back, Object... params) {
        // Parses into InfoPromptEntity from GETIMFORMATION. getLoveData calls the same URL but
        // parses into LoveListEntity instead.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(InfoPromptEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.GETIMFORMATION);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取头像
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<PhotoBaseEntity>> getPhotoData(Context context, ResultCallback back, Object... params) {
        // Fetches one PhotoBaseEntity wrapped in ResultForJob from GETPHOTO.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(PhotoBaseEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.GETPHOTO);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 设置头像
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<Map<String, String>>> setPhotoData(Context context, ResultCallback back, Object... params) {
        // Same raw-Map element class as setFamilyData, but it uses sendAsyncTask with varargs
        // rather than one JSON body object.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(Map.class);
        httpRequstParams.setRequestUrl(UrlContent.SETPHOTO);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }


    /**
     * 获取手机号码国际标
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<MobileBaseEntity>> getMobileFlag(Context context, ResultCallback back, Object... params) {
        // Fetches one MobileBaseEntity from MOBILEFLAG; the varargs params pass through unchanged.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(MobileBaseEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.MOBILEFLAG);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }


    /**
     * 银行卡
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<DisplayEntity>> getBankData(Context context, ResultCallback back, Object... params) {
        // Parses into DisplayEntity, the same element class used by getOtherData and
        // getOwrInfoData; only the URL differs between them.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(DisplayEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.BANK);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取其他信息
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<DisplayEntity>> getOtherData(Context context, ResultCallback back, Object... params) {
        // Same shape as getBankData, targeting OTHER.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(DisplayEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.OTHER);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /*
    * 查看信息跟新显示
    * */
    public static Feature<ResultForJob<DisplayEntity>> getOwrInfoData(Context context, ResultCallback back, Object... params) {
        // Parses into DisplayEntity; the varargs params go through sendAsyncTask unchanged.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(DisplayEntity.class);
        // Both this method and getOwrInfoValueList call the same URL. They differ only in the entity
        // the response is parsed into.
        httpRequstParams.setRequestUrl(UrlContent.FAMILYMEMBER);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 家庭成员
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<InfoValueListEntity>> getOwrInfoValueList(Context context, ResultCallback back, Object... params) {
        // Parses into InfoValueListEntity, so callers get a different typed view of the response.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(InfoValueListEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.FAMILYMEMBER);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 爱好
     *
     * @param context
     * @param back
     * @param params
     * @return
     */
    public static Feature<ResultForJob<LoveListEntity>> getLoveData(Context context, ResultCallback back, Object... params) {
        // Shares the GETIMFORMATION URL with setInforData. The element class LoveListEntity
        // decides what the caller gets out of the response.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(LoveListEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.GETIMFORMATION);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取订阅通知
     *
     * @param context
     * @param back
     * @param params  参数
     * @return
     */
    public static Feature<ResultForJob<DateOrderEntity>> getOrderDate(Context context, ResultCallback back, Object... params) {
        // Fetches one DateOrderEntity from ORDERDATE. setOrderDate below is the write counterpart
        // and returns DateSetEntity.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(DateOrderEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.ORDERDATE);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * Sends the varargs params to SETORDERDATE and expects a DateSetEntity in ResultForJob.
     */
    public static Feature<ResultForJob<DateSetEntity>> setOrderDate(Context context, ResultCallback back, Object... params) {
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(DateSetEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.SETORDERDATE);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * Fetches one WelcomeEntity wrapped in ResultForJob from WELCOME.
     */
    public static Feature<ResultForJob<WelcomeEntity>> getWelcomeData(Context context, ResultCallback back, Object... params) {
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(WelcomeEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.WELCOME);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /*
    * 常见问题获取
    * */
    public static Feature<ResultForJob<String>> getProblemData(Context context, ResultCallback back, Object... params) {
        // Returns the payload as a raw String in ResultForJob; any further parsing is left to the
        // caller.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(String.class);
        httpRequstParams.setRequestUrl(UrlContent.PROBLEM);
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 获取工号，按用户缓存
     */
    public static Feature<ResultForJob<EmailEntity>> getEmployeeId(Context context, ResultCallback back, Object... params) {
        // Cached per user: the key includes the stored user id, so different users on the same
        // device get separate entries.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(EmailEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.EMPLOYEEID);
        // Concatenation of the prefix and the value from SharePreferenceManager; a user id of 42
        // gives "EmployeeIdAndPayroll42". The key is computed when this method runs, so a call
        // made after the stored user changes uses the new user's key.
        httpRequstParams.setKeyName("EmployeeIdAndPayroll" + SharePreferenceManager.getUserId(context));
        httpRequstParams.setSaveCache(true);
        httpRequstParams.setFetchCache(true);
        // Both save and fetch are enabled, like getCachedCountries, but with a key that changes
        // with the user.
        return BaseService.getInstance().sendAsyncTask(httpRequstParams, params);
    }

    /**
     * 查詢用戶是否存在 ？
     *
     * @param context
     * @param back
     * @param params
     * @return
     */
    public static Feature<ResultForJob<String>> getUserExistOrNot(Context context, ResultCallback back, Object params) {
        // Sends one body object through sendAsyncTaskForJson to QUERY_USER_EXIST; the answer comes
        // back as a String payload.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(String.class);
        httpRequstParams.setRequestUrl(UrlContent.QUERY_USER_EXIST);
        return BaseService.getInstance().sendAsyncTaskForJson(httpRequstParams, params);
    }

    /**
     * 根据简历类型获取对应的FAQ
     *
     * @param context
     * @param back
     * @param params
     * @return
     */
    public static Feature<PageResultForJob<FAQ>> getFAQs(Context context, ResultCallback back, Object params) {
        // Paged FAQ list sent with one JSON body object. It is cached with both flags set, under a
        // key that depends on the resume type.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(PageResultForJob.class);
        httpRequstParams.setParameterClass(FAQ.class);
        httpRequstParams.setRequestUrl(UrlContent.GET_FAQS);
        // The resume type read from SharePreferenceManager is appended, so a type of "2" gives
        // "FAQ2" and each resume type keeps its own cached FAQ list.
        httpRequstParams.setKeyName("FAQ" + SharePreferenceManager.getResumeType(context));
        httpRequstParams.setSaveCache(true);
        httpRequstParams.setFetchCache(true);
        return BaseService.getInstance().sendAsyncTaskForJson(httpRequstParams, params);
    }

    /**
     * 查询offer
     *
     * @param context
     * @param back
     * @param params
     * @return
     */
    public static Feature<ResultForJob<QueryOfferEntity>> queryOffer(Context context, ResultCallback back, Object params) {
        // Sends one body object to QUERY_OFFER and parses the reply into a single
        // QueryOfferEntity.
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(QueryOfferEntity.class);
        httpRequstParams.setRequestUrl(UrlContent.QUERY_OFFER);
        return BaseService.getInstance().sendAsyncTaskForJson(httpRequstParams, params);
    }

    /**
     * Same one-object JSON dispatch as queryOffer, but the reply is only a String payload. The
     * request body decides whether the offer is refused or accepted.
     */
    public static Feature<ResultForJob<String>> refuseOrAcceptOffer(Context context, ResultCallback back, Object params) {
        HttpRequstParams httpRequstParams = new HttpRequstParams(context, back);
        httpRequstParams.setTemplateClass(ResultForJob.class);
        httpRequstParams.setParameterClass(String.class);
        httpRequstParams.setRequestUrl(UrlContent.REFUSE_ACCEPT_OFFER);
        return BaseService.getInstance().sendAsyncTaskForJson(httpRequstParams, params);
    }
}
