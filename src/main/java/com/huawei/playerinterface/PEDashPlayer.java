/*
 * Adapts PowerPlayer to a DASH source: the path is resolved before the parent sees it, and
 * seeking, time-zone, bitrate and start are handled by driving the shared pePlayer engine and the
 * playParam state, with progress reported through notifyState. Seeking and starting branch on
 * playParam's content type, so it must be set before they run. setDesignatedBitrate and start
 * check for a null pePlayer, while seekToOnly and setTimeZoneSecond need it to be non-null.
 */
package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;

public class PEDashPlayer extends PowerPlayer {
    private static final String TAG = "Haplayer_PEDashPlayer";

    public PEDashPlayer(int instanceCount) {
        super(instanceCount);
        DmpLog.i(TAG, "create PEDashPalayer object");
    }

    @Override
    public void setDataSource(Context context, String path) {
        // The parent receives the output of resolveSource, not the raw path.
        super.setDataSource(context, this.resolveSource(path));
    }

    @Override
    protected void seekToOnly(int cur_seektime_ms) {
        DmpLog.d(TAG, "seekToOnly(): timeStamp =" + cur_seektime_ms);
        // Content types 3 and 1 are refused with only a log. Any other type first gets state 3,
        // but only types 2 and 0 go on to seek and notify state 4.
        if (this.playParam.getContentType() != 3 && this.playParam.getContentType() != 1) {
            this.notifyState(3, 0, 0, (Object)null);
            DmpLog.d(TAG, "seekTo(): playPara.contentType " + this.playParam.getContentType());
            // Targets above 2 ms are pulled back by 1 ms, so 5000 becomes 4999, while 0, 1 and 2
            // pass unchanged.
            if (cur_seektime_ms > 2) {
                --cur_seektime_ms;
            }

            if (this.playParam.getContentType() == 2) {
                // For type 2 the adjusted time is stored as the start position first, and the
                // engine is then sent duration minus getCurrentPosition(). For example, a duration
                // of 3600000 and a position of 600000 give 3000000.
                this.setStartPosition(cur_seektime_ms);
                this.pePlayer.PEPlayer_SeekTo(this.playParam.getDuration() - this.getCurrentPosition());
                this.notifyState(4, 0, 0, (Object)null);
            } else if (this.playParam.getContentType() == 0) {
                // Type 0 seeks straight to the adjusted time, records it as the position and
                // reports state 4 at once.
                this.pePlayer.PEPlayer_SeekTo(cur_seektime_ms);
                this.playParam.setPosition(cur_seektime_ms);
                DmpLog.d(TAG, "seekTo():vod send seekcomplete to listener");
                this.notifyState(4, 0, 0, (Object)null);
            }
        } else {
            DmpLog.i(TAG, "AD player not support seek");
        }

    }

    @Override
    protected void setTimeZoneSecond(int timeZone) {
        DmpLog.i(TAG, "setPe PE_CONFIG_SET_TIME_ZONE_SECOND:" + timeZone);
        // Forwards timeZone unchanged as the value of this engine parameter.
        this.pePlayer.PEPlayer_SetParam(512873421, timeZone);
    }

    @Override
    protected void setDesignatedBitrate(int bitrate) {
        DmpLog.d(TAG, "dashPlayer setDesignatedBitrate() : bitrate = " + bitrate);
        // The bitrate goes into BitrateState before the null check, so it is kept even when the
        // method returns early.
        BitrateState.setBitrate(bitrate);
        if (this.pePlayer == null) {
            DmpLog.e(TAG, "dashPlayer setDesignatedBitrate fail: pePlayer is null");
            return;
        }

        // Zero sets the parameter to 0 and notifies state 3 with 100. Any other value sets the
        // parameter to 1 before asking the engine to switch to that bitrate.
        if (bitrate == 0) {
            this.pePlayer.PEPlayer_SetParam(210073166, 0);
            this.notifyState(3, 100, 0, (Object)null);
        } else {
            this.pePlayer.PEPlayer_SetParam(210073166, 1);
            this.pePlayer.PEPlayer_Switch(204309409, bitrate);
        }

    }

    @Override
    public void start() {
        DmpLog.d(TAG, " start()");
        DmpBase.writeDiagTrace(1009, "|");
        if (this.pePlayer == null) {
            DmpLog.e(TAG, " start() :failed, pePlayer is null");
            DmpBase.writeDiagTrace(1113, "|");
        } else {
            // Playing is flagged before the branch, so it is set even when a pending seek takes
            // over the start.
            this.playParam.setPlaying(true);
            if (this.isWaitingForSeek()) {
                this.applyPendingSeek(false);
            } else {
                DmpLog.d(TAG, " start():playerState = " + this.pePlayer.PEPlayer_GetState());
                // Type 0 just resumes. Type 2 seeks again first, clamped to duration - 1 once the
                // position reaches the end, so a duration and position of 60000 give 59999. Other
                // types get no play call but still notify state 3.
                switch(this.playParam.getContentType()) {
                    case 0:
                        DmpLog.d(TAG, " start():playerstate is PEState.PE_STATE_PAUSE,call -> pePlayer.PEPlayer_Play();");
                        this.pePlayer.PEPlayer_Play();
                        break;
                    case 2:
                        if (this.getCurrentPosition() >= this.playParam.getDuration()) {
                            this.pePlayer.PEPlayer_SeekTo(this.playParam.getDuration() - 1);
                        } else {
                            this.pePlayer.PEPlayer_SeekTo(this.getCurrentPosition());
                        }

                        this.pePlayer.PEPlayer_Play();
                }

                this.notifyState(3, 100, 0, (Object)null);
            }
        }
    }
}
