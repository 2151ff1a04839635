/*
 * Turns the raw upload response into the onSuccess and onFail hooks that subclasses implement. The
 * text is parsed into an ImageUploadEntity; code "1" yields the returned URL and attachment id,
 * any other code fails with the server's desc, and a parse error fails with the exception.
 * localUrl, if set beforehand, is passed back in both outcomes.
 */
package com.huawei.ihuaweibase.http.interfaces.callback;

import android.util.Log;

import com.huawei.ihuaweibase.exception.BaseException;
import com.huawei.ihuaweibase.http.bean.ImageUploadEntity;
import com.huawei.ihuaweibase.http.utils.BeanUtil;
import com.huawei.ihuaweibase.http.utils.http.AsyncHttpResponseHandler;
import com.huawei.ihuaweibase.utils.LogUtils;

public abstract class ImageUploadCallback extends AsyncHttpResponseHandler {

	private String localUrl;

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		Log.i(this.getClass().getSimpleName(), "onSuccess");
		try {
			ImageUploadEntity result = BeanUtil
					.jsonToObject(content, ImageUploadEntity.class);
			String code = result.getCode();
			// Compared as a string, so a null or missing code counts as failure.
			if ("1".equals(code)) {// 成功
				String image = result.getUrl();
				onSuccess(this.localUrl, image, result.getAttachId());
			} else {
				onFailure(new BaseException(result.getDesc()), result.getDesc());
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage(), e);
			onFailure(e, e.getMessage());
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.e(this.getClass().getSimpleName(), "onFailure", error);
		onFail(this.localUrl, error);
	}

	/**
	 * 图片上传成功
	 * 
	 * @param attachId
	 */
	public abstract void onSuccess(String localUrl, String image,
			String attachId);

	public abstract void onFail(String localUrl, Throwable error);

}
