/*
 * Keeps a list of programme events parsed from JSON strings and, given a playback time in
 * milliseconds, picks the event that covers it and reports it through one reused EitInfo object.
 * addEventJson fills the list. getEitInfo finds the matching event, and only when its id differs
 * from the last one reported does it fill the event JSON, blackout flag and blackout seek time and
 * record the event's start. setTimeMode chooses offset keys (mode 0) or absolute keys (any other
 * value), and in non-zero mode removeExpiredEvents drops events whose absolute end has passed.
 * adjustBlackOutSeekTime moves a seek position past a blackout event, using the same matching
 * state that getEitInfo leaves behind.
 */
package com.huawei.playerinterface.dteit;

import android.text.TextUtils;

import com.huawei.dmpbase.DmpLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DtEit {

    /**
     * getEitInfo always returns the same instance, so a caller holding it sees its fields change
     * on later calls.
     */
    public class EitInfo {
        /**
         * true when the last getEitInfo call found a new event, otherwise false
         */
        public boolean available = false;
        /** eit event info*/
        public String eventJson = "";
        /** true means black out,false means not black out*/
        public boolean blackOut = false;
        /** when blackOut is true,blackOutSeekTime is seek time during black out*/
        public long blackOutSeekTime = -1;

        /**
         * Restores the field defaults; DtEit.reset calls it so no stale event or blackout survives
         * a reset.
         */
        void reset() {
            available = false;
            eventJson = "";
            blackOut = false;
            blackOutSeekTime = -1;
        }
    }

    private final String TAG = "HAPlayer_DtEit";

    private static final String EVENT_NAME = "EventName";
    private static final String EVENT_DESCRIPTION = "EventDescription";
    private static final String EVENTID = "EventId";
    private static final String PARENT_CONTROL_RATING = "ParentControlRating";
    private static final String EVENT_START_TIME = "EventStartTime";
    private static final String EVENT_DURATION = "EventDuration";
    private static final String START_TIME_OFFSET = "StartTimeOffset";
    private static final String END_TIME_OFFSET = "EndTimeOffset";
    private static final String EVENT_START_TIME_ABSOLUTE = "StartTimeAbsolute";
    private static final String EVENT_END_TIME_ABSOLUTE = "EndTimeAbsolute";
    private static final String BLACK_OUT = "BlackOut";

    private ArrayList<JSONObject> eventList = new ArrayList<JSONObject>();
    private EitInfo eitInfo = new EitInfo();

    /**
     * Starts at -2 so the first event found counts as a change in updateCurrentEventId, unless
     * that event's id is itself -2.
     */
    private int currentEventId = -2;
    /**
     * 0 selects the StartTimeOffset/EndTimeOffset keys; any other value selects the absolute keys
     * and enables expiry and forward-only matching.
     */
    private int timeMode = 0;
    /**
     * Start in milliseconds of the last reported event, set only in non-zero mode; findEventIndex
     * accepts only events starting later than this, so in that mode reported events only move
     * forward.
     */
    private long currentEventTime = -1;

    public DtEit() {

    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    /**
     * Null or empty strings are ignored and malformed JSON is logged and dropped; events keep call
     * order, and because findEventIndex scans from the end, later-added events win where time
     * ranges overlap.
     */
    public void addEventJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jObject = new JSONObject(json);
                eventList.add(jObject);
            }
        } catch (JSONException e) {
            DmpLog.e(TAG, "parse json data error info is :" + e);
        }
    }

    /**
     * Converts the stored seconds string to milliseconds, e.g. "30" gives 30000; a missing key
     * throws JSONException and a non-numeric value throws NumberFormatException.
     */
    private long getStartTime(int eventIndex) throws JSONException {
        long reqSeconds = 0;
        if (eventIndex < 0 || eventIndex > eventList.size()) {
            return reqSeconds;
        }
        String key = START_TIME_OFFSET;
        if (timeMode != 0) {
            key = EVENT_START_TIME_ABSOLUTE;
        }
        reqSeconds = Long.valueOf(eventList.get(eventIndex).getString(key)) * 1000;
        return reqSeconds;
    }

    /**
     * In non-zero mode the end is effectively unbounded, so only the start and currentEventTime
     * limit a match.
     */
    private long getEndTime(int eventIndex) throws JSONException {
        long reqSeconds = 0;
        if (timeMode != 0) {
            return Long.MAX_VALUE - 1;
        }
        if (eventIndex < 0 || eventIndex > eventList.size()) {
            return reqSeconds;
        }
        reqSeconds = Long.valueOf(eventList.get(eventIndex).getString(END_TIME_OFFSET)) * 1000;
        return reqSeconds;
    }

    private long getCurrentEventTime() {
        return currentEventTime;
    }

    /**
     * In mode 0 nothing is recorded, so currentEventTime stays -1 and any non-negative start
     * passes the check in findEventIndex.
     */
    private void setCurrentEventTime(int eventIndex) throws JSONException {
        if (eventIndex < 0 || eventIndex > eventList.size()) {
            return;
        }
        if (timeMode != 0) {
            DmpLog.d(TAG, "setCurrentEventTime index:" + eventIndex);
            currentEventTime = Long.valueOf(eventList.get(eventIndex).getString(EVENT_START_TIME_ABSOLUTE)) * 1000;
            DmpLog.d(TAG, "setCurrentEventTime time:" + currentEventTime);
        }
    }

    /**
     * Returns the highest index whose [start, end) holds presentTime plus a 500 ms lead, or -1.
     * Example: start 60000 and present 59600 give 60100 >= 60000, a match. While a blackout is
     * reported in non-zero mode the lead becomes -500, so a match needs half a second past the
     * start.
     */
    private int findEventIndex(long presentTime) throws NumberFormatException, JSONException {
        if (eventList.isEmpty()) {
            return -1;
        }
        int offset = 500;
        if (timeMode != 0 && eitInfo.blackOut) {
            offset = -500;
        }
        for (int i = eventList.size() - 1; i >= 0; i--) {
            long startTime = getStartTime(i);
            long endTime = getEndTime(i);
            // make sure now time is in the event time: >= start && < end
            // offset use to tack the time which is near the event start time
            if (presentTime + offset >= startTime && startTime > getCurrentEventTime()
                && presentTime + offset < endTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when the id differs from the last one seen; this is what lets getEitInfo report
     * each event just once.
     */
    private boolean updateCurrentEventId(int eventIndex) throws JSONException {
        int lastEventId = currentEventId;
        currentEventId = eventList.get(eventIndex).getInt(EVENTID);
        return lastEventId == currentEventId ? false : true;
    }

    /**
     * The number fields are read with getInt and written as quoted strings; any missing or
     * non-integer key throws before eventJson is changed.
     */
    private boolean fillEventJson(int eventIndex) throws JSONException {
        eitInfo.eventJson = "{\"event_name\":\"" + eventList.get(eventIndex).getString(EVENT_NAME)
            + "\",\"text_char\":\""
            + eventList.get(eventIndex).getString(EVENT_DESCRIPTION) + "\",\"EventID\":\""
            + eventList.get(eventIndex).getInt(EVENTID)
            + "\",\"ParentControlCode\":\""
            + eventList.get(eventIndex).getInt(PARENT_CONTROL_RATING)
            + "\",\"startTime\":\""
            + eventList.get(eventIndex).getInt(EVENT_START_TIME)
            + "\",\"Duration\":\"" + eventList.get(eventIndex).getInt(EVENT_DURATION) + "\"}";
        return true;
    }

    private boolean fillBlackOut(int eventIndex) throws JSONException {
        // Boolean.valueOf yields true only for "true" in any letter case; any other string gives
        // false.
        eitInfo.blackOut = Boolean.valueOf(eventList.get(eventIndex).getString(BLACK_OUT));
        return true;
    }

    private boolean fillBlackOutSeekTime(int eventIndex) throws JSONException {
        eitInfo.blackOutSeekTime = getBlackOutEndTime(eventIndex);
        return true;
    }

    /**
     * Takes milliseconds like the other time methods, and returns -1 when no event matches.
     */
    private long getBlackOutSeekTime(int currentSeconds) throws JSONException {
        long blackOutSeekTime = -1;
        int eventIndex = findEventIndex(currentSeconds);
        if (eventIndex == -1) {
            return blackOutSeekTime;
        }
        return getBlackOutEndTime(eventIndex);
    }

    /**
     * For a blackout event in mode 0, returns the raw EndTimeOffset in seconds, not milliseconds;
     * otherwise -1.
     */
    private long getBlackOutEndTime(int eventIndex) throws JSONException {
        long blackOutSeconds = -1;
        Boolean blackOut = Boolean.valueOf(eventList.get(eventIndex).getString(BLACK_OUT));
        if (!blackOut) {
            return blackOutSeconds;
        }
        if (timeMode == 0) {
            blackOutSeconds = Long.valueOf(eventList.get(eventIndex).getString(
                END_TIME_OFFSET));
            DmpLog.i(TAG, "GetBlackOutSeekTime endTimeSec is:" + blackOutSeconds);
        } else {
            blackOutSeconds = -1;
        }
        return blackOutSeconds;
    }

    /**
     * If a blackout covers presentTime, returns one second past its end, e.g. end offset 120 gives
     * (1 + 120) * 1000 = 121000. Otherwise it probes a second either side and nudges away from a
     * nearby blackout. An empty list returns the input, and parse errors give 0.
     */
    public int adjustBlackOutSeekTime(int presentTime) {
        int reqTime = presentTime;
        long blackOutSeekTime = 0;
        if (eventList.isEmpty()) {
            return reqTime;
        }
        try {
            blackOutSeekTime = getBlackOutSeekTime(presentTime);
            if (blackOutSeekTime < 0) {
                // A blackout one second ahead means stepping back a second to stay clear of it.
                if (getBlackOutSeekTime(presentTime + 1000) > 0) {
                    presentTime -= 1000;
                } else if (getBlackOutSeekTime(presentTime > 1000 ? presentTime - 1000 : presentTime) > 0) {
                    presentTime += 1000;
                }
                reqTime = presentTime;
            } else {
                reqTime = (int) (1 + blackOutSeekTime) * 1000;
            }
        } catch (NumberFormatException e) {
            DmpLog.e(TAG, e);
            reqTime = 0;
        } catch (JSONException e) {
            DmpLog.e(TAG, e);
            reqTime = 0;
        }
        DmpLog.i(TAG, "blackOutSeekTime:" + blackOutSeekTime);
        return reqTime;
    }

    /**
     * available is cleared first, so on no match or an unchanged id the previous fields come back
     * with available false; a parse error mid-fill can leave fields partly updated.
     */
    public EitInfo getEitInfo(long presentTime) {
        eitInfo.available = false;
        try {
            int index = findEventIndex(presentTime);
            if (index == -1 || !updateCurrentEventId(index)) {
                return eitInfo;
            }
            fillEventJson(index);
            fillBlackOut(index);
            fillBlackOutSeekTime(index);
            setCurrentEventTime(index);
            eitInfo.available = true;
            DmpLog.i(TAG, "getEitInfo presentTime:" + presentTime / 1000 + " eitInfo:"
                + eventList.get(index));
        } catch (NumberFormatException e) {
            DmpLog.e(TAG, e);
        } catch (JSONException e) {
            DmpLog.e(TAG, e);
        }
        return eitInfo;
    }

    /**
     * Mode 0 events have no absolute end, so nothing is removed; i-- keeps the element that shifts
     * into slot i from being skipped, and events lacking the key are logged and kept.
     */
    public void removeExpiredEvents(long presentTime) {
        if (timeMode == 0) {
            return;
        }
        for (int i = 0; i < eventList.size(); i++) {
            try {
                if (presentTime > eventList.get(i).getLong(EVENT_END_TIME_ABSOLUTE) * 1000) {
                    eventList.remove(i);
                    i--;
                }
            } catch (JSONException e) {
                DmpLog.e(TAG, e);
            }
        }
    }

    /**
     * The event list is kept; only the reporting state and the mode are cleared.
     */
    public void reset() {
        eitInfo.reset();
        currentEventId = -2;
        currentEventTime = -1;
        timeMode = 0;
    }

    /**
     * Lists each stored event object on its own CRLF-terminated line.
     */
    @Override
    public String toString() {
        StringBuilder eitInfoData = new StringBuilder();
        for (int i = 0; i < eventList.size(); i++) {
            eitInfoData.append(eventList.get(i));
            eitInfoData.append("\r\n");
        }
        return eitInfoData.toString();
    }

}
