// Stand-in for the MJet platform class com.huawei.mjet.request.download.breakpoints.Downloader.
package com.huawei.mjet.request.download.breakpoints;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.breakpoints.thread.BPDownloadRunnable;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One file's download split into ranges, one runnable each. A stored record whose file is still there
 * resumes where each range stopped; otherwise the size is asked with HEAD, the file is laid out at full
 * size and new ranges are recorded.
 */
public class Downloader {
    private static final String TAG = "Downloader";

    private final Context mContext;
    private final LoadInfo loadInfo;
    private final int threadCount;
    private final int maxTryCount;
    private final boolean restart;
    private final IDownloadListener listener;
    private final IHttpErrorHandler errorHandler;
    private final MPDownloadManager.BPRunnableFactory factory;
    private final List<BPDownloadRunnable> runnables = new ArrayList<BPDownloadRunnable>();
    private final AtomicInteger running = new AtomicInteger();
    private volatile boolean paused;

    public Downloader(Context context, LoadInfo loadInfo, int threadCount, int maxTryCount, boolean restart,
            IDownloadListener listener, IHttpErrorHandler errorHandler, MPDownloadManager.BPRunnableFactory factory) {
        mContext = context;
        this.loadInfo = loadInfo;
        this.threadCount = Math.max(1, threadCount);
        this.maxTryCount = Math.max(1, maxTryCount);
        this.restart = restart;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.factory = factory;
    }

    public void start(final ExecutorService executor) {
        running.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareAndRun(executor);
                } finally {
                    running.decrementAndGet();
                }
            }
        });
    }

    public boolean isDownloading() {
        return running.get() > 0;
    }

    /**
     * Stops every range thread; each records its pause.
     */
    public synchronized void pause() {
        paused = true;
        for (BPDownloadRunnable r : runnables) {
            r.cancel();
        }
    }

    private String key() {
        return StringUtils.getUrlWithParams(loadInfo.getUrlstring(), loadInfo.getParams());
    }

    private void prepareAndRun(ExecutorService executor) {
        DownloadDao dao = DownloadDao.getInstance(mContext);
        List<DownloadInfo> infos;
        try {
            infos = resumable(dao);
            if (infos == null) {
                long size = probeSize();
                if (size <= 0) {
                    listener.downloadFailure(key(), MPErrorMsgEnum.SERVER_EXCEPTION.getCode(),
                            MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SERVER_EXCEPTION));
                    return;
                }
                layOutFile(size);
                loadInfo.setFileSize(size);
                infos = split(size);
                dao.saveInfos(loadInfo, infos);
            }
            long done = 0;
            for (DownloadInfo info : infos) {
                done += info.getCompleteSize();
            }
            loadInfo.setCompleteSize(done);
            loadInfo.setDownloadStatus(1);
            dao.updateLoadInfo(loadInfo);
        } catch (DbException e) {
            LogTools.e(TAG, e.getMessage(), e);
            listener.downloadFailure(key(), MPErrorMsgEnum.SERVER_EXCEPTION.getCode(), e.getMessage());
            return;
        } catch (IOException e) {
            LogTools.e(TAG, e.getMessage(), e);
            listener.downloadFailure(key(), MPErrorMsgEnum.NO_NETWORK.getCode(),
                    MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.NO_NETWORK));
            return;
        }
        synchronized (this) {
            for (DownloadInfo info : infos) {
                if (info.getDownloadStatus() != 2 && !paused) {
                    final BPDownloadRunnable r = factory.createRunnable(mContext, info, loadInfo, listener, errorHandler);
                    r.setBindDownloader(this);
                    runnables.add(r);
                    running.incrementAndGet();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                r.run();
                            } finally {
                                running.decrementAndGet();
                            }
                        }
                    });
                }
            }
        }
        if (runnables.isEmpty() && !paused) {
            listener.downloadSuccess(key());
        }
    }

    /**
     * The stored ranges when this same file can be resumed, else null.
     */
    private List<DownloadInfo> resumable(DownloadDao dao) throws DbException {
        LoadInfo stored = dao.getLoadInfo(loadInfo.getUrlstring(), loadInfo.getParams());
        File file = new File(loadInfo.getSavePath());
        if (restart || stored == null || !loadInfo.getSavePath().equals(stored.getSavePath()) || !file.exists()
                || file.length() != stored.getFileSize()) {
            return null;
        }
        List<DownloadInfo> infos = dao.getInfos(loadInfo.getUrlstring(), loadInfo.getParams());
        if (infos.isEmpty()) {
            return null;
        }
        loadInfo.setFileSize(stored.getFileSize());
        return infos;
    }

    private long probeSize() throws IOException {
        IOException last = null;
        for (int i = 0; i < maxTryCount; i++) {
            HttpURLConnection conn = null;
            try {
                String url = "POST".equalsIgnoreCase(loadInfo.getRequestType()) ? loadInfo.getUrlstring() : key();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                return conn.getResponseCode() / 100 == 2 ? conn.getContentLengthLong() : -1;
            } catch (IOException e) {
                last = e;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw last;
    }

    private void layOutFile(long size) throws IOException {
        File file = new File(loadInfo.getSavePath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.setLength(size);
        } finally {
            raf.close();
        }
    }

    private List<DownloadInfo> split(long size) {
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        int count = (int) Math.min(threadCount, size);
        long block = size / count;
        for (int i = 0; i < count; i++) {
            long start = i * block;
            long end = i == count - 1 ? size - 1 : start + block - 1;
            infos.add(new DownloadInfo(i, loadInfo.getUrlstring(), loadInfo.getParams(), start, end, 0, 0));
        }
        return infos;
    }
}
