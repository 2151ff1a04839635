/*
 * Runs an upgrade-check request and turns the MS_LATEST_VERSION response header into a message on
 * the caller's Handler. parseRequestResult reads the header. On "0", notifyUpgrade copies selected
 * fields of the JSON body into a map and sends it as NEW_CLIENT_UPGRADE. On "1", nofifyNoUpgrade
 * sends CLIENT_UPGRADE_NONE. Any other value, or a missing header, is only logged. The returned
 * map is always empty, so the check's data travels only in the Handler message, and the static
 * latestVersionCode is shared by every instance.
 */
package com.huawei.mjet.upgrade.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MPUpgradeTask
 * @Description: The task of campare the client version.
 * 
 */
public class MPUpgradeTask extends BaseAsyncTask<Map<String, String>> {

	private final String TAG = this.getClass().getSimpleName();

	// Push the result to subclass.
	private Handler resultHandler = null;

	// The field that whether need to download the new client by background.
	// 是否自动下载新的客户端
	private boolean isBackgroudDownload = false;

	// The newest version code,default value is empty.
	public static String latestVersionCode = "";

	/**
	 * 
	 * @param context
	 * @param reqUrl
	 * @param errorHandler
	 * @param resultHandler
	 * @param returnType
	 * @param isBackgroudDownload
	 */
	public MPUpgradeTask(Context context, String reqUrl, IHttpErrorHandler errorHandler,
			Handler resultHandler, int returnType, boolean isBackgroudDownload) {
		super(context, reqUrl, errorHandler, null, returnType);
		// May be null, in which case neither outcome produces a message.
		this.resultHandler = resultHandler;
		this.isBackgroudDownload = isBackgroudDownload;
	}

	/**
	 * 
	 * @param context
	 * @param reqUrl
	 * @param errorHandler
	 * @param resultHandler
	 * @param returnType
	 */
	public MPUpgradeTask(Context context, String reqUrl, IHttpErrorHandler errorHandler,
			Handler resultHandler, int returnType) {
		// Same as the full constructor, with background download turned off.
		this(context, reqUrl, errorHandler, resultHandler, returnType, false);
	}

	@Override
	protected Map<String, String> parseRequestResult(MPHttpResult mpHttpResult, JSONObject jsonObject) {
		Map<String, List<String>> headerMap = mpHttpResult.getHeaders();
		List<String> flagList = null;
		if (headerMap != null) {
			// The exact name is tried first and the lower-case name second, so either spelling of
			// the key in the header map is found.
			String headerName="MS_LATEST_VERSION";
			flagList = headerMap.get(headerName);
			if(flagList==null){
				flagList = headerMap.get(headerName.toLowerCase());
			}
		}
		Map<String, String> ret = new HashMap<String, String>();
		// Only the first header value is read; an empty list is treated the same as a missing
		// header.
		if (flagList != null && flagList.size() >= 1) {
			String flag = flagList.get(0);
			try {
				// { "0" : Needed upgrade;"1" : Current is the newest"}
				if (flag.equals("0")) {
					notifyUpgrade(jsonObject);
				} else if (flag.equals("1")) {
					LogTools.p(TAG,
							"[Method:parseRequestResult]  The current is latest...");
					nofifyNoUpgrade();
				} else {
					LogTools.e(TAG,
							"[Method:parseRequestResult]  Server return the flag is error...flag:"
									+ flag);
				}
			} catch (JSONException e) {
				LogTools.e(TAG, e.getMessage(), e);
			}

		} else {
			LogTools.e(TAG,
					"[Method:parseRequestResult]  headers is null,then return message of no upgrade..");
		}

		// Nothing is ever put into ret.
		return ret;
	}

	/**
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void notifyUpgrade(JSONObject jsonObject) throws JSONException {
		// A "0" flag with no JSON body is only logged; no message is sent.
		if (jsonObject == null) {
			LogTools.e(TAG,
					"[Method:parseRequestResult]  Have new version but jsonResult is null...");

		} else {
			HashMap<String, String> resultMap = new HashMap<String, String>();
			String updateInfo = "";
			// "0" is not valid,"1" is valid,default is not valid.
			if (jsonObject.has("valid")) {
				// The value defaults to "0" when the key is absent, so receivers can always read
				// "valid".
				resultMap.put("valid", jsonObject.getString("valid"));
			} else {
				resultMap.put("valid", "0");
			}
			if (jsonObject.has("clientMD5")) {
				resultMap.put("clientMD5", jsonObject.getString("clientMD5"));
			}
			// Copied under exactly the same key as the response uses, and only when present.
			if (jsonObject.has("Versoin")) {
				resultMap.put("Versoin", jsonObject.getString("Versoin"));
			}
			if (jsonObject.has("latestVersion")) {
				resultMap.put("latestVersion",
						jsonObject.getString("latestVersion"));
			}

			if (jsonObject.has("latestVersionCode")) {
				resultMap.put("latestVersionCode",
						jsonObject.getString("latestVersionCode"));
				// Overwrites the static field shared by all tasks; it keeps its last value when a
				// later response omits the key.
				latestVersionCode = jsonObject
						.getString("latestVersionCode");
			}
			if (jsonObject.has("LatestVerContent")) {
				updateInfo = jsonObject.getString("LatestVerContent");
			}
			// Always present, "" when LatestVerContent is missing, which MPUpgradeManager's dialog
			// replaces with a default text.
			resultMap.put("updateInfo", updateInfo);
			// Stored as the string "true" or "false"; MPUpgradeManager reads it back with
			// Boolean.valueOf before sending UPGRADE_START.
			resultMap.put("isBackgroudDownload",
					String.valueOf(isBackgroudDownload));
			if (resultHandler != null) {
				LogTools.p(TAG,
						"[Method:parseRequestResult]  Have new version to upgrade,updateInfo:"
								+ updateInfo);
				// what identifies the outcome and obj carries the HashMap that MPUpgradeManager's
				// handler checks with instanceof.
				Message msg = new Message();
				msg.what = MPUpgradeManager.NEW_CLIENT_UPGRADE;
				msg.obj = resultMap;
				resultHandler.sendMessage(msg);
			}
		}
	}

	private void nofifyNoUpgrade() {
		if (resultHandler != null) {
			resultHandler.sendEmptyMessage(MPUpgradeManager.CLIENT_UPGRADE_NONE);
		}
	}
}
