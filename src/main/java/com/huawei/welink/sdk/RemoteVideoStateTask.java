/*
 * Records a remote user's video on/off flag and then updates that user's views to match, and is
 * meant to be posted to the view's thread by WelinkVideoView. The flag is stored in
 * owner.videoStateMap under the absolute uid, where later view refreshes and screen swaps read it.
 * If the large remote view's tag equals the uid, the large view and the head image are toggled.
 * Otherwise the small tile whose view id is Math.abs(uid) has its voice placeholder hidden or
 * shown.
 */
package com.huawei.welink.sdk;

import android.util.Log;
import android.view.View;

class RemoteVideoStateTask implements Runnable {
    final WelinkVideoView owner;
    final boolean enabled;
    final int userId;

    RemoteVideoStateTask(WelinkVideoView owner, int uid, boolean enable) {
        this.owner = owner;
        this.userId = uid;
        this.enabled = enable;
    }

    @Override
    public void run() {
        // The state is stored before any view check, so it is kept even when the user has no tile
        // yet or the large view has no tag.
        owner.videoStateMap.put(Math.abs(userId), enabled);
        LogTools.getInsante().i(owner.TAG, "mRemoteUserView.getTag()=" + owner.remoteMaxView.getTag());

        LogTools.getInsante().i(owner.TAG, "lonUserEnableVideo enable=" + enabled);
        View remoteUserVideo;
        if (enabled) {
            LogTools.getInsante().i(owner.TAG, "onUserEnableVideo: 启用视频,uid:" + userId);
            // When the large view carries no user tag, neither branch touches any view, and only
            // the map entry changes.
            if (owner.remoteMaxView.getTag() != null) {
                // The tag is compared with the signed uid, while tiles are looked up by its
                // absolute value. In voice mode (voiceMode 1) the views are left as they are.
                if (((int) owner.remoteMaxView.getTag()) == userId && owner.voiceMode == 0) {
                    owner.userHeadImage.setVisibility(View.GONE);
                    owner.userHeadImage.setImageResource(R.drawable.ic_room_cell_microphone);

                    if (owner.remoteMaxView != null) {
                        owner.remoteMaxView.setVisibility(View.VISIBLE);
                    }
                } else {
                    remoteUserVideo = owner.remoteViewsContainer.findViewById(Math.abs(userId));
                    if (remoteUserVideo != null && owner.voiceMode == 0) {
                        if (remoteUserVideo.findViewById(R.id.remote_user_voice_container) != null) {
                            remoteUserVideo.findViewById(R.id.remote_user_voice_container).setVisibility(View.GONE);
                            remoteUserVideo.invalidate();
                        }
                    }
                }
            }
        } else {
            LogTools.getInsante().i(owner.TAG, "onUserEnableVideo: 关闭视频,uid:" + userId);
            if (owner.remoteMaxView.getTag() != null) {
                int suid = (int) owner.remoteMaxView.getTag();
                LogTools.getInsante().i(owner.TAG, "suid=" + suid + ",,uid=" + userId);
                // Hiding the large video does not check voiceMode, so turning video off shows the
                // head image in either mode.
                if (suid == userId) {
                    Log.i(owner.TAG, "mMaxUserHead show");
                    owner.userHeadImage.setVisibility(View.VISIBLE);
                    if (owner.remoteMaxView != null) {
                        Log.i(owner.TAG, "mRemoteUserView hide");
                        owner.remoteMaxView.setVisibility(View.GONE);
                    }
                } else {
                    View remoteItemView = owner.remoteViewsContainer.findViewById(Math.abs(userId));
                    if (remoteItemView != null) {
                        remoteUserVideo = remoteItemView.findViewById(R.id.remote_user_voice_container);
                        LogTools.getInsante().i(owner.TAG, "onUserMuteVideo remoteUserVideo=" + remoteUserVideo);

                        if (remoteUserVideo != null) {
                            remoteItemView.findViewById(R.id.remote_user_voice_container).setVisibility(View.VISIBLE);
                            remoteItemView.invalidate();
                        }
                    }
                }
            }
        }
    }
}
