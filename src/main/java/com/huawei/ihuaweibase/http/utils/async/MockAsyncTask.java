/*
 * Simulates a request by loading JSON from the app's assets instead of the network. doInBackground
 * waits and returns the request's key name. onPostExecute, which AsyncTask runs on the main
 * thread, opens that name as an asset, parses it into the template class (using the parameter
 * class when set) and stores it on the feature before calling onSuccess. Any exception while
 * opening or parsing calls onFail with the exception text; both callbacks are skipped when the
 * owning BaseActivity is finishing.
 */
package com.huawei.ihuaweibase.http.utils.async;

import android.os.AsyncTask;
import android.util.Log;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.utils.BeanUtil;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * mock数据请求线程类
 * 
 */
public class MockAsyncTask extends AsyncTask<String, Integer, String> {
	
	HttpRequstParams requstParams;
	
	public MockAsyncTask(HttpRequstParams requstParams) {
		this.requstParams = requstParams;
	}
	
	@Override
	protected String doInBackground(String... params) {
		try {
			// A 2500 ms pause stands in for network latency; an interruption is logged and the key
			// is still returned.
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			LogUtils.error(e.getMessage(),e);
		}
		return requstParams.getKeyName();
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// The key name is the asset path, e.g. key "list.json" opens the assets file
			// "list.json"; a missing file throws and goes to onFail.
			String jsonStr = new String(inputStreamToByte(requstParams.
					getContext().getAssets().open(result)));
			Object data;
			if (requstParams.getParameterClass() == null) {
				data = BeanUtil.jsonToObject(jsonStr,
				requstParams.getTemplateClass());
			} else {
				data = BeanUtil.jsonToObject(jsonStr, 
					requstParams.getTemplateClass(),
					requstParams.getParameterClass());
			}
			requstParams.getFeature().setData(data);
		} catch (Exception e) {
			// The finishing check is repeated on both paths, so neither onFail nor onSuccess
			// reaches a closing activity.
			if (requstParams.getContext() != null && requstParams.getContext()
					instanceof BaseActivity) {
				boolean isDestroy = ((BaseActivity)requstParams
						.getContext()).isFinishing();
				if (isDestroy) {
					return;
				}
			}
			Log.e(getClass().getSimpleName(),"TASK FAIL : "+result);
			if (requstParams.getCallBack() != null) {
				requstParams.getCallBack().onFail(requstParams.getFeature().getId(),
						e.toString(),e);
			}
			return;
		}
		if (requstParams.getContext() != null &&
				requstParams.getContext() instanceof BaseActivity) {
			boolean isDestroy = ((BaseActivity)requstParams.getContext())
					.isFinishing();
			if (isDestroy) {
				return;
			}
		}
		Log.i(getClass().getSimpleName(), "TASK SUCCESS : "+result);
		if (requstParams.getCallBack() != null) {
			requstParams.getCallBack().onSuccess(requstParams.getFeature().getId());
		}
		super.onPostExecute(result);
	}
	
	private byte[] inputStreamToByte(final InputStream is) throws IOException {
		// Reads one byte at a time until read returns -1; the input stream is closed in finally
		// even when reading throws.
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		try {
			while ((ch=is.read()) != -1) {
				bytestream.write(ch);
			}
		} finally {
			is.close();
		}
		byte imgdata[]=bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
}
