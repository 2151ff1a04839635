/*
 * Binds the given uid's remote stream to the surface in hidden render mode, the mode thumbnails
 * use, then invalidates the surface to redraw; the engine's return value is ignored.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 绑定远端视频流小图任务
 */
class RemoteVideoMinAttachTask implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;
    final int uid;

    RemoteVideoMinAttachTask(WelinkVideoView videoView, SurfaceView surfaceView, int uid) {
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
