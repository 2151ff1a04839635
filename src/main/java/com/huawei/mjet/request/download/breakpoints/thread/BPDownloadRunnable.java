/*
 * Downloads one byte range of a resumable download and records its outcome in the download
 * database. run checks connectivity, then builds a ranged GET or POST method and a receiver bound
 * to this runnable, and hands both to the HTTP client. The receiver calls back downloading,
 * onFinish, onError and onPause. The aggregate completed size in LoadInfo is updated under a lock
 * on that object. Each thread's row in DownloadDao carries a status code (0 INIT, 1 DOWNLOADING, 2
 * SUCCESS, 3 FAILURE, 4 PAUSE), and the whole download only succeeds once every row reads 2, the
 * byte total equals the file size and the MD5 check passes.
 */
package com.huawei.mjet.request.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.breakpoints.Downloader;
import com.huawei.mjet.request.download.breakpoints.method.BPHttpGetMethod;
import com.huawei.mjet.request.download.breakpoints.method.BPHttpPostMethod;
import com.huawei.mjet.request.download.breakpoints.receiver.BPDownloaderReceiver;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.NetworkUtils;

import java.util.List;

/**
 * Implements the receiver's listener interface so that the receiver created in
 * getBPDownloadReceiver can report bytes read and the segment's end result back here.
 */
public class BPDownloadRunnable extends AbsDownloadRunnable implements BPDownloaderReceiver.IDownloadReceiveListener {
    private final String LOG_TAG = getClass().getSimpleName();

    protected DownloadInfo info;
    protected Context mContext;
    protected IHttpErrorHandler errorInterface;
    protected IDownloadListener mDownloadListener;
    protected LoadInfo loadInfo;

    private DownloadDao dao;
    /**
     * Status code of this segment. It starts at 1 and becomes 2, 3 or 4 in onFinish, onError or
     * onPause; onFinish reads it to avoid marking a failed or paused segment as successful.
     */
    private int state;
    /**
     * Last percentage sent to the listener. It starts at 0, so no progress event fires until the
     * download reaches at least 1%.
     */
    private int lastProgress;

    public BPDownloadRunnable(Context context, DownloadInfo info, LoadInfo loadInfo, IDownloadListener listener,
            IHttpErrorHandler error) {
        this.info = info;
        mContext = context;
        errorInterface = error;
        mDownloadListener = listener;
        this.loadInfo = loadInfo;
        dao = DownloadDao.getInstance(context);
        // 1 = DOWNLOADING
        state = 1;
    }

    protected IHttpErrorHandler getHttpErrorHandler() {
        return errorInterface;
    }

    /**
     * 记录当前线程的下载状态
     *
     * @param state 下载状态
     * @param completeSize 已下成功的字节
     * @param errorCode 错误码
     */
    private void recordDownloadStatus(int state, long completeSize, int errorCode) {
        // Skips the write when dao or info is null. A DbException is only logged, so callers carry
        // on even if the row was not updated.
        if (dao != null && info != null) {
            try {
                LogTools.p(LOG_TAG, "[Method:updateDownloadInfo] "//
                        + " state:" + getStateString(state)//
                        + ",completeSize:" + completeSize//
                        + ",errorCode:" + errorCode//
                );
                dao.updateDownloadInfo(info, completeSize, state, errorCode);
            } catch (DbException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Turns a status code into a name used only in log lines; any code outside 0..4 yields an
     * empty string.
     */
    private String getStateString(int state) {
        String strState = "";
        switch (state) {
        case 0:
            strState = "INIT";
            break;
        case 1:
            strState = "DOWNLOADING";
            break;
        case 2:
            strState = "SUCCESS";
            break;
        case 3:
            strState = "FAILURE";
            break;
        case 4:
            strState = "PAUSE";
            break;
        default:
            break;
        }
        return strState;
    }

    @Override
    public void run() {
        if (info == null) {
            LogTools.e(LOG_TAG, "[Method:run] "//
                    + " info is null so can not run..");
            return;
        }
        // Without connectivity no request is made, and onError sets this segment to failure and
        // reports NO_NETWORK to the listener.
        if (NetworkUtils.isConnectivityAvailable(mContext)) {
            requestDownload();
        } else {
            onError(info, MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.NO_NETWORK));
        }
    }

    protected void requestDownload() {
        MPHttpClient client = new DefaultHttpClient(mContext);
        MPHttpMethod httpMethod = getBPHttpMethod(loadInfo, info);
        AbsDownloadReceiver receiver = getBPDownloadReceiver(loadInfo, info, errorInterface);
        // The receiver is bound to this runnable before execution so that its callbacks during the
        // request can reach it.
        receiver.bindRunnable(this);
        client.executeHttpMethod(httpMethod, receiver);
    }

    protected MPHttpMethod getBPHttpMethod(LoadInfo loadInfo, DownloadInfo info) {
        LogTools.p(LOG_TAG, "[Method:getBPHttpMethod] "//
                + " request download,startPos:" + info.getStartPos()//
                + ",endPos:" + info.getEndPos()//
        );
        MPHttpMethod httpMethod;
        // The request type is compared case-insensitively and any value other than POST falls to
        // GET. The POST branch passes the URL through getRequestUrl, while the GET branch uses the
        // stored URL as is.
        if (loadInfo.getRequestType().equalsIgnoreCase("POST")) {
            LogTools.p(LOG_TAG,//
                    "[Method:getBPHttpMethod] "//
                            + " post method,url:" + getRequestUrl(info.getUrl())//
            );
            httpMethod =
                    new BPHttpPostMethod(mContext, getRequestUrl(info.getUrl()), loadInfo.getParams(),
                            info.getStartPos(), info.getEndPos());
        } else {
            httpMethod =
                    new BPHttpGetMethod(mContext, info.getUrl(), loadInfo.getParams(), info.getStartPos(),
                            info.getEndPos());
        }

        return httpMethod;
    }

    protected AbsDownloadReceiver getBPDownloadReceiver(LoadInfo loadInfo, DownloadInfo info,
            IHttpErrorHandler errorInterface) {
        BPDownloaderReceiver httpReciever = new BPDownloaderReceiver(mContext, info, loadInfo, this, errorInterface);
        return httpReciever;
    }

    @Override
    public void downloading(int readBytes) {
        if (loadInfo != null && info != null) {
            // Locks on loadInfo so that concurrent increments of the shared completed size from
            // several callers are not lost in the read-add-write.
            synchronized (loadInfo) {
                loadInfo.setCompleteSize(loadInfo.getCompleteSize() + readBytes);
            }
            setProgress();
        } else {
            LogTools.e(LOG_TAG, "[Method:downloading] "//
                    + " info is null so can not refresh the view..");
        }
    }

    private void setProgress() {
        // Multiplies by 100L in long arithmetic before dividing, so small fractions don't truncate
        // to 0. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
        int progress = (int) (loadInfo.getCompleteSize() * 100L / loadInfo.getFileSize());
        // Reports only when the integer percentage changes and the task is not canceled, so many
        // small reads within the same percent produce a single event.
        if (progress != lastProgress && !isCanceled()) {
            lastProgress = progress;
            if (mDownloadListener != null) {
                mDownloadListener.downloadProgress(getNotifyKey(loadInfo), progress, loadInfo.getFileSize());
            }
        }
    }

    @Override
    public void onFinish(DownloadInfo info) {
        if (info == null) {
            LogTools.e(LOG_TAG, "[Method:onFinish] "//
                    + " info is null so can not record to database..");
            return;
        }
        LogTools.p(LOG_TAG, "[Method:onFinish] Thread" + info.getThreadId() + "-->mCompleteSize:"//
                + info.getCompleteSize()//
        );
        // 3 = FAILURE, 4 = PAUSE
        if (state == 3 || state == 4) {
            LogTools.p(LOG_TAG, "[Method:onFinish] Thread" + info.getThreadId()//
                    + ",download is pause or failure..");
            return;
        }
        // 标识结束时下载成功
        state = 2;
        // This thread's row is written as success before the check below, so that its own row
        // counts when isAllThreadFinish reads every row from the database.
        recordDownloadStatus(state, info.getCompleteSize(), 0);

        // 只有所有的线程都下载完，整个下载才算真正的下载成功
        if (isAllThreadFinish(info)) {

            long totalCompleteSize = loadInfo.getCompleteSize();
            long totalFileSize = loadInfo.getFileSize();

            // 判断下载的总字节数是否等于文件大小
            if (totalCompleteSize == totalFileSize) {
                // 如果配置检查MD5值时，所有的线程都下载成功了，先检查下MD5，再调用成功的回调接口
                // 如果MD5值检查失败，则不调用成功的回调接口
                if (!StringUtils.checkDownloadFileMD5Str(loadInfo.getSavePath(), loadInfo.getCheckStreamMD5())) {
                    onError(info, MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.FAILED_CHECK_FILE_MD5));
                } else {
                    // 文件下载完成
                    onSuccess(info);
                }
            } else if (totalCompleteSize > totalFileSize) {
                LogTools.e(LOG_TAG,//
                        "[Method:onFinish] "//
                                + " download occurred exception..the total completeSize("//
                                + totalCompleteSize + ") is more than filesize(" + totalFileSize + ")..");
                onError(info, MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SERVER_EXCEPTION));
            } else if (totalCompleteSize < totalFileSize) {
                LogTools.e(LOG_TAG,//
                        "[Method:onFinish] "//
                                + " download occurred exception..the total completeSize("//
                                + totalCompleteSize + ") is less than filesize(" + totalFileSize + ")..");
                onError(info, MPErrorMsgEnum.getErrorMsg(mContext, MPErrorMsgEnum.SERVER_EXCEPTION));
            }
        } else {
            LogTools.p(LOG_TAG, "[Method:onFinish] waiting other thread to finish....");
        }
    }

    /**
     * 判断是否所有的线程都下载完成了
     */
    private boolean isAllThreadFinish(DownloadInfo info) {
        boolean isAllFinished = false;
        List<DownloadInfo> downloadInfos;
        try {
            // Rows are looked up by URL and parameters. A null or empty list, or a DbException,
            // leaves the result false, so no overall completion is declared.
            downloadInfos = dao.getInfos(loadInfo.getUrlstring(), loadInfo.getParams());
            // 所有线程的状态都为成功才算全部完成
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    LogTools.d(LOG_TAG, "[Method:isAllThreadFinish] "//
                            + " status:" + downloadInfo.getDownloadStatus()
                            + ",threadId:" + downloadInfo.getThreadId());
                    // 2 = SUCCESS
                    if (downloadInfo.getDownloadStatus() != 2) {
                        return false;
                    }
                }
                isAllFinished = true;
            }
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
        return isAllFinished;
    }

    @Override
    public void onError(DownloadInfo info, String msg) {
        if (info == null) {
            LogTools.e(LOG_TAG, "[Method:onError] "//
                    + " info is null so can not record to database..");
            return;
        }
        // 则停止智能下载队列中的相关下载
        if (getBindDownloader() instanceof Downloader) {
            ((Downloader) getBindDownloader()).pause();
        }
        // 标识结束时下载失败
        state = 3;
        // 更新整个下载的状态为暂停
        try {
            // The whole download is stored with pause code 4, while this thread's row gets failure
            // code 3. If updateLoadInfo throws, the thread-row update that follows is skipped
            // because it sits in the same try block.
            loadInfo.setDownloadStatus(4);
            dao.updateLoadInfo(loadInfo);
            info.setDownloadStatus(state);
            recordDownloadStatus(state, info.getCompleteSize(), info.getErrorCode());
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
        if (mDownloadListener != null) {

            // The listener is notified even when the database writes above failed, using the
            // URL-with-params key and this segment's error code.
            mDownloadListener.downloadFailure(getNotifyKey(loadInfo), info.getErrorCode(), msg);
        }
    }

    @Override
    public void onPause(DownloadInfo info) {
        if (info == null) {
            LogTools.e(LOG_TAG, "[Method:onPause] "//
                    + " info is null so can not record to database..");
            return;
        }
        // 标识结束时下载暂停
        state = 4;
        try {
            // Both the whole download and this thread's row are marked 4 here.
            loadInfo.setDownloadStatus(state);
            dao.updateLoadInfo(loadInfo);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
        // 记录状态为暂停
        recordDownloadStatus(state, info.getCompleteSize(), 0);
    }

    /**
     * 下载成功时更新整个下载的状态并通知监听者
     */
    protected void onSuccess(DownloadInfo info) {
        LogTools.p(LOG_TAG, "[Method:onSuccess] download success....Yeah!!!");
        try {
            // 更新整个下载的状态
            loadInfo.setDownloadStatus(2);
            dao.updateLoadInfo(loadInfo);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
        // A canceled task gets no success callback, matching setProgress, which also suppresses
        // events after cancellation.
        if (mDownloadListener != null && !isCanceled()) {
            mDownloadListener.downloadSuccess(getNotifyKey(loadInfo));
        }
    }

    protected String getNotifyKey(LoadInfo loadinfo) {
        // The listener key is the URL combined with the request parameters, so the same URL with
        // different parameters gets a distinct key; a null LoadInfo yields an empty key.
        return loadinfo != null ? StringUtils.getUrlWithParams(loadinfo.getUrlstring(), loadinfo.getParams()) : "";
    }

}
