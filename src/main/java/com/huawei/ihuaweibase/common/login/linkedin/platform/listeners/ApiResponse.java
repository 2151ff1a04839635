/*
 * Keeps the raw response text; getResponseDataAsJson parses it anew on each call and throws
 * JSONException unless it is a JSON object.
 */
package com.huawei.ihuaweibase.common.login.linkedin.platform.listeners;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LinkedIn REST 接口的应答
 */
public class ApiResponse {
    private final String responseData;

    public ApiResponse(String responseData) {
        this.responseData = responseData;
    }

    public JSONObject getResponseDataAsJson() throws JSONException {
        return new JSONObject(responseData);
    }
}
