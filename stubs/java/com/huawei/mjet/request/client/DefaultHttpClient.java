// Stand-in for the MJet platform class com.huawei.mjet.request.client.DefaultHttpClient.
package com.huawei.mjet.request.client;

import android.content.Context;

import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.method.MPHttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * HttpURLConnection client: streams the answer into the receiver, or tells it the request failed.
 */
public class DefaultHttpClient implements MPHttpClient {
    private static final int TIMEOUT = 15000;
    protected Context mContext;

    public DefaultHttpClient(Context context) {
        mContext = context;
    }

    @Override
    public void executeHttpMethod(MPHttpMethod httpMethod, AbsDownloadReceiver receiver) {
        HttpURLConnection conn = null;
        try {
            conn = httpMethod.execute(TIMEOUT, TIMEOUT);
            int code = conn.getResponseCode();
            receiver.onResponse(code, conn.getHeaderFields(), code >= 400 ? null : conn.getInputStream());
        } catch (IOException e) {
            receiver.onFailure(-1, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
