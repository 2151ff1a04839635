// Stand-in for the HAPlayer media player SDK: PowerPlayer, the player the DASH and Smooth Streaming
// players build on. It plays through PEPlayer (android.media.MediaPlayer; simulated under
// Robolectric, nothing decoded) and reports prepared, buffering, seek, size, completion and errors
// to the DmpPlayer listeners. Error codes: 100 bad URL, 101 unsupported format, 104 network, 1 other.
package com.huawei.playerinterface;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.dmpbase.DmpLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.parameter.HASetParam;

import java.util.EnumMap;
import java.util.Map;

public class PowerPlayer extends PlayerBase {
    private static final String TAG = "HAPlayer_PowerPlayer";
    private static final int ERROR_UNKNOWN = 1;
    private static final int ERROR_BAD_URL = 100;
    private static final int ERROR_FORMAT = 101;
    private static final int ERROR_NETWORK = 104;

    /** What is known of the content being played. contentType: 0 VOD, 2 live, 1 and 3 adverts. */
    public static class PlayParam {
        private int contentType;
        private int duration;
        private int position;
        private boolean playing;

        public int getContentType() {
            return contentType;
        }

        public int getDuration() {
            return duration;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isPlaying() {
            return playing;
        }
    }

    protected PEPlayer pePlayer;
    protected PlayParam playParam = new PlayParam();
    private final int instanceCount;
    private final Map<HASetParam, Object> properties = new EnumMap<HASetParam, Object>(HASetParam.class);
    private boolean prepared;
    private boolean badSource;
    private int pendingSeek = -1;

    public PowerPlayer(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    /** "offline://id" names a downloaded content; any other URL is played as it is. */
    protected String resolveSource(String url) {
        if (url != null && url.startsWith("offline://")) {
            return OTTEop.eopGetPlayUrl(url.substring("offline://".length()));
        }
        return url;
    }

    @Override
    public void setDataSource(Context context, String url) {
        DmpLog.i(TAG, "player " + instanceCount + " setDataSource " + url);
        pePlayer = new PEPlayer();
        final MediaPlayer mp = pePlayer.getMediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                prepared = true;
                playParam.duration = m.getDuration();
                dispatchVideoSizeChanged(PowerPlayer.this, m.getVideoWidth(), m.getVideoHeight());
                dispatchPrepared(PowerPlayer.this);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                playParam.setPlaying(false);
                dispatchCompletion(PowerPlayer.this);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                dispatchBufferingUpdate(PowerPlayer.this, percent);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return dispatchInfo(PowerPlayer.this, what, extra, null);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                dispatchVideoSizeChanged(PowerPlayer.this, width, height);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                playParam.setPlaying(false);
                return dispatchError(PowerPlayer.this, errorCode(extra), extra, null);
            }
        });
        try {
            mp.setDataSource(url);
        } catch (Exception e) {
            DmpLog.e(TAG, e);
            badSource = true;
        }
    }

    private static int errorCode(int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return ERROR_NETWORK;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return ERROR_FORMAT;
            default:
                return ERROR_UNKNOWN;
        }
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (pePlayer != null && surfaceView != null) {
            pePlayer.getMediaPlayer().setDisplay(surfaceView.getHolder());
        }
    }

    @Override
    public void setTextureView(View playMainLayer, Surface surface) {
        if (pePlayer != null) {
            pePlayer.getMediaPlayer().setSurface(surface);
        }
    }

    /** A source that could not be opened is reported as error 100 instead of preparing. */
    private boolean reportBadSource() {
        if (pePlayer == null || badSource) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchError(PowerPlayer.this, ERROR_BAD_URL, 0, null);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void prepare() {
        if (!reportBadSource()) {
            try {
                pePlayer.getMediaPlayer().prepare();
            } catch (Exception e) {
                DmpLog.e(TAG, e);
                dispatchError(this, ERROR_NETWORK, 0, null);
            }
        }
    }

    @Override
    public void prepareAsync() {
        if (!reportBadSource()) {
            pePlayer.getMediaPlayer().prepareAsync();
        }
    }

    @Override
    public void start() {
        if (pePlayer == null || !prepared) {
            return;
        }
        playParam.setPlaying(true);
        if (isWaitingForSeek()) {
            applyPendingSeek(false);
        } else {
            pePlayer.PEPlayer_Play();
            notifyState(3, 100, 0, null);
        }
    }

    @Override
    public void start(int position) {
        setStartPosition(position);
        start();
    }

    @Override
    public void pause() {
        if (prepared) {
            playParam.setPlaying(false);
            pePlayer.PEPlayer_Pause();
        }
    }

    /** Goes on playing after a pause or suspend. */
    @Override
    public void resume() {
        if (prepared && !pePlayer.getMediaPlayer().isPlaying()) {
            playParam.setPlaying(true);
            pePlayer.PEPlayer_Play();
        }
    }

    @Override
    public void resume(int position) {
        seekTo(position);
        resume();
    }

    @Override
    public void suspend() {
        if (prepared) {
            playParam.setPosition(getCurrentPosition());
            pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            playParam.setPlaying(false);
            pePlayer.getMediaPlayer().stop();
            prepared = false;
        }
    }

    @Override
    public void release() {
        if (pePlayer != null) {
            pePlayer.getMediaPlayer().release();
            pePlayer = null;
        }
        prepared = false;
        super.release();
    }

    @Override
    public void seekTo(int position) {
        seekTo(position, 0);
    }

    /** Before the player is prepared the position is kept and applied on start. */
    @Override
    public void seekTo(int position, int type) {
        if (prepared) {
            seekToOnly(position);
        } else {
            setStartPosition(position);
        }
    }

    protected void seekToOnly(int positionMs) {
        if (playParam.getContentType() == 1 || playParam.getContentType() == 3) {
            DmpLog.i(TAG, "AD player not support seek");
            return;
        }
        pePlayer.PEPlayer_SeekTo(positionMs);
        playParam.setPosition(positionMs);
        notifyState(4, 0, 0, null);
    }

    /** Live streams are shown in local time; there is no live stream here to shift. */
    protected void setTimeZoneSecond(int timeZone) {
        if (pePlayer != null) {
            pePlayer.PEPlayer_SetParam(512873421, timeZone);
        }
    }

    protected void setDesignatedBitrate(int bitrate) {
        BitrateState.setBitrate(bitrate);
    }

    /** 3: buffering at a percent; 4: a seek completed (buffering done). */
    protected void notifyState(int what, int arg1, int arg2, Object obj) {
        if (what == 3) {
            dispatchBufferingUpdate(this, arg1);
        } else if (what == 4) {
            dispatchSeekComplete(this);
            dispatchBufferingUpdate(this, 100);
        }
    }

    public void setStartPosition(int position) {
        pendingSeek = position;
    }

    public boolean isWaitingForSeek() {
        return pendingSeek >= 0;
    }

    /** Seeks to the position kept before start and plays from there. */
    public void applyPendingSeek(boolean notify) {
        int position = pendingSeek;
        pendingSeek = -1;
        seekToOnly(position);
        pePlayer.PEPlayer_Play();
        if (notify) {
            notifyState(3, 100, 0, null);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && pePlayer.getMediaPlayer().isPlaying();
    }

    @Override
    public int getDuration() {
        return prepared ? pePlayer.getMediaPlayer().getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        if (!prepared) {
            return Math.max(pendingSeek, 0);
        }
        return pePlayer.getMediaPlayer().getCurrentPosition();
    }

    @Override
    public int getVideoWidth() {
        return prepared ? pePlayer.getMediaPlayer().getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? pePlayer.getMediaPlayer().getVideoHeight() : 0;
    }

    /** One stream here: its size whatever the bitrate. */
    @Override
    public int getVideoWidthByBitrate(int bitrate) {
        return getVideoWidth();
    }

    @Override
    public int getVideoHeightByBitrate(int bitrate) {
        return getVideoHeight();
    }

    /** VIDEO_TYPE sets the content type; the others are kept (the frame is not drawn here). */
    @Override
    public int setProperties(HASetParam param, Object value) {
        properties.put(param, value);
        if (param == HASetParam.VIDEO_TYPE && value instanceof Integer) {
            playParam.contentType = (Integer) value;
        }
        return 0;
    }
}
