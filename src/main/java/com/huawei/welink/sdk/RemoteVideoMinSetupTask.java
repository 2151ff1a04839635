/*
 * Sets up the given uid's remote stream on the surface in hidden render mode, matching the
 * thumbnails, then invalidates the surface to redraw; the engine's return value is ignored.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 远端视频流小图呈现任务
 */
class RemoteVideoMinSetupTask implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;
    final int uid;

    RemoteVideoMinSetupTask(WelinkVideoView videoView, SurfaceView surfaceView, int uid) {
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
