/*
 * Reserves screen space for a remote user who has joined, without binding any video. The first
 * user gets a zero-size placeholder and is assigned the large screen through its tag, which shows
 * the head image instead of video, and the local preview becomes visible. Later users get a
 * thumbnail that shows its voice placeholder and hides the video frame. RemoteUserViewTask looks
 * up the same view id, so it reuses these views instead of adding new ones.
 */
package com.huawei.welink.sdk;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 远端用户上线任务
 */
class ShowRemoteUserTask implements Runnable {
    final WelinkVideoView videoView;
    final int uid;

    ShowRemoteUserTask(WelinkVideoView videoView, int uid) {
        this.videoView = videoView;
        this.uid = uid;
    }

    @Override
    public void run() {
        View remoteView = videoView.remoteViewsContainer.findViewById(Math.abs(uid));
        // A uid that already has a view is left alone, so a repeated join adds nothing and leaves
        // remoteUserCount unchanged.
        if (null == remoteView) {
            videoView.remoteUserCount++;
            remoteView = LayoutInflater.from(videoView.context).inflate(R.layout.viewlet_remote_user, null);
            if (videoView.remoteUserCount == 1) {
                videoView.myVideoContainer.setVisibility(View.VISIBLE);
                videoView.localViewContainer.setVisibility(View.VISIBLE);
                videoView.firstIn = false;
                // The large view's old content is cleared before its tag is set to this uid;
                // RemoteUserViewTask checks that tag to send this user's video to the large view.
                videoView.remoteMaxView.removeAllViews();
                videoView.updateLocalView();
                remoteView = new View(videoView.context);
                remoteView.setId(Math.abs(uid));
                remoteView.setTag(uid);
                videoView.remoteViewsContainer.addView(remoteView, new LinearLayout.LayoutParams(0, 0));
                videoView.remoteMaxView.setTag(uid);
                Log.i(videoView.TAG, "show imgLayout max");
                videoView.remoteMaxView.setVisibility(View.GONE);
                videoView.userHeadImage.setVisibility(View.VISIBLE);
            } else {
                LinearLayout imgLayout = (LinearLayout) remoteView.findViewById(R.id.remote_user_voice_container);
                FrameLayout remoteVideoUser = (FrameLayout) remoteView.findViewById(R.id.viewlet_remote_video_user);
                Log.i(videoView.TAG, "show imgLayout min");
                imgLayout.setVisibility(View.VISIBLE);
                remoteVideoUser.setVisibility(View.GONE);
                remoteView.setId(Math.abs(uid));
                remoteView.setTag(uid);
                LinearLayout.LayoutParams remoteUserViewParams = new LinearLayout.LayoutParams(videoView.remoteViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                remoteUserViewParams.setMargins(videoView.remoteViewMarginLeft, 0, 0, 0);
                videoView.remoteViewsContainer.addView(remoteView, remoteUserViewParams);
                videoView.bindClickListener(videoView.remoteViewsContainer.getChildAt(videoView.remoteViewsContainer.getChildCount() - 1));
                videoView.remoteViewsContainer.invalidate();
            }
        }
    }
}
