// Stand-in for the MJet platform class com.huawei.mjet.request.download.database.DownloadDao.
package com.huawei.mjet.request.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite record of downloads: one load_info row per file (url + params) and one download_info row per
 * range thread, so a download can resume where it stopped.
 */
public class DownloadDao extends SQLiteOpenHelper {
    private static DownloadDao instance;
    private final Context appContext;

    private DownloadDao(Context context) {
        super(context, "mjet_download.db", null, 1);
        appContext = context;
    }

    /**
     * One per application.
     */
    public static synchronized DownloadDao getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DownloadDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE load_info (url TEXT, params TEXT, request_type TEXT, save_path TEXT, md5 TEXT,"
                + " file_size INTEGER, complete_size INTEGER, state INTEGER, PRIMARY KEY (url, params))");
        db.execSQL("CREATE TABLE download_info (url TEXT, params TEXT, thread_id INTEGER, start_pos INTEGER,"
                + " end_pos INTEGER, complete_size INTEGER, state INTEGER, error_code INTEGER,"
                + " PRIMARY KEY (url, params, thread_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String p(String params) {
        return params == null ? "" : params;
    }

    /**
     * Writes a new download's file record and its thread ranges, replacing any earlier ones.
     */
    public synchronized void saveInfos(LoadInfo loadInfo, List<DownloadInfo> infos) throws DbException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            deleteInfos(db, loadInfo.getUrlstring(), loadInfo.getParams());
            ContentValues load = new ContentValues();
            load.put("url", loadInfo.getUrlstring());
            load.put("params", p(loadInfo.getParams()));
            load.put("request_type", loadInfo.getRequestType());
            load.put("save_path", loadInfo.getSavePath());
            load.put("md5", loadInfo.getCheckStreamMD5());
            load.put("file_size", loadInfo.getFileSize());
            load.put("complete_size", loadInfo.getCompleteSize());
            load.put("state", loadInfo.getDownloadStatus());
            db.insertOrThrow("load_info", null, load);
            for (DownloadInfo info : infos) {
                ContentValues v = new ContentValues();
                v.put("url", loadInfo.getUrlstring());
                v.put("params", p(loadInfo.getParams()));
                v.put("thread_id", info.getThreadId());
                v.put("start_pos", info.getStartPos());
                v.put("end_pos", info.getEndPos());
                v.put("complete_size", info.getCompleteSize());
                v.put("state", info.getDownloadStatus());
                v.put("error_code", info.getErrorCode());
                db.insertOrThrow("download_info", null, v);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored file record, or null when there is none.
     */
    public synchronized LoadInfo getLoadInfo(String url, String params) throws DbException {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT request_type, save_path, md5, file_size, complete_size, state"
                    + " FROM load_info WHERE url = ? AND params = ?", new String[] {url, p(params)});
            if (!c.moveToFirst()) {
                return null;
            }
            LoadInfo info = new LoadInfo(url, params, c.getString(0), c.getString(1), c.getString(2));
            info.setFileSize(c.getLong(3));
            info.setCompleteSize(c.getLong(4));
            info.setDownloadStatus(c.getInt(5));
            return info;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public synchronized void updateLoadInfo(LoadInfo loadInfo) throws DbException {
        try {
            getWritableDatabase().execSQL("UPDATE load_info SET complete_size = ?, state = ? WHERE url = ? AND params = ?",
                    new Object[] {loadInfo.getCompleteSize(), loadInfo.getDownloadStatus(), loadInfo.getUrlstring(),
                            p(loadInfo.getParams())});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Stores a thread's position, bytes done, state and error.
     */
    public synchronized void updateDownloadInfo(DownloadInfo info, long completeSize, int state, int errorCode)
            throws DbException {
        try {
            getWritableDatabase().execSQL("UPDATE download_info SET start_pos = ?, complete_size = ?, state = ?,"
                    + " error_code = ? WHERE url = ? AND params = ? AND thread_id = ?",
                    new Object[] {info.getStartPos(), completeSize, state, errorCode, info.getUrl(),
                            p(info.getParams()), info.getThreadId()});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * The thread ranges of a download, by thread id.
     */
    public synchronized List<DownloadInfo> getInfos(String url, String params) throws DbException {
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT thread_id, start_pos, end_pos, complete_size, state, error_code"
                    + " FROM download_info WHERE url = ? AND params = ? ORDER BY thread_id", new String[] {url, p(params)});
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(c.getInt(0), url, params, c.getLong(1), c.getLong(2), c.getLong(3),
                        c.getInt(4));
                info.setErrorCode(c.getInt(5));
                infos.add(info);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return infos;
    }

    private void deleteInfos(SQLiteDatabase db, String url, String params) {
        db.execSQL("DELETE FROM load_info WHERE url = ? AND params = ?", new Object[] {url, p(params)});
        db.execSQL("DELETE FROM download_info WHERE url = ? AND params = ?", new Object[] {url, p(params)});
    }
}
