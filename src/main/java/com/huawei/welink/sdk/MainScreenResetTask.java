/*
 * Runnable that asks the video view to rebuild its remote user views, passing 0 as the argument.
 */
package com.huawei.welink.sdk;

/**
 * 主屏重置任务
 */
class MainScreenResetTask implements Runnable {
    final WelinkVideoView videoView;

    MainScreenResetTask(WelinkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.updateRemoteUserViews(0);
    }
}
