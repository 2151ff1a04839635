// Stand-in for the MJet platform class com.huawei.mjet.request.download.MPDownloadWithNoticeManager.
package com.huawei.mjet.request.download;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.utility.CR;

/**
 * Downloads that show their progress in a notification.
 */
public class MPDownloadWithNoticeManager extends MPDownloadManager {
    private static final MPDownloadWithNoticeManager INSTANCE = new MPDownloadWithNoticeManager();
    private static final int NOTICE_ID = 0x4d4a;

    public static MPDownloadWithNoticeManager getInstance_3() {
        return INSTANCE;
    }

    /**
     * Downloads url (GET) to savePath, checking the file against md5 when one is given.
     */
    public void startNoticeDownload(Context context, String url, String savePath, String md5,
            final IDownloadListener listener) {
        setContext(context);
        final Context app = context.getApplicationContext();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(app.getString(CR.getStringsId(app, "mjet_filedownloading")))
                .setProgress(100, 0, false).setOngoing(true);
        nm.notify(NOTICE_ID, builder.build());
        start(new LoadInfo(url, null, "GET", savePath, md5), 1, new IDownloadListener() {
            @Override
            public void downloadProgress(String key, int progress, long fileSize) {
                nm.notify(NOTICE_ID, builder.setProgress(100, progress, false).build());
                listener.downloadProgress(key, progress, fileSize);
            }

            @Override
            public void downloadSuccess(String key) {
                nm.cancel(NOTICE_ID);
                listener.downloadSuccess(key);
            }

            @Override
            public void downloadFailure(String key, int errorCode, String errorMsg) {
                nm.cancel(NOTICE_ID);
                listener.downloadFailure(key, errorCode, errorMsg);
            }

            @Override
            public void downloadCanceled(String key) {
                nm.cancel(NOTICE_ID);
                listener.downloadCanceled(key);
            }
        }, false);
    }
}
