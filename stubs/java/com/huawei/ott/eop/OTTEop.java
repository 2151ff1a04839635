// Stand-in for the HAPlayer media player SDK: OTTEop, the offline-download engine. Here it keeps tasks (content id → URL and
// state) and options in memory and queues an event for each change, which eopGetOpt(302) hands out
// one at a time as JSON. Nothing is downloaded: a task's play URL is its source URL.
package com.huawei.ott.eop;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OTTEop {
    private static final int OPT_EVENT = 302;
    private static final int OPT_SAVING_CONFIG = 303;
    // Event ids: a task was added, paused, resumed or deleted.
    private static final int EVENT_ADDED = 1;
    private static final int EVENT_PAUSED = 2;
    private static final int EVENT_RESUMED = 3;
    private static final int EVENT_DELETED = 4;

    private static final Map<String, String> urls = new LinkedHashMap<String, String>();
    private static final Map<String, String> states = new HashMap<String, String>();
    private static final Map<String, String> options = new HashMap<String, String>();
    private static final Deque<String> events = new ArrayDeque<String>();
    private static int nextId = 1;

    private OTTEop() {
    }

    public static synchronized int eopInit() {
        return 0;
    }

    public static synchronized int eopRelease() {
        events.clear();
        return 0;
    }

    private static void event(String contentId, int eventId, String info) {
        try {
            events.add(new JSONObject().put("EventId", eventId).put("EventLevel", 0).put("EventContentId", contentId)
                    .put("EventInfo", info).put("EventSource", "eop").put("EventReason", "").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A config value ("id:name:value") is kept under "id:name"; any other option under its id. */
    public static synchronized int eopSetOpt(int id, String value) {
        if (id == OPT_SAVING_CONFIG && value.lastIndexOf(':') > 0) {
            options.put(id + "/" + value.substring(0, value.lastIndexOf(':')), value.substring(value.lastIndexOf(':') + 1));
        } else {
            options.put(String.valueOf(id), value);
        }
        return 0;
    }

    /** 302 gives the next queued event ("" when none); 303 the config value for "id:name". */
    public static synchronized String eopGetOpt(int id, String key) {
        if (id == OPT_EVENT) {
            return events.isEmpty() ? "" : events.poll();
        }
        String value = options.get(id == OPT_SAVING_CONFIG ? id + "/" + key : String.valueOf(id));
        return value == null ? "" : value;
    }

    public static synchronized String eopStartDownload(String url) {
        String contentId = "eop" + nextId++;
        urls.put(contentId, url);
        states.put(contentId, "downloading");
        event(contentId, EVENT_ADDED, url);
        return contentId;
    }

    private static int change(String contentId, String state, int eventId) {
        if (!urls.containsKey(contentId)) {
            return -1;
        }
        states.put(contentId, state);
        event(contentId, eventId, state);
        return 0;
    }

    public static synchronized int eopPauseDownload(String contentId) {
        return change(contentId, "paused", EVENT_PAUSED);
    }

    public static synchronized int eopResumeDownload(String contentId) {
        return change(contentId, "downloading", EVENT_RESUMED);
    }

    public static synchronized int eopDeleteContent(String contentId) {
        int result = change(contentId, "deleted", EVENT_DELETED);
        urls.remove(contentId);
        states.remove(contentId);
        return result;
    }

    public static synchronized String eopGetTasklist() {
        StringBuilder list = new StringBuilder();
        for (String contentId : urls.keySet()) {
            list.append(list.length() > 0 ? "," : "").append(contentId);
        }
        return list.toString();
    }

    /** The ids of the tasks whose state equals the filter's "state" (all tasks without one). */
    public static synchronized String eopGetTaskListByFilter(String filterJson) {
        String state = null;
        try {
            state = new JSONObject(filterJson).optString("state", null);
        } catch (JSONException e) {
            state = null;
        }
        StringBuilder list = new StringBuilder();
        for (String contentId : urls.keySet()) {
            if (state == null || state.equals(states.get(contentId))) {
                list.append(list.length() > 0 ? "," : "").append(contentId);
            }
        }
        return list.toString();
    }

    public static synchronized String eopGetPlayUrl(String contentId) {
        return urls.get(contentId);
    }

    /** No protected content here: keys need no refreshing. */
    public static int refreshCa() {
        return 0;
    }

    public static int refreshCa(String urlRef) {
        return 0;
    }

    /** Service-quality monitoring has nothing to measure here. */
    public static int initEopSqm() {
        return 0;
    }

    public static String getEopSqmInfo() {
        return "{}";
    }

    public static synchronized String getEopMultiPara(String contentId, String quality) {
        try {
            return new JSONObject().put("contentId", contentId).put("quality", quality)
                    .put("url", urls.get(contentId)).put("state", states.get(contentId)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
