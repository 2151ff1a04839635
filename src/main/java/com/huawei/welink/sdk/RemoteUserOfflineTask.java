/*
 * Removes the view of a remote user who went offline. If that user is on the large screen, the
 * first thumbnail is swapped into it and then removed from the strip. If there is no thumbnail,
 * leaving the channel is scheduled 1500 ms later. Otherwise the user's thumbnail, found by its
 * view id, is removed.
 */
package com.huawei.welink.sdk;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 远端用户下线任务
 */
class RemoteUserOfflineTask implements Runnable {
    final WelinkVideoView videoView;
    final int uid;

    RemoteUserOfflineTask(WelinkVideoView videoView, int uid) {
        this.videoView = videoView;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (uid == ((Integer) videoView.remoteMaxView.getTag()).intValue()) {
            if (videoView.remoteViewsContainer.getChildCount() > 1) {
                View selectedView = videoView.remoteViewsContainer.getChildAt(1);
                videoView.swapScreens(selectedView);
                videoView.remoteViewsContainer.removeViewAt(1);
            } else {
                videoView.postDelayed(new LeaveChannelTask(this), 1500);
            }
        } else {
            // The view tasks use Math.abs(uid) as the view id, so a uid of -7 is looked up as id
            // 7.
            View remove = videoView.remoteViewsContainer.findViewById(Math.abs(uid));
            if (remove != null) {
                FrameLayout remoteVideoUser = (FrameLayout) remove.findViewById(R.id.viewlet_remote_video_user);
                LogTools.getInsante().i(videoView.TAG, "onUserOffLine small screen remoteVideoUser=" + remoteVideoUser);
                if (remoteVideoUser != null) {
                    videoView.remoteViewsContainer.removeView(remove);
                }
            }
        }
    }
}
