// Stand-in for the MJet platform class com.huawei.mjet.request.download.MPDownloadManager.
package com.huawei.mjet.request.download;

import android.content.Context;

import com.huawei.mjet.request.download.breakpoints.Downloader;
import com.huawei.mjet.request.download.breakpoints.thread.BPDownloadRunnable;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resumable multi-thread file downloads, one per url (+ params), run on a pool of worker threads.
 */
public class MPDownloadManager {
    private static final MPDownloadManager INSTANCE = new MPDownloadManager();

    /**
     * Makes the range thread for one range of a download.
     */
    public interface BPRunnableFactory {
        BPDownloadRunnable createRunnable(Context context, DownloadInfo info, LoadInfo loadInfo,
                IDownloadListener listener, IHttpErrorHandler errorHandler);
    }

    private static final BPRunnableFactory DEFAULT_FACTORY = new BPRunnableFactory() {
        @Override
        public BPDownloadRunnable createRunnable(Context context, DownloadInfo info, LoadInfo loadInfo,
                IDownloadListener listener, IHttpErrorHandler errorHandler) {
            return new BPDownloadRunnable(context, info, loadInfo, listener, errorHandler);
        }
    };

    protected Context mContext;
    private int threadCount = 3;
    private int threadWorkerCount = 4;
    private IHttpErrorHandler httpErrorHandler;
    private BPRunnableFactory factory;
    private ExecutorService executor;
    private final Map<String, Downloader> downloads = new HashMap<String, Downloader>();
    private final Map<String, IDownloadListener> listeners = new ConcurrentHashMap<String, IDownloadListener>();

    protected MPDownloadManager() {
    }

    public static MPDownloadManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Ranges per file.
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * Worker threads shared by all downloads (takes effect before the first download starts).
     */
    public void setThreadWorkerCount(int threadWorkerCount) {
        this.threadWorkerCount = threadWorkerCount;
    }

    public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
        this.httpErrorHandler = httpErrorHandler;
    }

    /**
     * null: the plain BPDownloadRunnable.
     */
    public void setBPRunnableFactory(BPRunnableFactory factory) {
        this.factory = factory;
    }

    public void startDownload(String url, String requestType, String savePath, IDownloadListener listener) {
        startBPDownload(url, null, requestType, 0, savePath, 1, listener, false);
    }

    /**
     * Starts (or resumes) a download unless the same one is running. httpRequestEncrypt 0 is plain, the
     * only kind; maxTryCount bounds the tries of the size request; restart drops stored progress.
     */
    public void startBPDownload(String url, String params, String requestType, int httpRequestEncrypt,
            String savePath, int maxTryCount, IDownloadListener listener, boolean restart) {
        start(new LoadInfo(url, params, requestType, savePath, ""), maxTryCount, listener, restart);
    }

    protected synchronized void start(LoadInfo loadInfo, int maxTryCount, IDownloadListener listener,
            boolean restart) {
        final String key = StringUtils.getUrlWithParams(loadInfo.getUrlstring(), loadInfo.getParams());
        Downloader running = downloads.get(key);
        if (running != null && running.isDownloading()) {
            return;
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, threadWorkerCount));
        }
        Downloader downloader = new Downloader(mContext.getApplicationContext(), loadInfo, threadCount, maxTryCount,
                restart, new Forget(key, listener), httpErrorHandler, factory == null ? DEFAULT_FACTORY : factory);
        downloads.put(key, downloader);
        downloader.start(executor);
    }

    public boolean isDownloading(String url, String params) {
        Downloader d;
        synchronized (this) {
            d = downloads.get(StringUtils.getUrlWithParams(url, params));
        }
        return d != null && d.isDownloading();
    }

    /**
     * Stops the download of url (progress is kept for a later resume) and tells its listener.
     */
    public void cancelDownload(String url) {
        Downloader d;
        synchronized (this) {
            d = downloads.remove(url);
        }
        if (d != null) {
            d.pause();
            IDownloadListener listener = listeners.remove(url);
            if (listener != null) {
                listener.downloadCanceled(url);
            }
        }
    }

    /**
     * Passes events on and forgets the download once it has ended.
     */
    private class Forget implements IDownloadListener {
        private final String key;
        private final IDownloadListener target;

        Forget(String key, IDownloadListener target) {
            this.key = key;
            this.target = target;
            if (target != null) {
                listeners.put(key, target);
            }
        }

        private void end() {
            listeners.remove(key);
            synchronized (MPDownloadManager.this) {
                downloads.remove(key);
            }
        }

        @Override
        public void downloadProgress(String url, int progress, long fileSize) {
            if (target != null) {
                target.downloadProgress(url, progress, fileSize);
            }
        }

        @Override
        public void downloadSuccess(String url) {
            end();
            if (target != null) {
                target.downloadSuccess(url);
            }
        }

        @Override
        public void downloadFailure(String url, int errorCode, String errorMsg) {
            end();
            if (target != null) {
                target.downloadFailure(url, errorCode, errorMsg);
            }
        }

        @Override
        public void downloadCanceled(String url) {
            end();
            if (target != null) {
                target.downloadCanceled(url);
            }
        }
    }
}
