/*
 * Click listener that passes the clicked thumbnail to swapScreens on the video view, the same call
 * that promotes a thumbnail when a user goes offline.
 */
package com.huawei.welink.sdk;

import android.view.View;

/**
 * 远端用户小屏点击事件监听器
 */
class SmallScreenClickListener implements View.OnClickListener {
    final WelinkVideoView videoView;

    SmallScreenClickListener(WelinkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.swapScreens(v);
    }
}
