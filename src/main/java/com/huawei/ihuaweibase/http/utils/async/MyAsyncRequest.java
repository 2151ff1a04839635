/*
 * Adapts the async request interface to the connection library's static calls, picking the HTTP
 * method from a numeric request type. Every call passes the same context, header map, encryption
 * type, try count and timeouts, so these fields set the policy for all requests made through one
 * instance. The header map is kept by reference, so entries the caller adds later still reach
 * later requests.
 */
package com.huawei.ihuaweibase.http.utils.async;

import android.content.Context;

import com.huawei.ihuaweibase.exception.CheckException;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.async.IHttpAsyncRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义异步请求类
 * 
 */
public class MyAsyncRequest implements IHttpAsyncRequest {
	/**
	 * 连接超时时间默认为8秒，用来指定客户端到服务器端连接建立的超时时间。
	 */
	private int connectTimeout = 8000;
	/**
	 * 读取超时时间默认为8秒，用来指定连接建立成功后，客户端接收服务器端
	 * 返回消息的超时时间。
	 */
	private int readTimeout = 8000;
	/**
	 * 最大尝试次数默认为1次
	 */
	private int maxTryCount = 1;
	/**
	 * 请求的加密类型
	 */
	private int httpRequestEncrypt = 0;
	
	private Context context;
	
	private Map properties;

	/**
	 * Neither argument is copied; the instance uses the caller's map object as it is when each
	 * request is sent.
	 */
	public MyAsyncRequest(Context context,Map properties) {
		this.context = context;
		this.properties = properties;
	}

	@Override
	public MPHttpResult executeRequest(String requestUrl,
			IHttpErrorHandler httpErrorHandler, int requestType, Object params) {
		MPHttpResult httpResult = null;
		// Mapping is 0 POST, 1 GET, 2 DELETE and 3 PUT; any other value, e.g. 4, throws
		// CheckException instead of returning a result.
		switch (requestType) {
		case 0:
			httpResult = requestPost(requestUrl, httpErrorHandler, params);
			break;
		case 1:
			httpResult = requestGet(requestUrl, httpErrorHandler, params);
			break;
		case 2:
			httpResult = requestDelete(requestUrl, httpErrorHandler, params);
			break;
		case 3:
			httpResult = requestPut(requestUrl, httpErrorHandler, params);
			break;
		default:
			throw new CheckException("Your requestType is invalid!");
		}
		return httpResult;
	}

	private MPHttpResult requestPost(String requestUrl,
			IHttpErrorHandler httpErrorHandler, Object params) {
		// A null params is replaced by an empty HashMap, so the library always receives a
		// parameter object; the same rule applies in the three calls below.
		return MPHttpConnectionRequest.requestPost(context, requestUrl,
				params == null ? new HashMap() : params, httpErrorHandler,
				properties, httpRequestEncrypt, maxTryCount, readTimeout,
				connectTimeout);
	}

	private MPHttpResult requestPut(String requestUrl,
			IHttpErrorHandler httpErrorHandler, Object params) {
		return MPHttpConnectionRequest.requestPut(context, requestUrl,
				params == null ? new HashMap() : params, httpErrorHandler,
				properties, httpRequestEncrypt, maxTryCount, readTimeout,
				connectTimeout);
	}

	private MPHttpResult requestDelete(String requestUrl,
			IHttpErrorHandler httpErrorHandler, Object params) {
		return MPHttpConnectionRequest.requestDelete(context, requestUrl,
				params == null ? new HashMap() : params, httpErrorHandler,
				properties, httpRequestEncrypt, maxTryCount, readTimeout,
				connectTimeout);
	}

	private MPHttpResult requestGet(String requestUrl,
			IHttpErrorHandler httpErrorHandler, Object params) {
		return MPHttpConnectionRequest.requestGet(context, requestUrl,
				params == null ? new HashMap() : params, httpErrorHandler,
				properties, httpRequestEncrypt, maxTryCount, readTimeout,
				connectTimeout);
	}
}
