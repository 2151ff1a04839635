/*
 * Attaches the given uid's remote stream to the surface in hidden render mode, as thumbnails do,
 * and invalidates the surface so the new binding is drawn; the result goes unchecked.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 远端视频流小图绑定任务
 */
class RemoteVideoMinBindTask implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;
    final int uid;

    RemoteVideoMinBindTask(WelinkVideoView videoView, SurfaceView surfaceView, int uid) {
        this.videoView = videoView;
        this.surfaceView = surfaceView;
        this.uid = uid;
    }

    @Override
    public void run() {
        videoView.rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView,
                VideoCanvas.RENDER_MODE_HIDDEN, uid));
        surfaceView.invalidate();
    }
}
