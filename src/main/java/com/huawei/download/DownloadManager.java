/*
 * Wraps the native OTTEop download engine in a Java object, logging and forwarding task, config,
 * poster and option calls as strings or integers. Each constructor calls eopInit and each
 * release() calls eopRelease, while a static count tracks how many instances are live. Events are
 * not pushed. setEventCallback starts one process-wide scheduled thread that, every TICK
 * milliseconds, runs pollEvent on the instance that first started it, parses the JSON event and
 * hands it to that instance's listener. The executor, the poll owner and the count are static, so
 * start, stop and release decide together when polling ends.
 */
package com.huawei.download;

import com.huawei.dmpbase.DmpLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.version.PlayerVersion;
import com.huawei.so.OTTProxy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Content id that, when carried by an event, makes pollEvent pause every task before the
     * listener is told.
     */
    private static final String GLOBAL_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * JSON keys that pollEvent reads from each event; a missing key makes org.json throw, and the
     * event is dropped.
     */
    private static final String EVENT_CONTENT_ID = "EventContentId";

    private static final String EVENT_ID = "EventId";

    private static final String EVENT_LEVEL = "EventLevel";

    private static final String EVENT_REASON = "EventReason";

    private static final String EVENT_INFO = "EventInfo";

    private static final String EVENT_SOURCE = "EventSource";

    /**
     * Option id passed to eopGetOpt on each poll to read a download event as a JSON string.
     */
    private static final int DOWNLOAD_EVENT_TYPE = 302;

    /**
     * Start Download
     */
    public static final int EOP_DOWNLOAD_STATUS_START = 101;

    /**
     * Pause Download
     */
    public static final int EOP_DOWNLOAD_STATUS_PAUSE = 102;

    /**
     * Waiting download
     */
    public static final int EOP_DOWNLOAD_STATUS_WAITING = 103;

    /**
     * Download finished
     */
    public static final int EOP_DOWNLOAD_STATUS_FINISHED = 104;

    /**
     * Download failed
     */
    public static final int EOP_DOWNLOAD_STATUS_FAILED = 105;

    /**
     * Download post finished
     */
    public static final int EOP_DOWNLOAD_POST_FINISH = 110;

    /**
     * File write error
     */
    public static final int EOP_FILE_WRITE_ERROR = 200;

    /**
     * TS download error
     */
    public static final int EOP_TS_DOWNLOAD_FAILED = 201;

    /**
     * Play list download error
     */
    public static final int EOP_PLAYLIST_DOWNLOAD_FAILED = 202;

    /**
     * OSM file non exist
     */
    public static final int EOP_OSM_FILE_NO_EXIST = 302;

    /**
     * ODM file check failed
     */
    public static final int EOP_ODM_CHECK_FILE_FAIL = 303;

    /**
     * No Free Storage
     */
    public static final int EOP_NO_FREE_STORAGE = 401;

    /**
     * Path not found
     */
    public static final int EOP_NOT_FONND_PATH = 402;

    /**
     * Read Config failed
     */
    public static final int EOP_CONFIG_READED_FAILED = 403;

    /**
     * CA failed
     */
    public static final int EOP_CA_FAILED = 408;

    public static final int EPP_TS_DOWNLOAD_OK = 0;

    public static final int EPP_TS_DOWNLOAD_ABORTED = 1;

    public static final int EPP_TS_DOWNLOAD_FAILED = 2;

    public static final int EPP_TS_DOWNLOAD_EXPECTED = 3;

    /**
     * Poll period and initial delay, in milliseconds.
     */
    private static final int TICK = 200;

    /**
     * Raised by each constructor and lowered by each release().
     */
    private static int mEopRef = 0;

    /**
     * Single executor shared by all instances; null means no poller is running, and it is created
     * and cleared only while holding the DownloadManager class lock.
     */
    private static ScheduledExecutorService mExecutorService = null;

    /**
     * The instance whose listener the poller delivers to.
     */
    private static DownloadManager mPollOwner = null;

    /**
     * Guards each listener's null check and call against the listener being cleared, so a callback
     * never runs on a listener that is being removed.
     */
    private static String lock = "LOCKABLE";

    private DownloadListener eventListener = null;

    public interface DownloadListener{
        
        public void onDownLoadEvent(String contentId, int eventId, int level, String info);
    }
    
    /**
     * Every construction must be matched by one release(), which lowers the count and calls
     * eopRelease.
     */
    public DownloadManager() {
        mEopRef++;
        DmpLog.i(TAG, "eop  init ref:" + mEopRef + "haplayerVer:" + PlayerVersion.getVer());
        OTTEop.eopInit();
    }
    
    /**
     * set save path
     * @param path path
     */
    public void setStorePath(String path) {
        DmpLog.i(TAG, "eopSetStorePath:" + path);
        OTTEop.eopSetOpt(DownloadParameter.EOP_SAVING_PATH.getValue(), path);
    }

    /**
     * set download callback
     * 
     * @param downlaodListener
     */
    public void setEventCallback(DownloadListener downlaodListener) {
        // Only the first instance to call this starts the poller and becomes its owner. A later
        // instance's listener gets no events from it while another instance owns it.
        this.eventListener = downlaodListener;
        startEventLoop();
    }

    private void pollEvent() {
        // An empty result means no event is pending on this tick, and nothing is done.
        String DownloadEventInfo = OTTEop.eopGetOpt(DOWNLOAD_EVENT_TYPE, "");
        if (DownloadEventInfo.length() > 0) {
            JSONObject eventJson;
            try {
                eventJson = new JSONObject(DownloadEventInfo);
                int eventId = eventJson.getInt(EVENT_ID);
                int level = eventJson.getInt(EVENT_LEVEL);
                String contentId = eventJson.getString(EVENT_CONTENT_ID);
                String info = eventJson.getString(EVENT_INFO);
                String source = eventJson.getString(EVENT_SOURCE);
                String reason = eventJson.getString(EVENT_REASON);
                DmpLog.i(TAG, "Download Event: eventId:" + eventId + " eventLevel:" + level + " eventContentId:" + contentId
                        + " eventInfo:" + info + " eventSource:" + source + " eventReason:" + reason);
                if (contentId.equals(GLOBAL_ID)) {
                    pauseAllTasks();
                }

                // Runs on the poller thread. Listeners must not block, or the next tick is
                // delayed.
                synchronized (lock) {
                    if (eventListener != null) {
                        // Info and reason are joined with a colon, so info "disk" and reason
                        // "full" arrive as "disk:full".
                        eventListener.onDownLoadEvent(contentId, eventId, level, info + ":" + reason);
                    }
                }
            } catch (JSONException e) {
                DmpLog.w(TAG, "eventLoop() json data parse failed ");
            }

        }
    }

    /**
     * startEventLoop
     */
    protected synchronized void startEventLoop() {

        DmpLog.i(TAG, "player start time tick");
        synchronized (DownloadManager.class) {
            // The null check makes later calls no-ops while a poller exists, even from other
            // instances, so only one thread ever polls.
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadScheduledExecutor();
                mPollOwner = this;
                if (mExecutorService == null) {
                    DmpLog.e(TAG, "startPlayTime fail: mExecutorService is null");
                }
                // The first poll runs 200 ms after start. A runtime exception thrown by a poll
                // is logged, and later runs still happen.
                mExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pollEvent();
                        } catch (RuntimeException e) {
                            DmpLog.w(TAG, "eventLoop() poll failed: " + e);
                        }
                    }
                }, TICK, TICK, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * stopEventLoop
     */
    protected synchronized void stopEventLoop() {

        DmpLog.i(TAG, "stopDownloadEvent");
        synchronized (DownloadManager.class) {
            if (mExecutorService != null) {
                DmpLog.i(TAG, "stop download time tick");
                // shutdown lets an in-flight poll finish but stops further ticks. Clearing the
                // field lets a later startEventLoop create a fresh executor and owner.
                mExecutorService.shutdown();
                mExecutorService = null;
                mPollOwner = null;
            }
        }
        // Only this instance's listener is cleared. Other instances keep theirs but receive
        // nothing until a poller is started again.
        if (eventListener != null) {
            synchronized (lock) {
                eventListener = null;
            }
        }
    }

    /**
     * set download bitrate
     * 
     * @param bitrate
     */
    public void setDownloadBitrate(int bitrate) {
        DmpLog.i(TAG, "eopSetDownloadBitrate:" + bitrate);
        OTTEop.eopSetOpt(DownloadParameter.EOP_DOWNLOAD_BITRATE.getValue(),
                Integer.toString(bitrate));
    }

    /**
     * start Download
     * 
     * @param url
     * @return
     */
    public String startDownload(String url) {
        DmpLog.i(TAG, "eop  StartDownload url:" + url);
        return OTTEop.eopStartDownload(url);
    }

    /**
     * get download task by filter
     * 
     * @param filterJson
     * @return
     */
    public String getTaskByFilter(String filterJson) {
        DmpLog.i(TAG, " eopGetTaskByFilter filterJson:" + filterJson);
        return OTTEop.eopGetTaskListByFilter(filterJson);
    }

    /**
     * paused download
     * 
     * @param contentId
     */
    public void pauseDownload(String contentId) {
        DmpLog.i(TAG, "begin eop  PauseDownload contentid:" + contentId);
        OTTEop.eopPauseDownload(contentId);
    }

    /**
     * resume download
     * 
     * @param contentId
     */
    public void resumeDownload(String contentId) {
        DmpLog.i(TAG, "begin eop  ResumeDownload contentid:" + contentId);
        OTTEop.eopResumeDownload(contentId);
    }

    /**
     * delete download
     * 
     * @param contentId
     */
    public void deleteDownload(String contentId) {
        DmpLog.i(TAG, "eop  DeleteDownload contentid:" + contentId);
        OTTEop.eopDeleteContent(contentId);
    }

    /**
     * get task list
     * 
     * @return
     */
    public String getTaskList() {
        return OTTEop.eopGetTasklist();
    }

    /**
     * save config
     * 
     * @param id
     * @param configName
     * @param configValue
     */
    public void saveConfig(String id, String configName, String configValue) {
        DmpLog.i(TAG, "eopSaveConfig id:" + id + " configName:" + configName + " configValue:"
                + configValue);
        // Packs the three parts with colons, so id "a", name "b", value "c" are sent as "a:b:c".
        // getConfig reads with the matching "a:b" key.
        OTTEop.eopSetOpt(DownloadParameter.EOP_SAVING_CONFIG.getValue(), id + ":" + configName
                + ":" + configValue);
    }

    /**
     * get Config
     * 
     * @param id
     * @param configName
     * @return
     */
    public String getConfig(String id, String configName) {
        String eopGetConfig = OTTEop
                .eopGetOpt(DownloadParameter.EOP_SAVING_CONFIG.getValue(), id + ":" + configName);
        DmpLog.i(TAG, "eopGetConfig id:" + id + " configName:" + configName + " getvalue:"
                + eopGetConfig);
        return eopGetConfig;
    }

    /**
     * set poster info
     * 
     * @param posterUrl
     * @param height
     */
    public void setPosterInfo(String posterUrl, int height) {
        DmpLog.i(TAG, "eopSetPosterInfo url:" + posterUrl + " height:" + height);
        // The option value is height first, then URL: 720 and "poster.jpg" become
        // "720:poster.jpg". getPosterUrl must build the same pair to look the poster up.
        OTTEop.eopSetOpt(DownloadParameter.EOP_DOWNLOAD_POST_INFO.getValue(), height + ":"
                + posterUrl);
    }

    /**
     * get poster url
     * 
     * @param posterUrl
     * @param height
     * @return
     */
    public String getPosterUrl(String posterUrl, int height) {
        String eopPosterUrl = OTTEop.eopGetOpt(
                DownloadParameter.EOP_DOWNLOAD_POST_LOCAL_URL.getValue(), height + ":" + posterUrl);
        DmpLog.i(TAG, "EOP_GET_POST_LOCAL_URL:" + eopPosterUrl);
        return eopPosterUrl;
    }

    /**
     * Passes any DownloadParameter straight through by its numeric value, for options without a
     * dedicated method.
     */
    public void setEopOpt(DownloadParameter id, String value) {
        DmpLog.i(TAG, "eop  setEopOpt " + id + ", value:" + value);
        OTTEop.eopSetOpt(id.getValue(), value);
    }
    
    /**
     * Synchronized on this instance only, so it does not serialize with the unsynchronized
     * forwarding methods.
     */
    public synchronized String getEopOpt(DownloadParameter id, String value) {
        String id_value = OTTEop.eopGetOpt(id.getValue(), value);
        DmpLog.i(TAG, "eop the " + id.name() + " is:" + id_value);
        return id_value;
    }


    /**
     * release eop
     */
    public void release() {
        // The shared poller is stopped when the instance it polls through or the last instance is
        // released.
        mEopRef--;
        DmpLog.i(TAG, "eop  Release ref:" + mEopRef);
        // When the owner is released while others remain, polling stops for all of them. The next
        // setEventCallback call restarts it with the caller as owner.
        if (mEopRef <= 0 || mPollOwner == this) {
            stopEventLoop();
        } else {
            // A non-owner that leaves only drops its own listener, so the shared poller keeps
            // serving the owner.
            synchronized (lock) {
                eventListener = null;
            }
        }
        // Called on every release regardless of the branch taken, pairing with the eopInit in the
        // constructor.
        OTTEop.eopRelease();
    }

    /**
     * pause all tasks
     */
    protected void pauseAllTasks() {
        DmpLog.i(TAG, "eopPausAllTask");
        // The engine reports tasks as one comma-separated string. A null or empty string means
        // nothing to pause.
        String taskList = OTTEop.eopGetTasklist();

        if (taskList == null || taskList.equals("")) {
            return;
        }

        // Each piece is passed to pauseDownload as a content id unchanged, without trimming. This
        // runs on the poller thread when triggered by an event.
        String[] items = taskList.split(",");
        for (String contentId : items) {
            DmpLog.i(TAG, "pause " + contentId);
            pauseDownload(contentId);
        }
    }
    
    /**
     * getPlayUrl
     * @param contentId
     * @return
     */
    public String getPlayUrl(String contentId) {
       DmpLog.i(TAG, "eop get Play url ");
       return OTTEop.eopGetPlayUrl(contentId);
       
    }

    public void refreshCA() {
        OTTEop.refreshCa();
    }

    public boolean refreshCAWithId(String urlRef) {
        // Returns true whatever the refresh does, so callers cannot learn its outcome here.
        OTTEop.refreshCa(urlRef);
        return true;
    }

    /**
     * get stream info, or null when the proxy library is not loaded
     * @param mediaUrl   media url
     * @param streamId   stream Id
     * @return 
     */
    public static String getDownloadInfo(String mediaUrl, int streamId) {

        if (OTTProxy.isLoaded()) {
            return OTTProxy.native_proxy_get_stream_info(mediaUrl, streamId);
        }

        return null;
    }

    /**
     * Calls eopInit without raising mEopRef, so this init is not paired with any release()
     * counting.
     */
    public static int initEopSqm() {
        OTTEop.eopInit();
        return OTTEop.initEopSqm();
    }

    public static String getEopSqmInfo() {
        return OTTEop.getEopSqmInfo();
    }

    /**
     * Forwards the content id and quality to the engine and returns its string unchanged.
     */
    public static String getDownloadParamsJson(String contentId, String quality) {
        return OTTEop.getEopMultiPara(contentId, quality);
    }
}
