// Stand-in for the MJet platform class com.huawei.mjet.request.async.BaseAsyncTask.
package com.huawei.mjet.request.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.CR;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the params map (as a form) to the url in the background and hands the answer to
 * parseRequestResult; returnType 1 hands the body over as JSON too. Failures go to the error
 * handler and give a null result.
 */
public abstract class BaseAsyncTask<T> extends AsyncTask<Map<String, String>, Integer, T> {
    protected Context mContext;
    private final String url;
    private final IHttpErrorHandler errorHandler;
    private final Map<String, String> properties;
    private final int returnType;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    public BaseAsyncTask(Context context, String url, IHttpErrorHandler errorHandler, Map<String, String> properties,
            int returnType) {
        mContext = context;
        this.url = url;
        this.errorHandler = errorHandler;
        this.properties = properties;
        this.returnType = returnType;
    }

    /**
     * Shows the default progress dialog while the request runs (only on an Activity).
     */
    public void showDefaultProgress(int progressType) {
        showProgress = true;
    }

    protected abstract T parseRequestResult(MPHttpResult mpHttpResult, JSONObject jsonObject);

    @Override
    protected void onPreExecute() {
        if (showProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            progressDialog = ProgressDialog.show(mContext, null,
                    mContext.getString(CR.getStringsId(mContext, "mjet_loading")), true, true);
        }
    }

    @Override
    protected T doInBackground(Map<String, String>... params) {
        Map<String, String> body = params.length > 0 && params[0] != null ? params[0] : new HashMap<String, String>();
        MPHttpResult result = MPHttpConnectionRequest.requestPost(mContext, url, body, errorHandler, properties, 0, 1,
                8000, 8000);
        if (result == null || isCancelled()) {
            return null;
        }
        return parseRequestResult(result, returnType == 1 ? result.getJSONResult() : null);
    }

    @Override
    protected void onPostExecute(T t) {
        dismissProgress();
    }

    @Override
    protected void onCancelled() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
