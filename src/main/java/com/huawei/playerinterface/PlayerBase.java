/*
 * Holds the callback listeners shared by the concrete players, forwards player events to them
 * through the dispatch methods and counts instances in a static counter. Each setter replaces one
 * listener slot, and each dispatch method does nothing or returns false when its slot is empty, so
 * events are dropped until a listener is set. Subclasses call the dispatch methods with the player
 * to report. getProperties answers only the version query.
 */
package com.huawei.playerinterface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.version.PlayerVersion;

public abstract class PlayerBase implements DmpPlayer {
    private static final String TAG = "HAPlayer_PlayerBase";
    /**
     * Count shared by all players: each constructor adds 1 and each release() subtracts 1, and the
     * value is only logged here.
     */
    private static int playerRef = 0;
    /**
     * Static and protected, so one object is shared by every player and is visible to subclasses.
     */
    protected static String lock = "LOCKABLE";
    /**
     * Each slot holds at most one listener. Setting a new one replaces the old one, and setting
     * null clears the slot so that its dispatch does nothing.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnHttpMonitorListener onHttpMonitorListener;
    private OnBWSwitchMonitorListener onBWSwitchMonitorListener;
    private OnSegMonitorListener onSegMonitorListener;

    public PlayerBase() {
        ++playerRef;
        DmpLog.i(TAG, "PlayerBase create playerRef:" + playerRef);
    }

    @Override
    public Object getProperties(HAGetParam Param) {
        Object result = null;
        switch(Param) {
            case PLAYER_VERSION:
                result = PlayerVersion.getVer();
                break;
            default:
                DmpLog.e(TAG, "getProperties fail no item:" + Param);
        }

        return result;
    }

    @Override
    public void release() {
        // Only adjusts the shared count and keeps no per-object flag, so each call subtracts 1.
        --playerRef;
        DmpLog.i(TAG, "PlayerBase release playerRef:" + playerRef);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        DmpLog.d(TAG, "setOnPreparedListener()");
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        DmpLog.d(TAG, "setOnCompletionListener()");
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        DmpLog.d(TAG, "setOnBufferingUpdateListener()");
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        DmpLog.d(TAG, "setOnSeekCompleteListener()");
        this.onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        DmpLog.d(TAG, "setOnVideoSizeChangedListener()");
        this.onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        DmpLog.d(TAG, "setOnErrorListener() :" + listener);
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        DmpLog.d(TAG, "setOnInfoListener()");
        this.onInfoListener = listener;
    }

    @Override
    public void setOnBWSwitchMonitorListener(OnBWSwitchMonitorListener listener) {
        this.onBWSwitchMonitorListener = listener;
    }

    @Override
    public void setOnHttpMonitorListener(OnHttpMonitorListener listener) {
        this.onHttpMonitorListener = listener;
    }

    @Override
    public void setOnSegMonitorListener(OnSegMonitorListener listener) {
        this.onSegMonitorListener = listener;
    }

    /**
     * The dispatch methods take the player to report as an argument instead of using this, so
     * listeners receive whatever object the caller passes in.
     */
    public void dispatchPrepared(DmpPlayer mp) {
        if (this.onPreparedListener != null) {
            this.onPreparedListener.onPrepared(mp);
        }

    }

    public void dispatchCompletion(DmpPlayer mp) {
        if (this.onCompletionListener != null) {
            this.onCompletionListener.onCompletion(mp);
        }

    }

    public void dispatchBufferingUpdate(DmpPlayer mp, int percent) {
        if (this.onBufferingUpdateListener != null) {
            this.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }

    }

    public void dispatchSeekComplete(DmpPlayer mp) {
        if (this.onSeekCompleteListener != null) {
            this.onSeekCompleteListener.onSeekComplete(mp);
        }

    }

    public void dispatchVideoSizeChanged(DmpPlayer mp, int width, int height) {
        if (this.onVideoSizeChangedListener != null) {
            this.onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }

    }

    /**
     * Returns the listener's result, or false when no error listener is set.
     */
    public boolean dispatchError(DmpPlayer mp, int what, int extra, Object obj) {
        return this.onErrorListener != null ? this.onErrorListener.onError(mp, what, extra, obj) : false;
    }

    /**
     * Follows the same rule as dispatchError: the result comes from the info listener, or false
     * when none is set.
     */
    public boolean dispatchInfo(DmpPlayer mp, int what, int extra, Object obj) {
        return this.onInfoListener != null ? this.onInfoListener.onInfo(mp, what, extra, obj) : false;
    }

    /**
     * The monitor dispatchers hand the info object to the listener as received, and when no
     * listener is set the info is dropped.
     */
    public void dispatchHttpMonitor(PEHttpDownInfo httpinfo) {
        if (this.onHttpMonitorListener != null) {
            this.onHttpMonitorListener.OnHttpMonitor(httpinfo);
        }

    }

    public void dispatchBWSwitchMonitor(PEBWSwitchInfo bwinfo) {
        if (this.onBWSwitchMonitorListener != null) {
            this.onBWSwitchMonitorListener.OnBWSwitchMonitor(bwinfo);
        }

    }

    public void dispatchSegMonitor(PESegDownInfo seginfo) {
        if (this.onSegMonitorListener != null) {
            this.onSegMonitorListener.OnSegMonitor(seginfo);
        }

    }
}
