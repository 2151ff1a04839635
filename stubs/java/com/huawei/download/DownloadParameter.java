// Stand-in for the HAPlayer media player SDK: DownloadParameter, the option ids of the offline-download engine (OTTEop).
package com.huawei.download;

public enum DownloadParameter {
    EOP_SAVING_PATH(300), EOP_DOWNLOAD_BITRATE(301), EOP_SAVING_CONFIG(303),
    EOP_DOWNLOAD_POST_INFO(304), EOP_DOWNLOAD_POST_LOCAL_URL(305);

    private final int value;

    DownloadParameter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
