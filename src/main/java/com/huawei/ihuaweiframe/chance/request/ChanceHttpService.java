/*
 * Builds and sends the job-section HTTP requests. Each static method fills a fresh
 * HttpRequstParams with the caller's context and callback, a response wrapper class (ResultForJob,
 * PageResultForJob or PageResult), the element class to parse into and a UrlContent address. It
 * then hands the params to the BaseService singleton and returns the resulting Feature.
 * getChangeData, getAboutData and getIntentData send their params through sendAsyncTaskForJson;
 * the rest pass varargs to sendAsyncTask. Every cache key built here appends the resume type read
 * from SharePreferenceManager, so each resume type has its own cached copy.
 */
package com.huawei.ihuaweiframe.chance.request;

import android.content.Context;

import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.CityEntity;
import com.huawei.ihuaweimodel.chance.entity.DeptMessageEntity;
import com.huawei.ihuaweimodel.chance.entity.Detaile;
import com.huawei.ihuaweimodel.chance.entity.HotEntity;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;
import com.huawei.ihuaweimodel.chance.entity.TabulationEntity;
import com.huawei.ihuaweimodel.chance.entity.TalenteEntity;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

import java.util.HashMap;

/**
 * 职位http请求api
 *
 */
public abstract class ChanceHttpService {
	/**
	 * 获取职位列表
	 * @param fetchCache
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<TabulationEntity>> getChangeData(boolean fetchCache, Context context, ResultCallback callback, Object params) {
		// params must be a HashMap<String, String> holding pagerCount and curPager; another type
		// fails this cast with ClassCastException. The same map is also passed on as the request
		// body below.
		HashMap<String, String> hashMap =  (HashMap<String, String>) params;
		// Page size comes before page number in the path: pagerCount "10" and curPager "2" give
		// CHANETABULATION followed by "10/2".
		String url = UrlContent.CHANETABULATION+hashMap.get("pagerCount")+"/"+ hashMap.get("curPager");
		boolean isSaveCache = false;
		// Only page "1" is written to cache, so the cached list always holds the first page.
		// curPager must be present in the map, or equals is called on null and throws.
		if(hashMap.get("curPager").equals("1")) {
			isSaveCache = true;
		}
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(ResultForJob.class);
		httpParams.setParameterClass(TabulationEntity.class);
		httpParams.setRequestUrl(url);
		httpParams.setSaveCache(isSaveCache);
		httpParams.setFetchCache(fetchCache);
		// Appending the resume type means a list cached under one resume type is not read back
		// under another, e.g. type 0 gives changefragemntkey0.
		httpParams.setKeyName("changefragemntkey" + SharePreferenceManager.getResumeType(context));
		
		// The whole map goes to sendAsyncTaskForJson, so the paging values travel both in the URL
		// and in the body.
		return BaseService.getInstance().sendAsyncTaskForJson(httpParams, params);
	}

	/**
	 * 职位详情中猜你喜欢模块数据接口
	 * @param curPager
	 * @param pagerCount
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<TabulationEntity>> getAboutData(int curPager, int pagerCount, Context context, ResultCallback callback, Object params) {
		// Same page-size-then-page-number path as the list request: pagerCount 5 and curPager 1
		// give ABOUTPOSITION followed by "5/1". No cache flags or key are set for this call.
		String url = UrlContent.ABOUTPOSITION+pagerCount+"/"+ curPager;
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(ResultForJob.class);
		httpParams.setParameterClass(TabulationEntity.class);
		httpParams.setRequestUrl(url);
		
		// params is handed over separately from the paging values already placed in the URL.
		return BaseService.getInstance().sendAsyncTaskForJson(httpParams, params);
	}

	/**
	 * 获取职位详细数据
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<Detaile>> getDetatledData(Context context, ResultCallback callback, Object... params) {
        // No cache flag or key is set, so HttpRequstParams keeps its own defaults, and the varargs
        // reach sendAsyncTask unchanged.
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(Detaile.class);
		httpParams.setRequestUrl(UrlContent.DETAILED);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 申请职位
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<Object>> getSenddData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        // Object is given as the element class, matching the ResultForJob<Object> return type.
        httpParams.setParameterClass(Object.class);
        httpParams.setRequestUrl(UrlContent.SEND);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 取消申请
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<Object>> getCancalData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(Object.class);
        // Same shape as the apply request above; only the URL constant differs.
        httpParams.setRequestUrl(UrlContent.CANCAL);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 不感兴趣
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<String>> getHidedData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        // The payload is parsed as String, matching the ResultForJob<String> return type shared by
        // the hide, collect, uncollect and notice requests.
        httpParams.setParameterClass(String.class);
        httpParams.setRequestUrl(UrlContent.HIDE);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 取消收藏
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<String>> getUnCollectData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(String.class);
		// Pairs with getCollectData: both parse a String payload and differ only in the URL
		// constant.
		httpParams.setRequestUrl(UrlContent.CANCELCOLLECT);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 通知服务
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<String>> getServiceData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(String.class);
        httpParams.setRequestUrl(UrlContent.NOTICESERVICE);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 获取搜索区域数据
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<PageResultForJob<SelectLocationEntity>> getCountyData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        // PageResultForJob is the wrapper here, so the reply is read as a page of
        // SelectLocationEntity entries, not a single object.
        httpParams.setTemplateClass(PageResultForJob.class);
        httpParams.setParameterClass(SelectLocationEntity.class);
		httpParams.setRequestUrl(UrlContent.COUNTY);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 获取搜索行业员工规模分类
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<PageResultForJob<TalenteEntity>> getTypeData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		// The same paged wrapper as the area lookup, but each entry is parsed as TalenteEntity.
		httpParams.setTemplateClass(PageResultForJob.class);
        httpParams.setParameterClass(TalenteEntity.class);
		httpParams.setRequestUrl(UrlContent.TYPE);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 收藏
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<String>> getCollectData(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(String.class);
        httpParams.setRequestUrl(UrlContent.COLLECT);
        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

    /**
     * 获取公司信息
     * @param context
     * @param callback
     * @param params
     * @return
     */
    public static Feature<ResultForJob<DeptMessageEntity>> getDeptMessage(Context context, ResultCallback callback, Object... params) {
        HttpRequstParams httpParams = new HttpRequstParams(context, callback);
        httpParams.setTemplateClass(ResultForJob.class);
        httpParams.setParameterClass(DeptMessageEntity.class);
        // Company details come back as one DeptMessageEntity inside ResultForJob, with no caching
        // configured.
        httpParams.setRequestUrl(UrlContent.DEPTMAINTENANCE);

        return BaseService.getInstance().sendAsyncTask(httpParams, params);
    }

	/**
	 * 获取图片列表
	 * @param isFetchCache
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<PageResult<NewsImageEntity>> getImageList(boolean isFetchCache, Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(PageResult.class);
		httpParams.setParameterClass(NewsImageEntity.class);
		// The image list is always saved to cache; isFetchCache only sets whether cached data may
		// be fetched.
		httpParams.setSaveCache(true);
		httpParams.setFetchCache(isFetchCache);

		// Resume type 0 selects GET_IMAGE_LIST; every other value selects GET_IMAGE_LIST_SOCIETY.
		if(SharePreferenceManager.getResumeType(context) == 0) {
			httpParams.setRequestUrl(UrlContent.GET_IMAGE_LIST);
		} else {
			httpParams.setRequestUrl(UrlContent.GET_IMAGE_LIST_SOCIETY);
		}
		// The key carries the same resume type that chose the URL, e.g. type 0 gives
		// chanceImageList0, so the two image sources are kept under different keys.
		httpParams.setKeyName("chanceImageList"+ SharePreferenceManager.getResumeType(context));

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 获取热门职位数据
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<PageResultForJob<HotEntity>> getHotJobData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(PageResultForJob.class);
		httpParams.setParameterClass(HotEntity.class);
		httpParams.setRequestUrl(UrlContent.LOADJOB);
		// Both cache flags are fixed to true here, unlike getChangeData, where saving depends on
		// the page number.
		httpParams.setSaveCache(true);
		httpParams.setFetchCache(true);
		// Resume type 1, for example, gives the key chance_hot_job_key1.
		httpParams.setKeyName("chance_hot_job_key" + SharePreferenceManager.getResumeType(context));

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 获取职位名称列表
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<PageResultForJob<Change>> getJobNameData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(PageResultForJob.class);
		httpParams.setParameterClass(Change.class);
		// Job names set no cache flags or key, so every call relies on the HttpRequstParams
		// defaults.
		httpParams.setRequestUrl(UrlContent.LOADJOBNAME);

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 获取地址列表
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<PageResultForJob<CityEntity>> getCityListData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(PageResultForJob.class);
		httpParams.setParameterClass(CityEntity.class);
		httpParams.setRequestUrl(UrlContent.ADREE);
		// The city list caches like the hot job list: saved and fetched, keyed per resume type
		// with the chance_city_key prefix.
		httpParams.setSaveCache(true);
		httpParams.setFetchCache(true);
		httpParams.setKeyName("chance_city_key" + SharePreferenceManager.getResumeType(context));

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 获取城市代码
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<CodeNameEntity>> getCityCodeData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(ResultForJob.class);
		// The city code reply holds one CodeNameEntity inside ResultForJob.
		httpParams.setParameterClass(CodeNameEntity.class);
		httpParams.setRequestUrl(UrlContent.CITYCODE);

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 搜索
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<TabulationEntity>> getSeachData(Context context, ResultCallback callback, Object... params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(ResultForJob.class);
		// Search results parse into the same TabulationEntity as the list request, but they go
		// through sendAsyncTask with varargs and set no cache.
		httpParams.setParameterClass(TabulationEntity.class);
		httpParams.setRequestUrl(UrlContent.SEACH);

		return BaseService.getInstance().sendAsyncTask(httpParams, params);
	}

	/**
	 * 意向投递
	 * @param context
	 * @param callback
	 * @param params
	 * @return
	 */
	public static Feature<ResultForJob<String>> getIntentData(Context context, ResultCallback callback, Object params) {
		HttpRequstParams httpParams = new HttpRequstParams(context, callback);
		httpParams.setTemplateClass(ResultForJob.class);
		httpParams.setParameterClass(String.class);
		httpParams.setRequestUrl(UrlContent.INTENT);

		// params is a single object, as in getChangeData, and is passed to sendAsyncTaskForJson
		// rather than spread as varargs.
		return BaseService.getInstance().sendAsyncTaskForJson(httpParams, params);
	}
}
