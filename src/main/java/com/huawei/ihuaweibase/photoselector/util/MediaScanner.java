/*
 * Asks the system media scanner to index one file and calls the finish callback, if one is set,
 * when the scan completes. The callback field is read at completion time, not when scanFile is
 * called.
 */
package com.huawei.ihuaweibase.photoselector.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 把新拍的照片加入媒体库，完成后通知回调
 */
public class MediaScanner {

    public interface IScannerFinishCallback {
        void finishScanner();
    }

    private Context context;
    private IScannerFinishCallback callback;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void setScannerFinishCallback(IScannerFinishCallback callback) {
        this.callback = callback;
    }

    public void scanFile(String path, String mimeType) {
        // A null mimeType passes a null type array, so the scanner works out the type from the
        // file itself.
        MediaScannerConnection.scanFile(context, new String[]{path},
                mimeType == null ? null : new String[]{mimeType},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (callback != null) {
                            callback.finishScanner();
                        }
                    }
                });
    }
}
