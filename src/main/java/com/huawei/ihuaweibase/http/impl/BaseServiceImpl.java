/*
 * Sends the app's network requests. sendAsyncTask pairs positional arguments with the keys
 * registered for the URL, merges the shared base parameters, adds user fields and, for version
 * checks, the app version code, then queues a FetchCacheRunnable on HttpPool; sendAsyncTaskForJson
 * sends a bean as a JSON object instead. Both send methods return the request's Feature at once,
 * before the work finishes, and log rather than throw any exception raised while building the
 * request.
 */
package com.huawei.ihuaweibase.http.impl;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ihuaweibase.activity.AppBase;
import com.huawei.ihuaweibase.http.bean.BaseRequestEntity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.interfaces.IBaseService;
import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;
import com.huawei.ihuaweibase.http.utils.BaseParams;
import com.huawei.ihuaweibase.http.utils.async.FetchCacheRunnable;
import com.huawei.ihuaweibase.http.utils.async.HttpPool;
import com.huawei.ihuaweibase.http.utils.async.MockAsyncTask;
import com.huawei.ihuaweibase.http.utils.file.FileUploader;
import com.huawei.ihuaweibase.http.utils.http.RequestParams;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;

import java.util.Map;

import org.json.JSONObject;

public class BaseServiceImpl implements IBaseService {

	/**
	 * 处理userKey
	 * 
	 * @param parmsMap
	 */
	private void setUsekey(Map<String, Object> parmsMap, Context mContext) {

		// Login type 6 sends only userType "0", with no userKey or uid; any other type sends the
		// stored userKey as transformed by BaseParams.getUserKey, the stored uid only when the
		// caller has not supplied one, and userType "1".
		if (SharedPreferencesUtil.getInt(mContext, "loginType") == 6) {
			parmsMap.put("userType", "0");

		} else {

			parmsMap.put(
					"userKey",
					BaseParams.getInstance().getUserKey(
							SharedPreferencesUtil.getString(mContext,
									"userKey")));
			if (!parmsMap.containsKey("uid")) {
				parmsMap.put("uid",
						SharedPreferencesUtil.getString(mContext, "uid"));
			}

			parmsMap.put("userType", "1");
			// Logs the uid from the shared base parameters, not the one placed in parmsMap.
			LogUtils.error("uid=" + BaseParams.baseParms.get("uid"));

		}

	}

	@Override
	public Feature sendAsyncTask(HttpRequstParams httpParams, Object... parms) {
		try {
			// Throws CheckException when the arguments don't match the URL's keys; the catch below
			// logs it, nothing is queued, and the Feature is still returned.
			Map parmsMap = BaseRequestEntity.getParams(
					httpParams.getRequestUrl(), parms);

			// Base parameters go in after the request's own, so a base value replaces a request
			// argument with the same key.
			if (BaseParams.baseParms != null)
				parmsMap.putAll(BaseParams.baseParms);
			// Runs after the merge, so userKey and userType replace any base parameter of the same
			// name; "services/ihuawei" URLs get no user fields.
			if(!httpParams.getRequestUrl().contains("services/ihuawei"))
			setUsekey(parmsMap, httpParams.getContext());
			// Version-check requests carry the installed app's versionCode as a string; a
			// getPackageInfo failure lands in the catch below.
			if (httpParams.getRequestUrl().contains("act=version"))
				parmsMap.put(
						"version",
						AppBase
								.getApp
								.getPackageManager()
								.getPackageInfo(AppBase.getApp.getPackageName(),
										0).versionCode + "");


			FetchCacheRunnable cacheRunnable;
			// "services/ihuawei" endpoints receive the parameters as one JSONObject, all others as
			// the plain map.
			if (httpParams.getRequestUrl().contains("services/ihuawei")) {
				JSONObject jsonObject = new JSONObject(parmsMap);
				cacheRunnable = new FetchCacheRunnable(httpParams, jsonObject);
			} else
				cacheRunnable = new FetchCacheRunnable(httpParams, parmsMap);


			// Runs on a pool thread, so the return below happens before the request completes.
			HttpPool.instance().execute(cacheRunnable);
		} catch (Exception e) {
			LogUtils.error(e.getMessage());

		}
		return httpParams.getFeature();
	}

	@Override
	public Feature sendAsyncTaskForJson(HttpRequstParams httpParams,
			Object objEntity) {

		try {
			// Jackson serializes the entity and org.json reparses the text; unlike sendAsyncTask,
			// no registered keys, base parameters or user fields are added.
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString(objEntity);
			JSONObject jsonObject = new JSONObject(json);
			FetchCacheRunnable cacheRunnable = new FetchCacheRunnable(
					httpParams, jsonObject);
			HttpPool.instance().execute(cacheRunnable);
		} catch (Exception e) {
			LogUtils.error(e.getMessage());

		}

		return httpParams.getFeature();
	}

	@Override
	public Feature getFeatureByFile(HttpRequstParams httpParams) {
		// Not wrapped in a try, so an exception from creating or starting the task reaches the
		// caller.
		MockAsyncTask mockAsyncTask = new MockAsyncTask(httpParams);
		mockAsyncTask.execute("");
		return httpParams.getFeature();
	}

	@Override
	public void upLoadImage(Context context, String url, String filePaht,
			ImageUploadCallback callback) {
		// The file path is sent as the "path" form field and is also passed to upload on its own.
		RequestParams params = new RequestParams();
		params.put("path", filePaht);
		new FileUploader().upload(context, callback, params, filePaht, url);

	}

}
