/*
 * Runs one network request on a pool thread and reports the result on the thread that built the
 * object. onHttpRequest checks connectivity, sends the request through MyAsyncRequest with the
 * entries from initProperties, and short-circuits on a "99" status. Otherwise the body is parsed
 * into the requested type, checked by isfail, stored on the feature and cached as raw JSON when
 * asked. Results reach uiHandler as TASK_SUCCESS, TASK_FAIL or MJET_ERROR, and the handler calls
 * the request's callback with the feature id unless the owning activity is finishing.
 */
package com.huawei.ihuaweibase.http.utils.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.http.bean.BaseEntity;
import com.huawei.ihuaweibase.http.bean.BaseEntityForJob;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.utils.BeanUtil;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.mjet.request.async.IHttpAsyncRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求线程类
 * 
 */
public class HttpThread implements Runnable {
	/**
	 * TASK_FAIL messages carry an Exception; MJET_ERROR carries the MPHttpResult given to the
	 * error handler.
	 */
	protected static final int TASK_SUCCESS = 0x110001;
	protected static final int TASK_FAIL = 0x110002;
	protected static final int MJET_ERROR  = 0x110003;
	protected static final String TAG = "HttpThread";
	private IHttpAsyncRequest requestInterface;
	private final IHttpErrorHandler mHttpErrorHandler;
	HttpRequstParams requstParams;
	/**
	 * Set by isfail from the response description and used as the text of the TASK_FAIL exception.
	 */
	private String message;
	/**
	 * Filled by initProperties and handed by reference to MyAsyncRequest, which sends its entries
	 * with every request.
	 */
	private Map properties;
	private final Handler uiHandler;
	private int requestIndex;
	Object param;
	/**
	 * uiHandler is created before the error handler because the error handler posts to it; both
	 * are bound to the constructing thread's looper, which must exist.
	 */
	public HttpThread(final HttpRequstParams requstParams, Object params) {
		this.requstParams = requstParams;
		this.uiHandler = getUiHandler();
		this.requestIndex = requstParams.getFeature().getId();
		this.properties = new HashMap();
		this.mHttpErrorHandler = newHttpErrorHandler(uiHandler);
		this.param = params;
	}
	
	@Override
	public void run() {
		if (!isCancelled()) {
			onHttpRequest();
		}
	}
	
	/**
	 * 网络请求
	 */
	private void onHttpRequest() {
		long time1 = System.currentTimeMillis();
		// Without a connection no request is made, and the failure carries the localized
		// no-network text.
		if (!PublicUtil.isNetworkConnected(requstParams.getContext())) {
			uiHandler.obtainMessage(TASK_FAIL,new Exception(
			requstParams.getContext().getResources().getString(R.string.no_network))).sendToTarget();
		} else {
			MPHttpResult httpResult = getRequestInterface().executeRequest(
					requstParams.getRequestUrl(), mHttpErrorHandler, requstParams.getRequestType(),
					param);
			// A top-level status of "99" sets feature status 99 and reports success without
			// parsing the body or saving the cache. A JSONException here is only logged, and
			// normal parsing continues.
			if (httpResult != null) {
				try {
					if (httpResult.getJSONResult() != null) {
						String status = httpResult.getJSONResult().getString("status");
						if ("99".equals(status)) {
						    requstParams.getFeature().setStatus(99);
							uiHandler.sendEmptyMessage(TASK_SUCCESS);
							return;
						}
					}
				} catch (JSONException e) {
					LogUtils.error(e.getMessage(), e);
				}
			}
			long totalTime = System.currentTimeMillis() - time1;
			LogUtils.debug("网络请求总耗时："+totalTime+"ms");
			onWrapResult(httpResult);
		}
	}
	
	private void onWrapResult(MPHttpResult httpResult) {
		if (httpResult != null) {
			String json = httpResult.getResult();
			// An empty body is reported as a failure before any parsing is tried.
			if (TextUtils.isEmpty(json)) {
				uiHandler.obtainMessage(TASK_FAIL,
						new Exception("http result is null")).sendToTarget();
				return;
			} else {
				onTransitionAndSave(json);
			}
		}
	}
	
	private void onTransitionAndSave(String json) {
		try {
			Object data;
			// With no parameter class the template is parsed as a plain class; otherwise it
			// becomes a generic type such as Result<User>.
			if (requstParams.getParameterClass() == null) {
				data = BeanUtil.jsonToObject(json, requstParams.getTemplateClass());
			} else {
				data = BeanUtil.jsonToObject(json, requstParams.getTemplateClass(),
						requstParams.getParameterClass());
			}
			// Only data that passes isfail is stored and cached; a failure uses the response's own
			// description as its message.
			if (!isfail(data)) {
				onSaveCache(json, data);
				uiHandler.sendEmptyMessage(TASK_SUCCESS);
			} else {
				uiHandler.obtainMessage(TASK_FAIL,new Exception(message)).sendToTarget();
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage(), e);
			uiHandler.obtainMessage(TASK_FAIL,e).sendToTarget();
			return;
		}
	}
	
	/**
	 * 转换时间格式
	 * @param dateFormat
	 * @param millSec
	 * @return
	 */
	public static String transferLongToDate(String dateFormat, long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}
	
	/**
	 * 判断返回结果code是否非成功
	 * @param data
	 * @return
	 */
	private boolean isfail(Object data) {
		// Both known entity types record the status on the feature, store their message and save
		// the server end time. A BaseEntity fails unless code is "1"; e.g. code "0" fails with its
		// desc. A BaseEntityForJob passes with status "1" or "99". Data of any other type counts
		// as success.
		boolean fail = true;
		if (data instanceof BaseEntity) {
			final BaseEntity result = (BaseEntity) data;
			if (!TextUtils.isEmpty(result.getEndTime())) {
				DateUtil.saveServiceData(requstParams.getContext(),result.getEndTime());
			}
			requstParams.getFeature().setStatus(PublicUtil.valueOf(result.getCode()));
			message = result.getDesc();
			if (!("1".equals(result.getCode())))
				return fail;
		}
		if (data instanceof BaseEntityForJob) {
			final BaseEntityForJob result = (BaseEntityForJob) data;
			requstParams.getFeature().setStatus(PublicUtil.valueOf(result.getStatus()));
			message = result.getMsg();
			if (!TextUtils.isEmpty(result.getEndTime())) {
				// The job entity's end time is epoch milliseconds, formatted as "yyyy-MM-dd
				// HH:mm:ss" in the default time zone before saving; the other entity's end time is
				// saved as given.
				long endTime = Long.parseLong(result.getEndTime());
				String dateTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", endTime);
				DateUtil.saveServiceData(requstParams.getContext(), dateTime);
			}
			if (!("1".equals(result.getStatus())) && 
					                          (!("99".equals(result.getStatus()))))
				return fail;
		}
		return false;
	}
	
	private void onSaveCache(String json, Object data) {
		// The data is always set on the feature. The raw JSON is stored only when caching is
		// requested and a key name exists, and FetchCacheRunnable later reads it back under that
		// key.
		requstParams.getFeature().setData(data);
		if (requstParams.isSaveCache()) {
			if (!TextUtils.isEmpty(requstParams.getKeyName())) {
				SharedPreferencesUtil.putString(requstParams.getContext(),
						requstParams.getKeyName(),json);
				LogUtils.debug("[PUT CACHE SUCCESS] keyName:"+
						requstParams.getKeyName());
			} else {
				LogUtils.error("[PUT CACHE FAIL] keyName:"+
						requstParams.getKeyName());
			}
		}
	}
	
	protected IHttpAsyncRequest getRequestInterface() {
		// Runs on every call and adds entries to the same map the already-built request object
		// holds, so later calls see the current values.
		initProperties();
		if (requestInterface == null) {
			requestInterface = new MyAsyncRequest(
					requstParams.getContext(),properties);
		}
		return requestInterface;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler getUiHandler() {
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A finishing activity drops every message, so no callback runs after it starts
				// closing.
				if (requstParams.getContext() != null &&
						requstParams.getContext() instanceof Activity) {
					boolean isDestroy = ((Activity)requstParams.getContext())
							.isFinishing();
					if (isDestroy) {
						return;
					}
				}
				switch(msg.what) {
				case TASK_SUCCESS:
					LogUtils.debug("[TASK SUCCESS]");
					if (requstParams.getCallBack() != null) {
						requstParams.getCallBack().onSuccess(requestIndex);
					}
					break;
				case TASK_FAIL:
					Exception e = (Exception) msg.obj;
					LogUtils.error("[TASK FAIL]");
					if (requstParams.getCallBack() != null) {
						requstParams.getCallBack().onFail(requestIndex,
								e.getMessage(), e);
					}
					break;
				case MJET_ERROR:
					// A library-level error is reported with the localized not-network text, and
					// the raw error body becomes the exception message.
					MPHttpResult mpr = (MPHttpResult) msg.obj;
					String errorResult = mpr.getResult();
					LogUtils.error("[MJET ERROR INFO] " +
							errorResult);
					if (requstParams.getCallBack() != null) {
						requstParams.getCallBack().onFail(requestIndex,
								requstParams.getContext().getResources().getString(
								R.string.not_network),new Exception(errorResult));
					}
					break;
				default:
					break;
				}
			}
		};
		return h;
	}
	
	public final boolean isCancelled() {
		return false;
	}
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mayInterruptIfRunning;
	}
	private void initProperties() {
		// The JSON content type is added only when the parameter is a JSONObject. The
		// Authorization entry comes from the stored "SSOKEY" preference and is added only for
		// sign-on host URLs that contain "register".
		if (param instanceof JSONObject)
			properties.put("Content-Type",
					"application/json;charset=utf-8");
		if (requstParams.getRequestUrl().startsWith(
		    "http://sso.example") && 
		        requstParams.getRequestUrl().contains(
		        "register")) {
			properties.put("Authorization",
					SharedPreferencesUtil.getString(requstParams.getContext(),
							"SSOKEY"));
		}
	}

	private IHttpErrorHandler newHttpErrorHandler(final Handler h) {
		// Only handleErrorInfo with an MPHttpResult posts a message, and it returns true. The
		// JSONObject variant returns false, and the error-code callback does nothing.
		IHttpErrorHandler httpErrorHandler = new IHttpErrorHandler() {
			@Override
			public void handleErrorCode(int code, String message) {
			}
			@Override
			public boolean handleErrorInfo(MPHttpResult httpResult) {
				h.obtainMessage(MJET_ERROR, httpResult).sendToTarget();
				return true;
			}
			@Override
			public boolean handleErrorInfo(JSONObject jsonObject) {
				return false;
			}
		};
		return httpErrorHandler;
	}
}
