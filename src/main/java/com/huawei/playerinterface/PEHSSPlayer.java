/*
 * Adapts PowerPlayer to an HSS source: the path is resolved before the parent sees it, and seeking
 * and starting are driven through the shared pePlayer engine and playParam state. Seeking branches
 * on content type as in PEDashPlayer but derives different engine targets, and start plays types 0
 * and 2 without seeking again.
 */
package com.huawei.playerinterface;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;

public class PEHSSPlayer extends PowerPlayer {
    private static final String TAG = "HAPlayer_PEHSSPlayer";

    public PEHSSPlayer(int instanceCount) {
        super(instanceCount);
    }

    @Override
    public void setDataSource(Context context, String path) {
        super.setDataSource(context, this.resolveSource(path));
    }

    @Override
    protected void seekToOnly(int cur_seektime_ms) {
        DmpLog.d(TAG, "seekToOnly(): timeStamp =" + cur_seektime_ms);
        if (this.playParam.getContentType() != 3 && this.playParam.getContentType() != 1) {
            this.notifyState(3, 0, 0, (Object)null);
            DmpLog.d(TAG, "seekTo(): playPara.contentType " + this.playParam.getContentType());
            if (cur_seektime_ms > 2) {
                --cur_seektime_ms;
            }

            if (this.playParam.getContentType() == 2) {
                // Type 2 reads an engine value for this info id and derives the target as
                // requested + value - 1 - duration. For example, 4999 + 7200000 - 1 - 3600000
                // gives 3604998.
                int seekPos = (Integer)this.pePlayer.PEPlayer_GetInfo(243122910);
                this.setStartPosition(cur_seektime_ms);
                seekPos = cur_seektime_ms + seekPos - 1 - this.playParam.getDuration();
                this.pePlayer.PEPlayer_SeekTo(seekPos);
                this.notifyState(4, 0, 0, (Object)null);
            } else if (this.playParam.getContentType() == 0) {
                // Type 0 caps the target at duration minus 1000 ms, and the capped value is the
                // one stored as the position. For example, with a duration of 60000, a request of
                // 59500 becomes 59499 after the pullback and is then capped to 59000.
                if (cur_seektime_ms > this.playParam.getDuration() - 1000) {
                    cur_seektime_ms = this.playParam.getDuration() - 1000;
                }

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
    public void start() {
        DmpLog.d(TAG, " start()");
        DmpBase.writeDiagTrace(1009, "|");
        if (this.pePlayer == null) {
            DmpLog.e(TAG, " start() :failed, pePlayer is null");
            DmpBase.writeDiagTrace(1113, "|");
        } else {
            this.playParam.setPlaying(true);
            if (this.isWaitingForSeek()) {
                this.applyPendingSeek(false);
            } else {
                DmpLog.d(TAG, " start():playerState = " + this.pePlayer.PEPlayer_GetState());
                // Types 0 and 2 both just call play. Other types get no play call, but state 3 is
                // still notified.
                switch(this.playParam.getContentType()) {
                    case 0:
                    case 2:
                        this.pePlayer.PEPlayer_Play();
                }

                this.notifyState(3, 100, 0, (Object)null);
            }
        }
    }
}
