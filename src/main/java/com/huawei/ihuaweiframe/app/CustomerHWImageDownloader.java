/*
 * Configures the image loader's downloader by handing the 8000 ms TIMEOUT to BaseImageDownloader
 * as both the connect and the read timeout.
 */
package com.huawei.ihuaweiframe.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 图片下载器：走 HttpURLConnection（因此也走 JVM 的代理设置），连接和读取超时与接口请求一致，均为 8 秒
 */
public class CustomerHWImageDownloader extends BaseImageDownloader {

    private static final int TIMEOUT = 8 * 1000;

    public CustomerHWImageDownloader(Context context) {
        super(context, TIMEOUT, TIMEOUT);
    }
}
