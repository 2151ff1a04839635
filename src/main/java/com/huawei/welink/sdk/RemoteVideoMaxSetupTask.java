/*
 * Binds the given uid's remote stream to the surface in adaptive render mode, the mode the large
 * screen uses, and invalidates the surface so it redraws with the binding.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 远端视频流大图呈现任务
 */
class RemoteVideoMaxSetupTask implements Runnable {
    final WelinkVideoView videoView;
    final SurfaceView surfaceView;
    final int uid;

    RemoteVideoMaxSetupTask(WelinkVideoView videoView, SurfaceView surfaceView, int uid) {
        this.videoView = videoView;
        this.surfaceView = surfaceView;
        this.uid = uid;
    }

    @Override
    public void run() {
        videoView.rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView,
                VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
        surfaceView.invalidate();
    }
}
