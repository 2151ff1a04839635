// Stand-in for the MJet platform class com.huawei.mjet.request.download.breakpoints.receiver.BPDownloaderReceiver.
package com.huawei.mjet.request.download.breakpoints.receiver;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.utility.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

/**
 * Writes a range answer (206, or 200 for a range from byte 0) into the save file at the thread's
 * position, moving the position on, and reports progress, finish, pause (thread cancelled) or error.
 */
public class BPDownloaderReceiver extends AbsDownloadReceiver {
    private static final String TAG = "BPDownloaderReceiver";
    private static final int SAVE_EVERY = 256 * 1024;

    public interface IDownloadReceiveListener {
        void downloading(int readBytes);

        void onFinish(DownloadInfo info);

        void onError(DownloadInfo info, String msg);

        void onPause(DownloadInfo info);
    }

    private final Context mContext;
    private final DownloadInfo info;
    private final LoadInfo loadInfo;
    private final IDownloadReceiveListener listener;
    private final IHttpErrorHandler errorHandler;

    public BPDownloaderReceiver(Context context, DownloadInfo info, LoadInfo loadInfo,
            IDownloadReceiveListener listener, IHttpErrorHandler errorHandler) {
        mContext = context;
        this.info = info;
        this.loadInfo = loadInfo;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, InputStream body) {
        if (body == null || (statusCode != 206 && !(statusCode == 200 && info.getStartPos() == 0))) {
            fail(statusCode, MPErrorMsgEnum.SERVER_EXCEPTION);
            return;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(loadInfo.getSavePath(), "rw");
            file.seek(info.getStartPos());
            long remaining = info.getEndPos() - info.getStartPos() + 1;
            long unsaved = 0;
            byte[] buf = new byte[8192];
            while (remaining > 0) {
                if (isCanceled()) {
                    listener.onPause(info);
                    return;
                }
                int n = body.read(buf, 0, (int) Math.min(buf.length, remaining));
                if (n == -1) {
                    break;
                }
                file.write(buf, 0, n);
                info.advance(n);
                remaining -= n;
                unsaved += n;
                listener.downloading(n);
                if (unsaved >= SAVE_EVERY) {
                    unsaved = 0;
                    saveProgress();
                }
            }
            if (remaining > 0) {
                fail(statusCode, MPErrorMsgEnum.SERVER_EXCEPTION);
            } else {
                listener.onFinish(info);
            }
        } catch (IOException e) {
            LogTools.e(TAG, e.getMessage(), e);
            fail(MPErrorMsgEnum.NO_NETWORK.getCode(), MPErrorMsgEnum.NO_NETWORK);
        } finally {
            try {
                body.close();
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onFailure(int code, String message) {
        LogTools.e(TAG, message);
        fail(MPErrorMsgEnum.NO_NETWORK.getCode(), MPErrorMsgEnum.NO_NETWORK);
    }

    private void saveProgress() {
        try {
            DownloadDao.getInstance(mContext).updateDownloadInfo(info, info.getCompleteSize(), 1, 0);
        } catch (DbException e) {
            LogTools.e(TAG, e.getMessage(), e);
        }
    }

    private void fail(int code, MPErrorMsgEnum error) {
        String msg = MPErrorMsgEnum.getErrorMsg(mContext, error);
        info.setErrorCode(code);
        if (errorHandler != null) {
            errorHandler.handleErrorCode(code, msg);
        }
        listener.onError(info, msg);
    }
}
