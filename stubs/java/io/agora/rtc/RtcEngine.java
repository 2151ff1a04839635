// Stand-in for Agora RTC's RtcEngine (1.x API): channels are kept in this process and joining,
// leaving and the peers' state changes are reported to the event handlers on the main thread, in
// Agora's order (own join success, then each peer's onUserJoined and first video frame). No media
// is captured, sent or rendered; renderer views are plain SurfaceViews.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.agora.rtc.video.VideoCanvas;

/**
 * Engines find each other only through the static channels map, so two engines joined to one name
 * are peers. The key and appId arguments are never checked, and every elapsed value is reported as
 * 0, unlike Agora, which validates them and reports milliseconds since joining.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** Video profile → width, height. */
    private static final int[][] PROFILES = {{0, 160, 120}, {10, 320, 180}, {20, 320, 240}, {30, 640, 360}, {40, 640, 480}};
    private static final Map<String, List<RtcEngine>> channels = new HashMap<String, List<RtcEngine>>();

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private int videoProfile = 30;
    private View localView;
    private final Map<Integer, View> remoteViews = new HashMap<Integer, View>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** Engines hold no native resources here; each leaves its channel through leaveChannel. */
    public static synchronized void destroy() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private interface Event {
        void fire(IRtcEngineEventHandler h);
    }

    private void fire(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                event.fire(handler);
            }
        });
    }

    private List<RtcEngine> peers() {
        synchronized (channels) {
            List<RtcEngine> peers = new ArrayList<RtcEngine>();
            if (channel != null && channels.get(channel) != null) {
                peers.addAll(channels.get(channel));
                peers.remove(this);
            }
            return peers;
        }
    }

    /** Tells every peer in the channel about a change of this engine's state. */
    private void toPeers(Event event) {
        for (RtcEngine peer : peers()) {
            peer.fire(event);
        }
    }

    private boolean sendsVideo() {
        return videoEnabled && !localVideoMuted;
    }

    public int joinChannel(String key, final String channelName, String info, int requestedUid) {
        if (channelName == null || channelName.length() == 0) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (channels) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            channel = channelName;
            uid = requestedUid != 0 ? requestedUid : new Random().nextInt(Integer.MAX_VALUE) + 1;
            joinedAt = SystemClock.elapsedRealtime();
            if (channels.get(channelName) == null) {
                channels.put(channelName, new ArrayList<RtcEngine>());
            }
            channels.get(channelName).add(this);
        }
        final int myUid = uid;
        fire(new Event() {
            public void fire(IRtcEngineEventHandler h) {
                h.onJoinChannelSuccess(channelName, myUid, 0);
            }
        });
        for (final RtcEngine peer : peers()) {
            final boolean peerVideo = peer.sendsVideo();
            final int[] peerSize = peer.videoSize();
            fire(new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onUserJoined(peer.uid, 0);
                    if (peerVideo) {
                        h.onFirstRemoteVideoDecoded(peer.uid, peerSize[0], peerSize[1], 0);
                    }
                }
            });
        }
        final boolean myVideo = sendsVideo();
        final int[] mySize = videoSize();
        toPeers(new Event() {
            public void fire(IRtcEngineEventHandler h) {
                h.onUserJoined(myUid, 0);
                if (myVideo) {
                    h.onFirstRemoteVideoDecoded(myUid, mySize[0], mySize[1], 0);
                }
            }
        });
        return 0;
    }

    /** Reports onLeaveChannel only when this engine was in a channel. */
    public int leaveChannel() {
        final int myUid = uid;
        List<RtcEngine> peers;
        synchronized (channels) {
            if (channel == null) {
                return 0;
            }
            peers = peers();
            channels.get(channel).remove(this);
            channel = null;
        }
        // Only totalDuration, in whole seconds, is filled in; byte counts, bit rates and CPU usage
        // stay 0. Agora reports all of them and also sends onRtcStats periodically while in a
        // channel, which this engine never does.
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        remoteViews.clear();
        fire(new Event() {
            public void fire(IRtcEngineEventHandler h) {
                h.onLeaveChannel(stats);
            }
        });
        for (RtcEngine peer : peers) {
            peer.fire(new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onUserOffline(myUid, 0);
                }
            });
        }
        return 0;
    }

    private int[] videoSize() {
        for (int[] p : PROFILES) {
            if (p[0] == videoProfile) {
                return new int[]{p[1], p[2]};
            }
        }
        return new int[]{640, 360};
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            return ERR_INVALID_ARGUMENT;
        }
        localView = canvas.view;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteViews.put(canvas.uid, canvas.view);
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int enableVideo() {
        return setVideoEnabled(true);
    }

    public int disableVideo() {
        return setVideoEnabled(false);
    }

    private int setVideoEnabled(final boolean enabled) {
        if (videoEnabled != enabled) {
            videoEnabled = enabled;
            final int myUid = uid;
            toPeers(new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onUserEnableVideo(myUid, enabled);
                }
            });
        }
        return 0;
    }

    public int muteLocalVideoStream(final boolean muted) {
        if (localVideoMuted != muted) {
            localVideoMuted = muted;
            final int myUid = uid;
            toPeers(new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onUserMuteVideo(myUid, muted);
                }
            });
        }
        return 0;
    }

    public int muteLocalAudioStream(final boolean muted) {
        if (localAudioMuted != muted) {
            localAudioMuted = muted;
            final int myUid = uid;
            toPeers(new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onUserMuteAudio(myUid, muted);
                }
            });
        }
        return 0;
    }

    /** Nothing is played, so muting what others send only needs acknowledging. */
    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    /** Audio routing is the device's; these settings only need acknowledging. */
    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int setPreferHeadset(boolean prefer) {
        return 0;
    }

    /**
     * swapWidthAndHeight is ignored, so the sizes peers receive from videoSize stay landscape
     * (profile 30 gives 640 by 360). Agora swaps width and height when the flag is true.
     */
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        return 0;
    }
}
