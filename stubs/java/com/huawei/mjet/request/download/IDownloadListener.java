// Stand-in for the MJet platform class com.huawei.mjet.request.download.IDownloadListener.
package com.huawei.mjet.request.download;

/**
 * Download outcome; url is the download's key (url with its params).
 */
public interface IDownloadListener {
    void downloadProgress(String url, int progress, long fileSize);

    void downloadSuccess(String url);

    void downloadFailure(String url, int errorCode, String errorMsg);

    void downloadCanceled(String url);
}
