// Stand-in for the HAPlayer media player SDK: PEPlayer, the native playback engine. Here it drives android.media.MediaPlayer
// (which under Robolectric is simulated: nothing is decoded) and keeps the parameters set on it.
package com.huawei.PEPlayerInterface;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class PEPlayer {
    public static final int PE_STATE_IDLE = 0;
    public static final int PE_STATE_PLAYING = 1;
    public static final int PE_STATE_PAUSE = 2;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Map<Integer, Integer> params = new HashMap<Integer, Integer>();

    public static String PEPlayer_GetVersion() {
        return "stand-in 1.0";
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int PEPlayer_SeekTo(int positionMs) {
        mediaPlayer.seekTo(Math.max(0, positionMs));
        return 0;
    }

    public int PEPlayer_Play() {
        mediaPlayer.start();
        return 0;
    }

    public int PEPlayer_Pause() {
        mediaPlayer.pause();
        return 0;
    }

    public int PEPlayer_SetParam(int key, int value) {
        params.put(key, value);
        return 0;
    }

    public int PEPlayer_Switch(int key, int value) {
        params.put(key, value);
        return 0;
    }

    public int PEPlayer_GetState() {
        return mediaPlayer.isPlaying() ? PE_STATE_PLAYING : PE_STATE_PAUSE;
    }

    /** A parameter set earlier, else the playing position in ms. */
    public Object PEPlayer_GetInfo(int key) {
        Integer value = params.get(key);
        return value != null ? value : Integer.valueOf(mediaPlayer.getCurrentPosition());
    }
}
