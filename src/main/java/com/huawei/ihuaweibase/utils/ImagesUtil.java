/*
 * Downloads an image over HTTP and decodes it to a Bitmap, returning null on any failure.
 */
package com.huawei.ihuaweibase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片下载.
 */
public class ImagesUtil {
    private ImagesUtil() {
    }

    /**
     * 在后台线程调用; 失败时返回 null.
     */
    public static Bitmap loadImageFromNetwork(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 8000 ms, so a stalled server ends in the
            // catch and the method returns null.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream also returns null when the bytes are not a decodable image. The
                // stream is closed before the connection is disconnected.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.error("loadImageFromNetwork " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
