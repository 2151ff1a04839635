// Stand-in for the MJet platform class com.huawei.mjet.request.download.model.LoadInfo.
package com.huawei.mjet.request.download.model;

/**
 * A whole file's download, shared by its range threads: what to fetch, where to save, size and bytes
 * done, the MD5 to check (empty: none) and the status (same codes as DownloadInfo).
 */
public class LoadInfo {
    private final String urlstring;
    private final String params;
    private final String requestType;
    private final String savePath;
    private final String checkStreamMD5;
    private long fileSize;
    private long completeSize;
    private int downloadStatus;

    public LoadInfo(String urlstring, String params, String requestType, String savePath, String checkStreamMD5) {
        this.urlstring = urlstring;
        this.params = params;
        this.requestType = requestType;
        this.savePath = savePath;
        this.checkStreamMD5 = checkStreamMD5;
    }

    public String getUrlstring() {
        return urlstring;
    }

    public String getParams() {
        return params;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getCheckStreamMD5() {
        return checkStreamMD5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
