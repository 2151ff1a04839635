// Stand-in for the MJet platform class com.huawei.mjet.request.download.breakpoints.method.BPHttpGetMethod.
package com.huawei.mjet.request.download.breakpoints.method;

import android.content.Context;

import com.huawei.mjet.request.method.MPHttpMethod;

/**
 * GET of the byte range startPos..endPos (Range header).
 */
public class BPHttpGetMethod extends MPHttpMethod {
    public BPHttpGetMethod(Context context, String url, String params, long startPos, long endPos) {
        super(context, "GET", url, params);
        headers.put("Range", "bytes=" + startPos + "-" + endPos);
    }
}
