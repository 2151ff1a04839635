/*
 * Renders the given uid's remote stream on the surface in hidden mode, the thumbnail mode, and
 * forces a redraw by invalidating it; any engine error code is discarded.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 远端视频流小图呈现任务
 */
class RemoteVideoMinRenderTask implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;
    final int uid;

    RemoteVideoMinRenderTask(WelinkVideoView videoView, SurfaceView surfaceView, int uid) {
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
