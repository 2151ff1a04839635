/*
 * Attaches a remote user's video to the screen. If the uid has no view yet, one is created: the
 * first remote user gets an invisible zero-size placeholder and makes the local preview visible,
 * and later users get an inflated thumbnail with a click listener. The video then goes to the
 * large view when its tag equals the uid, or else into the thumbnail's video frame. When the
 * engine returns a negative result, the binding is retried once after 500 ms by a retry task that
 * holds this task and the surface.
 */
package com.huawei.welink.sdk;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 远端用户视频视图任务
 */
class RemoteUserViewTask implements Runnable {
    final WelinkVideoView videoView;
    final int uid;

    RemoteUserViewTask(WelinkVideoView videoView, int uid) {
        this.videoView = videoView;
        this.uid = uid;
    }

    @Override
    public void run() {
        View remoteView = videoView.remoteViewsContainer.findViewById(Math.abs(uid));
        if (null == remoteView) {
            // remoteUserCount grows only when a view is added, so repeated calls for the same uid
            // leave the count unchanged.
            videoView.remoteUserCount++;
            remoteView = LayoutInflater.from(videoView.context).inflate(R.layout.viewlet_remote_user, null);
            if (videoView.remoteUserCount == 1) {
                videoView.myVideoContainer.setVisibility(View.VISIBLE);
                videoView.localViewContainer.setVisibility(View.VISIBLE);
                videoView.firstIn = false;
                videoView.updateLocalView();
                // For the first user the inflated layout is discarded and replaced by a zero-size
                // View, which only carries the uid as id and tag so that lookups and the offline
                // task can find it.
                remoteView = new View(videoView.context);
                remoteView.setId(Math.abs(uid));
                remoteView.setTag(uid);
                videoView.remoteViewsContainer.addView(remoteView, new LinearLayout.LayoutParams(0, 0));
            } else {
                remoteView.setId(Math.abs(uid));
                remoteView.setTag(uid);
                LinearLayout.LayoutParams remoteUserViewParams = new LinearLayout.LayoutParams(videoView.remoteViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                remoteUserViewParams.setMargins(videoView.remoteViewMarginLeft, 0, 0, 0);
                videoView.remoteViewsContainer.addView(remoteView, remoteUserViewParams);
                // The listener goes on the last child, which is the thumbnail that was just added.
                videoView.bindClickListener(videoView.remoteViewsContainer.getChildAt(videoView.remoteViewsContainer.getChildCount() - 1));
            }
        }
        LogTools.getInsante().i(videoView.TAG, "remoteUserCount111=" + videoView.remoteUserCount);
        // The large view's tag holds the uid shown on it, and a null tag sends every uid to the
        // thumbnail branch.
        if (videoView.remoteMaxView.getTag() != null && uid == ((Integer) videoView.remoteMaxView.getTag()).intValue()) {
            videoView.remoteMaxView.setVisibility(View.VISIBLE);
            videoView.userHeadImage.setVisibility(View.GONE);
            if (videoView.remoteMaxView != null) {
                videoView.remoteMaxView.removeAllViews();
            }
            SurfaceView mSurfaceView = RtcEngine.CreateRendererView(videoView.context);
            // The large renderer is sized screenWidth by screenHeight and uses adaptive render
            // mode, while thumbnails fill their frame and use hidden mode.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(videoView.screenWidth, videoView.screenHeight);
            videoView.remoteMaxView.addView(mSurfaceView, flp);
            videoView.remoteMaxView.setTag(uid);
            int rs = videoView.rtcEngine.setupRemoteVideo(new VideoCanvas(mSurfaceView,
                    VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
            if (rs < 0) {
                videoView.postDelayed(new RemoteVideoMaxRetryTask(this, mSurfaceView), 500);
            }
        } else {
            FrameLayout remoteVideoUser = (FrameLayout) remoteView.findViewById(R.id.viewlet_remote_video_user);
            if (remoteVideoUser != null) {
                remoteVideoUser.removeAllViews();
                remoteVideoUser.setTag(uid);
                remoteVideoUser.setVisibility(View.VISIBLE);
                SurfaceView mSurfaceView = RtcEngine.CreateRendererView(videoView.context);
                remoteVideoUser.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Both flags raise the thumbnail surface's z-order so it is drawn over its window
                // and over other surface views in it.
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.setZOrderMediaOverlay(true);
                int rs = videoView.rtcEngine.setupRemoteVideo(new VideoCanvas(mSurfaceView,
                        VideoCanvas.RENDER_MODE_HIDDEN, uid));
                if (rs < 0) {
                    videoView.postDelayed(new RemoteVideoMinRetryTask(this, mSurfaceView), 500);
                }
                // When voiceMode is 0 the voice placeholder is hidden so the video shows; any
                // other value keeps it visible.
                if (remoteView != null && videoView.voiceMode == 0) {
                    remoteView.findViewById(R.id.remote_user_voice_container).setVisibility(View.GONE);
                } else {
                    remoteView.findViewById(R.id.remote_user_voice_container).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
