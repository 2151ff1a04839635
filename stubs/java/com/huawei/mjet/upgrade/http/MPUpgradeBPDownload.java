// Stand-in for the MJet platform class com.huawei.mjet.upgrade.http.MPUpgradeBPDownload.
package com.huawei.mjet.upgrade.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.PackageUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads the new client from Commons.getAppUpdateUrl (resumable, with a notification), checks it
 * against the clientMD5 of the upgrade answer, installs it and tells downloadHandler UPGRADE_SUCCESS;
 * a failure shows a toast and sends UPGRADE_CANCEL. One update address serves W3 and other clients.
 */
public class MPUpgradeBPDownload {

    public MPUpgradeBPDownload(final Context context, final Handler downloadHandler, HashMap<String, String> params,
            IHttpErrorHandler errorHandler, boolean isW3) {
        final String savePath = FileUtils.getSDCardPath() + File.separator + "mjet" + File.separator + "upgrade"
                + File.separator + context.getPackageName() + ".apk";
        String md5 = params != null && params.get("clientMD5") != null ? params.get("clientMD5") : "";
        MPDownloadWithNoticeManager.getInstance_3().setHttpErrorHandler(errorHandler);
        MPDownloadWithNoticeManager.getInstance_3().startNoticeDownload(context, Commons.getAppUpdateUrl(context),
                savePath, md5, new IDownloadListener() {
                    @Override
                    public void downloadProgress(String url, int progress, long fileSize) {
                    }

                    @Override
                    public void downloadSuccess(String url) {
                        PackageUtils.installPackage(context, savePath);
                        if (downloadHandler != null) {
                            downloadHandler.sendEmptyMessage(MPUpgradeManager.UPGRADE_SUCCESS);
                        }
                    }

                    @Override
                    public void downloadFailure(String url, int errorCode, final String errorMsg) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, CR.getStringsId(context, "mjet_client_download_failed"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        downloadCanceled(url);
                    }

                    @Override
                    public void downloadCanceled(String url) {
                        if (downloadHandler != null) {
                            downloadHandler.sendEmptyMessage(MPUpgradeManager.UPGRADE_CANCEL);
                        }
                    }
                });
    }
}
