/*
 * Mutable holder for one request's settings: URL, context, result callback, cache flags, the
 * classes for result and parameters, and the Feature handed back to the caller. BaseServiceImpl
 * reads the URL to build and route the parameters, and returns getFeature() once the request is
 * queued or has failed to build.
 */
package com.huawei.ihuaweibase.http.bean;

import android.content.Context;

import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;

public class HttpRequstParams {
	private Context context;
	/**
	 * BaseServiceImpl looks up the parameter key names by this value and checks it for
	 * "services/ihuawei" (JSON body, no user fields) and "act=version" (adds the app version
	 * code).
	 */
	private String requestUrl;
	private int requestType;
	private ResultCallback callBack;
	private String keyName;
	/**
	 * Both cache flags are false unless set, under either constructor.
	 */
	private boolean fetchCache;
	private boolean saveCache;
	private Class templateClass;
	private Class parameterClass;
	/**
	 * Both constructors create a new Feature; setFeature replaces it, and the service methods
	 * return whichever instance is set when they finish.
	 */
	private Feature feature;

	public HttpRequstParams(Context context, ResultCallback callBack) {
		this.context = context;
		this.requestType = 0;
		this.callBack = callBack;
		this.feature = new Feature();
	}

	/**
	 * Leaves context and callBack null and requestType at the int default 0.
	 */
	public HttpRequstParams() {
		this.feature = new Feature();
	}

	public String getRequestUrl() {
		return this.requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Context getContext() {
		return this.context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getKeyName() {
		return this.keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public int getRequestType() {
		return this.requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public boolean isFetchCache() {
		return this.fetchCache;
	}

	public void setFetchCache(boolean fetchCache) {
		this.fetchCache = fetchCache;
	}

	public boolean isSaveCache() {
		return this.saveCache;
	}

	public void setSaveCache(boolean saveCache) {
		this.saveCache = saveCache;
	}

	public Class getTemplateClass() {
		return this.templateClass;
	}

	public void setParameterClass(Class parameterClass) {
		this.parameterClass = parameterClass;
	}

	public Class getParameterClass() {
		return this.parameterClass;
	}

	public void setTemplateClass(Class templateClass) {
		this.templateClass = templateClass;
	}

	public ResultCallback getCallBack() {
		return this.callBack;
	}

	public void setCallBack(ResultCallback callBack) {
		this.callBack = callBack;
	}

	public Feature getFeature() {
		return this.feature;
	}

	public void setFeature(Feature feature) {
		this.feature = feature;
	}
}
