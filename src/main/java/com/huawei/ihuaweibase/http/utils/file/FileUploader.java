/*
 * Uploads one local file by POST as the multipart "file" field, with the SSO cookie as a header
 * and the shared base parameters added to the url. upload builds the request, addHeader sets the
 * cookie, getHttpUrl extends the url, and the outcome goes to the ImageUploadCallback.
 */
package com.huawei.ihuaweibase.http.utils.file;

import android.content.Context;

import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;
import com.huawei.ihuaweibase.http.utils.BaseParams;
import com.huawei.ihuaweibase.http.utils.http.AsyncHttpClient;
import com.huawei.ihuaweibase.http.utils.http.RequestParams;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.mjet.utility.Commons;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * 文件上传
 */
public class FileUploader {

	/**
	 * 可自定义参数来给定url
	 * @param context 上下文
	 * @param imageUploadCallback 回调
	 * @param params 参数
	 * @param files 要上传的文件路径
	 * @param url 上传的url地址
	 */
	public void upload(Context context, ImageUploadCallback imageUploadCallback, RequestParams params,
			String files, String url) {
		try {
			// Any exception raised while building or sending the request is caught below and
			// reported through onFail with the same path, not thrown to the caller.
			params.put("file", new File(files));
			AsyncHttpClient fileClient = new AsyncHttpClient();
			addHeader(context, fileClient);
			// The callback gets the local path before the post starts, so it knows which file the
			// response belongs to.
			imageUploadCallback.setLocalUrl(files);
			fileClient.post(context, getHttpUrl(context, url), params, imageUploadCallback);
		} catch (Exception e) {
			imageUploadCallback.onFail(files, e);
		}
	}

	/**
	 * add cookie to the header.
	 * @param client 客户端
	 */
	private void addHeader(Context context, AsyncHttpClient client) {
		client.addHeader("Cookie", Commons.getSSOCookie(context));
	}

	private String getHttpUrl(Context context, String url) {
		// With no base parameters the url is returned unchanged. Otherwise '&' goes straight after
		// url, then each entry as key=value, then the attach type; e.g. "u?a=1" with {k=v} gives
		// "u?a=1&k=v&attach_type=forum_461".
		if (BaseParams.baseParms != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(url).append('&');
			Set<Map.Entry<String, Object>> entrys = BaseParams.baseParms.entrySet();
			boolean first = true;
			for (Map.Entry<String, Object> entry : entrys) {
				// separate query parameters with '&'
				if (!first) {
					builder.append('&');
				}
				first = false;
				builder.append(entry.getKey()).append('=').append(entry.getValue());
			}
			builder.append("&attach_type=forum_461");
			// userKey is added only when baseParms holds a non-null "uid", built from the value
			// stored in shared preferences under "userKey".
			if (BaseParams.baseParms.get("uid") != null) {
				builder.append("&userKey=").append(
						BaseParams.getInstance().getUserKey(
								SharedPreferencesUtil.getString(context, "userKey")));
			}
			url = builder.toString();
		}
		return url;
	}
}
