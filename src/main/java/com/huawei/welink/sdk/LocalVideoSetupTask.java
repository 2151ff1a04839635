/*
 * Runnable that attaches the given SurfaceView to the video view's RTC engine as the local video
 * canvas, then invalidates the surface so it gets redrawn.
 */
package com.huawei.welink.sdk;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

class LocalVideoSetupTask implements  Runnable{
    private final WelinkVideoView videoView;
    private final SurfaceView localSurface;

    LocalVideoSetupTask(WelinkVideoView videoView, SurfaceView view) {
        this.videoView = videoView;
        this.localSurface = view;
    }

    @Override
    public void run() {
        videoView.rtcEngine.setupLocalVideo(new VideoCanvas(localSurface));
        localSurface.invalidate();
    }

}
