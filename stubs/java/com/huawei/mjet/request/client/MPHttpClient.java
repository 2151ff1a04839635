// Stand-in for the MJet platform class com.huawei.mjet.request.client.MPHttpClient.
package com.huawei.mjet.request.client;

import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.method.MPHttpMethod;

/**
 * Sends a request and hands its answer to a receiver.
 */
public interface MPHttpClient {
    void executeHttpMethod(MPHttpMethod httpMethod, AbsDownloadReceiver receiver);
}
