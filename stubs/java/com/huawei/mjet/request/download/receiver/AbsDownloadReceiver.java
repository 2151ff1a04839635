// Stand-in for the MJet platform class com.huawei.mjet.request.download.receiver.AbsDownloadReceiver.
package com.huawei.mjet.request.download.receiver;

import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Takes an HTTP answer for the download thread it is bound to.
 */
public abstract class AbsDownloadReceiver {
    protected AbsDownloadRunnable runnable;

    public void bindRunnable(AbsDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    protected boolean isCanceled() {
        return runnable != null && runnable.isCanceled();
    }

    /**
     * An answer arrived; body is null for an error status.
     */
    public abstract void onResponse(int statusCode, Map<String, List<String>> headers, InputStream body);

    /**
     * No answer (connection failed).
     */
    public abstract void onFailure(int code, String message);
}
