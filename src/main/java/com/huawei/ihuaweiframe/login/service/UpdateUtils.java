/*
 * Downloads the app update APK into one fixed file on the SD card and drives an
 * UpdateNotificationUtils progress notification while doing so. The file is installed only if it
 * matches the running app's package name and signatures. The three-argument startBkDownloader
 * first compares a file already on disk with the server's content length and skips the download on
 * a match; otherwise readyLoad checks the network, marks isDownloading and calls downLoad. The
 * download manager and URL are kept in static fields so cancelDownloadTask can stop the same task
 * later. The class also stores the upgrade time and decides when to prompt for an upgrade.
 */
package com.huawei.ihuaweiframe.login.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.PackageUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;

public final class UpdateUtils {

    /**
     * Together with updateApk, this gives the single path that every download, size check and
     * install uses.
     */
    public static String updateDir = FileUtils.getSDCardPath()
            + File.separator + "UpdateTmp";
    public static String updateApk = "iHUAWEI.apk";
    private static String updateUrl = "";
    public static MPDownloadManager downloadManager = null;

    public static final String UPGRADE_TIME ="upgrade_time";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

        }

    };

    /**
     * Reached from the notification handler once progress hits 100. A file that fails the package
     * check is deleted rather than installed, so the next attempt downloads it again.
     */
    public static void installAPK(Context context) {
        String apkFilePath = updateDir + File.separator + updateApk;
        if (!matchesInstalledPackage(context, apkFilePath)) {
            new File(apkFilePath).delete();
            return;
        }
        PackageUtils.installPackage(context, apkFilePath);
    }

    /**
     * Returns true only when the archive can be parsed, carries at least one signature, has this
     * app's package name, and has a signature array equal to the installed one element by element
     * in the same order. If this app's package is not found, it also returns false.
     */
    private static boolean matchesInstalledPackage(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs a breakpoint download to the same file with no progress listener, so no notification or
     * install follows from it. The manager is kept in a local variable, leaving the static field
     * untouched.
     */
    public static void startBkDownloader(Context context, String updateurl) {
        MPDownloadManager downloadManager = MPDownloadManager.getInstance();
        downloadManager.setContext(context);
        downloadManager.setThreadCount(3);
        downloadManager.setThreadWorkerCount(4);// 默认
        downloadManager.setHttpErrorHandler(null);
        downloadManager.setBPRunnableFactory(null);
        downloadManager.startBPDownload(updateurl, null, "POST", 0,
                updateDir + File.separator + updateApk, 5, null, false);
    }

    public static void startBkDownloader(final Context context, final String updateurl,
                                         final UpdateNotificationUtils unControl) {
        File file = new File(updateDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(updateDir + File.separator + updateApk);
        if (file.exists()) {
            // Narrowed to int to compare with getContentLength, which is also an int and is -1
            // when the server sends no length; an unknown length therefore forces a fresh
            // download.
            final int apkSize = (int) file.length();
            try {
                URL u = new URL(updateurl);
                // openConnection on the calling thread only creates the connection object; the
                // request happens when getContentLength runs in the background task.
                final HttpURLConnection urlcon = (HttpURLConnection) u.openConnection();
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        int updateSize;
                        try {
                            updateSize = urlcon.getContentLength();
                        } finally {
                            urlcon.disconnect();
                        }
                        // Equal sizes are taken as a finished earlier download.
                        // updateNotification(100) then starts the save-time, cancel and install
                        // sequence without downloading again.
                        if (apkSize == updateSize) {
                            unControl.updateNotification(100);
                            UpdateNotificationUtils.cancelNotify();
                        } else {
                            readyLoad(context, updateurl, unControl);
                        }
                    }
                });

            } catch (Exception e) {
                // A malformed URL or a connection error falls back to a normal download.
                readyLoad(context, updateurl, unControl);
            }
        } else {
            readyLoad(context, updateurl, unControl);
        }
    }

    /**
     * Set true just before a download starts, and false on success, failure, cancel or
     * cancelDownloadTask.
     */
    public static boolean isDownloading = false;

    private static void readyLoad(final Context context, final String updateurl,
                                  final UpdateNotificationUtils unControl) {
        // With no network, context is cast to Activity to show the toast on the UI thread, so
        // callers must pass an Activity. This method may also be called from the background
        // size-check task.
        if (!PublicUtil.isNetActive(context)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.network_disconnected_hint);

                }
            });
            return;
        } else {
            isDownloading = true;
            unControl.showProgressNotify();
            downLoad(context, updateurl, unControl);
        }
    }

    private static void downLoad(Context context, String updateurl,
                                 final UpdateNotificationUtils unControl) {
        // Stored so cancelDownloadTask can cancel by the same URL.
        updateUrl = updateurl;
        downloadManager = MPDownloadManager.getInstance();// 实例化下载组件
        downloadManager.setContext(context);// 设置上下文，传递的是当前Activity
        downloadManager.setThreadCount(3);
        downloadManager.setThreadWorkerCount(4);// 默认
        downloadManager.startDownload(updateurl, "POST", updateDir
                + File.separator + updateApk, new IDownloadListener() {

            @Override
            public void downloadProgress(String url, int progress, long fileSize) {
                // 更新进度条
                unControl.updateNotification(progress);
            }

            // Reports 100 so the notification's completion branch installs the APK, then removes
            // the notification at once; the handler cancels it again when it runs.
            @Override
            public void downloadSuccess(String url) {
                isDownloading = false;
                unControl.updateNotification(100);
                UpdateNotificationUtils.cancelNotify();
            }

            @Override
            public void downloadFailure(String url, int errorCode, String errorMsg) {
                // Shows the manager's error text and removes the notification without installing.
                ToastUtils.showToast(errorMsg);
                isDownloading = false;
                UpdateNotificationUtils.cancelNotify();
            }

            @Override
            public void downloadCanceled(String url) {
                isDownloading = false;
                UpdateNotificationUtils.cancelNotify();
            }
        });
    }

    public static void cancelDownloadTask() {
        // Only downLoad assigns the static manager, so until that path has run this method does
        // nothing.
        if (downloadManager != null) {
            isDownloading = false;
            downloadManager.cancelDownload(updateUrl);
            UpdateNotificationUtils.cancelNotify();
        }
    }

    /**
     * 保存升级时间
     * @param ctx
     */
    public static void saveUpgradeDate(Context ctx) {
        long time = new Date().getTime();
        SharedPreferencesUtil.putLong(ctx, UPGRADE_TIME, time);
    }

    /**
     * 距上次升级超过一天或要求强制升级时需要提醒升级
     * @param context
     * @return
     */
    public static boolean isUpgradeAwake(Context context){
        long old = SharedPreferencesUtil.getLong(context, UPGRADE_TIME);
        long now = new Date().getTime();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; for example, a save 25 hours ago gives
        // 90,000,000 ms and returns true. The second test returns true whenever the stored version
        // update code is "2", whatever the time.
        return ((now - old) > 24 * 60 * 60 * 1000) || "2".equals(SharePreferenceManager.getVersionUpdateCode(context));
    }
}
