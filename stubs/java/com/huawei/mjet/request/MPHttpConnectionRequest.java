// Stand-in for the MJet platform class com.huawei.mjet.request.MPHttpConnectionRequest.
package com.huawei.mjet.request;

import android.content.Context;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking HTTP requests on HttpURLConnection (so the JVM proxy setting applies and URLs stay as
 * written). A JSONObject body is sent as JSON, a Map as a form, a String as is; GET and DELETE carry
 * the params in the query. The stored SSO cookie goes with every request and a Set-Cookie answer
 * renews it. A failure (no answer after maxTryCount tries, or a status other than 2xx) goes to the
 * error handler and gives null. httpRequestEncrypt 0 is plain text, the only kind used.
 */
public final class MPHttpConnectionRequest {
    private static final String TAG = "MPHttpConnectionRequest";

    private MPHttpConnectionRequest() {
    }

    public static MPHttpResult requestPost(Context context, String url, Object params, IHttpErrorHandler errorHandler,
            Map properties, int httpRequestEncrypt, int maxTryCount, int readTimeout, int connectTimeout) {
        return request(context, "POST", url, params, errorHandler, properties, maxTryCount, readTimeout,
                connectTimeout);
    }

    public static MPHttpResult requestGet(Context context, String url, Object params, IHttpErrorHandler errorHandler,
            Map properties, int httpRequestEncrypt, int maxTryCount, int readTimeout, int connectTimeout) {
        return request(context, "GET", url, params, errorHandler, properties, maxTryCount, readTimeout,
                connectTimeout);
    }

    public static MPHttpResult requestPut(Context context, String url, Object params, IHttpErrorHandler errorHandler,
            Map properties, int httpRequestEncrypt, int maxTryCount, int readTimeout, int connectTimeout) {
        return request(context, "PUT", url, params, errorHandler, properties, maxTryCount, readTimeout,
                connectTimeout);
    }

    public static MPHttpResult requestDelete(Context context, String url, Object params,
            IHttpErrorHandler errorHandler, Map properties, int httpRequestEncrypt, int maxTryCount, int readTimeout,
            int connectTimeout) {
        return request(context, "DELETE", url, params, errorHandler, properties, maxTryCount, readTimeout,
                connectTimeout);
    }

    private static MPHttpResult request(Context context, String method, String url, Object params,
            IHttpErrorHandler errorHandler, Map properties, int maxTryCount, int readTimeout, int connectTimeout) {
        boolean hasBody = "POST".equals(method) || "PUT".equals(method);
        String body = encode(params);
        String requestUrl = url;
        if (!hasBody && body.length() > 0 && !(params instanceof JSONObject)) {
            requestUrl = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + body;
        }
        IOException lastError = null;
        for (int i = 0; i < Math.max(1, maxTryCount); i++) {
            try {
                MPHttpResult result = send(context, method, requestUrl, hasBody ? body : null, params, properties,
                        readTimeout, connectTimeout);
                if (result.getStatusCode() / 100 != 2) {
                    fail(errorHandler, result, result.getStatusCode(),
                            MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.SERVER_EXCEPTION));
                    return null;
                }
                JSONObject json = result.getJSONResult();
                if (errorHandler != null && json != null && errorHandler.handleErrorInfo(json)) {
                    return null;
                }
                return result;
            } catch (IOException e) {
                lastError = e;
                LogTools.e(TAG, method + " " + requestUrl + " try " + (i + 1) + ": " + e);
            }
        }
        fail(errorHandler, new MPHttpResult(-1, String.valueOf(lastError), Collections.<String, List<String>>emptyMap()),
                MPErrorMsgEnum.NO_NETWORK.getCode(), MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.NO_NETWORK));
        return null;
    }

    private static void fail(IHttpErrorHandler errorHandler, MPHttpResult result, int code, String message) {
        if (errorHandler != null && !errorHandler.handleErrorInfo(result)) {
            errorHandler.handleErrorCode(code, message);
        }
    }

    private static MPHttpResult send(Context context, String method, String url, String body, Object params,
            Map properties, int readTimeout, int connectTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            String cookie = Commons.getSSOCookie(context);
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                conn.setRequestProperty("Content-Type", params instanceof JSONObject
                        ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded;charset=utf-8");
            }
            if (properties != null) {
                for (Object o : properties.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            Commons.saveSSOCookie(context, conn.getHeaderFields().get("Set-Cookie"));
            return new MPHttpResult(code, text, conn.getHeaderFields());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * JSONObject as JSON text, Map as k=v&k2=v2 (URL-encoded UTF-8), anything else as its text.
     */
    static String encode(Object params) {
        if (params == null) {
            return "";
        }
        if (params instanceof Map) {
            StringBuilder sb = new StringBuilder();
            try {
                for (Iterator it = ((Map) params).entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return sb.toString();
        }
        return params.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
