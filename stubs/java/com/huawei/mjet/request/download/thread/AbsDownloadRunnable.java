// Stand-in for the MJet platform class com.huawei.mjet.request.download.thread.AbsDownloadRunnable.
package com.huawei.mjet.request.download.thread;

/**
 * Base of a download thread: the downloader that owns it and its cancel flag.
 */
public abstract class AbsDownloadRunnable implements Runnable {
    private volatile boolean canceled;
    private Object bindDownloader;

    public Object getBindDownloader() {
        return bindDownloader;
    }

    public void setBindDownloader(Object downloader) {
        bindDownloader = downloader;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Asks the thread to stop; its receiver stops at the next block and reports a pause.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * The url to send a request to; subclasses may rewrite it.
     */
    protected String getRequestUrl(String url) {
        return url;
    }
}
