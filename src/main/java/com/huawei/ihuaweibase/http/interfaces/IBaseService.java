/*
 * Request operations offered through BaseService.getInstance(): three return the request's
 * Feature, while image upload reports its outcome only through the ImageUploadCallback.
 */
package com.huawei.ihuaweibase.http.interfaces;

import android.content.Context;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;

public interface IBaseService {

	/**
	 * 发起异步查询
	 * 
	 * @param httpParams
	 * @param parms
	 */
	public Feature sendAsyncTask(HttpRequstParams httpParams, Object... parms);

	/**
	 * Sends obj as one JSON object rather than as positional key-value parameters.
	 */
	public Feature sendAsyncTaskForJson(HttpRequstParams httpParams,
			Object obj);


	public Feature getFeatureByFile(HttpRequstParams httpParams);

	/**
	 * 上传图片
	 * 
	 * @param context
	 * @param filePaht
	 * @param callback
	 */
	public void upLoadImage(Context context, String url, String filePaht,
			ImageUploadCallback callback);

}
