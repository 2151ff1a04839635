// Stand-in for the MJet platform class com.huawei.mjet.request.download.breakpoints.method.BPHttpPostMethod.
package com.huawei.mjet.request.download.breakpoints.method;

import android.content.Context;

import com.huawei.mjet.request.method.MPHttpMethod;

/**
 * POST (params as a form) of the byte range startPos..endPos (Range header).
 */
public class BPHttpPostMethod extends MPHttpMethod {
    public BPHttpPostMethod(Context context, String url, String params, long startPos, long endPos) {
        super(context, "POST", url, params);
        headers.put("Range", "bytes=" + startPos + "-" + endPos);
    }
}
