/*
 * Binds the given surface view to the engine as the local video canvas, then invalidates the view
 * so it redraws with the new binding.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 本地视频流呈现任务
 */
class LocalVideoSetupTask2 implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;

    LocalVideoSetupTask2(WelinkVideoView videoView, SurfaceView surfaceView) {
        this.videoView = videoView;
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        videoView.rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView));
        surfaceView.invalidate();
    }
}
