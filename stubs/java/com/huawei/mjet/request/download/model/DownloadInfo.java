// Stand-in for the MJet platform class com.huawei.mjet.request.download.model.DownloadInfo.
package com.huawei.mjet.request.download.model;

/**
 * One thread's byte range of a download. startPos is the next byte to fetch (it moves on as bytes
 * are written), endPos the last byte of the range, completeSize what the thread has written in all.
 * Status: 0 INIT, 1 DOWNLOADING, 2 SUCCESS, 3 FAILURE, 4 PAUSE.
 */
public class DownloadInfo {
    private final int threadId;
    private final String url;
    private final String params;
    private long startPos;
    private final long endPos;
    private long completeSize;
    private int downloadStatus;
    private int errorCode;

    public DownloadInfo(int threadId, String url, String params, long startPos, long endPos, long completeSize,
            int downloadStatus) {
        this.threadId = threadId;
        this.url = url;
        this.params = params;
        this.startPos = startPos;
        this.endPos = endPos;
        this.completeSize = completeSize;
        this.downloadStatus = downloadStatus;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public long getStartPos() {
        return startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    /**
     * Records n more bytes written at startPos.
     */
    public void advance(long n) {
        startPos += n;
        completeSize += n;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
