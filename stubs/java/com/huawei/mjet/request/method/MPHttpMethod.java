// Stand-in for the MJet platform class com.huawei.mjet.request.method.MPHttpMethod.
package com.huawei.mjet.request.method;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to send: method, url, form params (already encoded as k=v&...) and headers. GET puts
 * the params in the query, POST in a form body.
 */
public class MPHttpMethod {
    protected Context mContext;
    private final String method;
    private final String url;
    private final String params;
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();

    public MPHttpMethod(Context context, String method, String url, String params) {
        mContext = context;
        this.method = method;
        this.url = url;
        this.params = params;
    }

    /**
     * Opens the connection and sends the request (the body too), ready for its answer.
     */
    public HttpURLConnection execute(int connectTimeout, int readTimeout) throws IOException {
        boolean post = "POST".equals(method);
        String target = url;
        if (!post && params != null && params.length() > 0) {
            target = url + (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(false);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        if (post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();
        }
        return conn;
    }
}
