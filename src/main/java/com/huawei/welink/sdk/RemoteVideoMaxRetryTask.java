/*
 * Second and last attempt to bind the parent task's uid to the large-screen surface in adaptive
 * mode. The parent posts it when its first setupRemoteVideo returns a negative value, and this
 * result is not checked.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

/**
 * 远端视频流大图呈现任务重试
 */
class RemoteVideoMaxRetryTask implements Runnable {
    final RemoteUserViewTask parentTask;
    final SurfaceView surfaceView;

    RemoteVideoMaxRetryTask(RemoteUserViewTask parentTask, SurfaceView surfaceView) {
        this.parentTask = parentTask;
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        parentTask.videoView.rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView,
                VideoCanvas.RENDER_MODE_ADAPTIVE, parentTask.uid));
        surfaceView.invalidate();
    }
}
