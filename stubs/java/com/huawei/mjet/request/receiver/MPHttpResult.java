// Stand-in for the MJet platform class com.huawei.mjet.request.receiver.MPHttpResult.
package com.huawei.mjet.request.receiver;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP answer: status code, body text and headers. Header names are looked up in any case, as
 * Android's HttpURLConnection does.
 */
public class MPHttpResult {
    private final int statusCode;
    private final String result;
    private final Map<String, List<String>> headers;

    public MPHttpResult(int statusCode, String result, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.result = result;
        this.headers = new TreeMap<String, List<String>>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareToIgnoreCase(b);
            }
        });
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResult() {
        return result;
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    public JSONObject getJSONResult() {
        if (result == null || !result.trim().startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return null;
        }
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
