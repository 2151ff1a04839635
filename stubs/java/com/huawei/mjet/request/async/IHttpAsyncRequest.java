// Stand-in for the MJet platform class com.huawei.mjet.request.async.IHttpAsyncRequest.
package com.huawei.mjet.request.async;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

/**
 * Sends one request; requestType 0 POST, 1 GET, 2 DELETE, 3 PUT.
 */
public interface IHttpAsyncRequest {
    MPHttpResult executeRequest(String requestUrl, IHttpErrorHandler httpErrorHandler, int requestType, Object params);
}
