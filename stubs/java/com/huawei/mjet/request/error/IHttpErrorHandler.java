// Stand-in for the MJet platform class com.huawei.mjet.request.error.IHttpErrorHandler.
package com.huawei.mjet.request.error;

import com.huawei.mjet.request.receiver.MPHttpResult;

import org.json.JSONObject;

/**
 * Told of failed requests. handleErrorInfo returns true when it has dealt with the failure itself.
 */
public interface IHttpErrorHandler {
    void handleErrorCode(int code, String message);

    boolean handleErrorInfo(MPHttpResult httpResult);

    boolean handleErrorInfo(JSONObject jsonObject);
}
