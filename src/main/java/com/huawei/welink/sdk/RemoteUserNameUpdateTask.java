/*
 * Shows a user's display name on the screen that belongs to the given uid: the local name label,
 * the large remote view's label, or a remote thumbnail's name label. The uid arrives as a string
 * and is compared with view tags both as a decimal integer and through the view's uidToString
 * conversion. A null uid does nothing, and a uid that matches no view leaves every label
 * unchanged.
 */
package com.huawei.welink.sdk;

import android.widget.TextView;

/**
 * 用户名称更新任务
 */
class RemoteUserNameUpdateTask implements Runnable {
    final WelinkVideoView videoView;
    final String uid;
    final String userName;

    RemoteUserNameUpdateTask(WelinkVideoView videoView, String uid, String userName) {
        this.videoView = videoView;
        this.uid = uid;
        this.userName = userName;
    }

    @Override
    public void run() {
        if (uid != null) {
            LogTools.getInsante().i(videoView.TAG, "update local111");
            String uids = uid;
            // A string containing "-", such as "-5", is parsed as an integer and converted through
            // uidToString before it is compared with the local uid; Integer.parseInt throws if the
            // string is not a whole number.
            if (uids.contains("-")) {
                uids = videoView.uidToString(Integer.parseInt(uid));
            }
            if (uids.equals(videoView.localUid)) {
                LogTools.getInsante().i(videoView.TAG, "update local222");
                videoView.localAccountText.setText(userName);
                LogTools.getInsante().i(videoView.TAG, "update local333");
                // While firstIn is still set, the large-screen label also shows the local name;
                // the remote view tasks clear firstIn when their first remote user is added.
                if (videoView.firstIn) {
                    videoView.accountText.setText(userName);
                }
            } else if (videoView.remoteMaxView.getTag() != null && (uid.equals("" + ((Integer) videoView.remoteMaxView.getTag()).intValue())
                    || uid.equals(videoView.uidToString((Integer) videoView.remoteMaxView.getTag())))) {
                LogTools.getInsante().i(videoView.TAG, "max screen name=" + userName);
                videoView.accountText.setText(userName);
            } else {
                LogTools.getInsante().i(videoView.TAG, "mRemoteUserContainer=" + videoView.remoteViewsContainer + ",sssize=" + videoView.remoteViewsContainer.getChildCount());
                if (videoView.remoteViewsContainer != null
                        && videoView.remoteViewsContainer.getChildCount() > 1) {
                    int cnt = videoView.remoteViewsContainer.getChildCount();
                    // The loop starts at index 1 because the first remote user is added as a
                    // zero-size placeholder with no name label, and it stops at the first matching
                    // thumbnail.
                    for (int i = 1; i < cnt; i++) {
                        LogTools.getInsante().i(videoView.TAG,
                                "mRemoteUserContainer.getChildAt(i).getTag()="
                                        + videoView.remoteViewsContainer.getChildAt(i).getTag() + ",,uid=" + uid);
                        if (videoView.remoteViewsContainer.getChildAt(i).getTag() != null && (uid.equals(videoView.remoteViewsContainer.getChildAt(i).getTag() + "")
                                || uid.equals(videoView.uidToString((Integer) videoView.remoteViewsContainer.getChildAt(i).getTag())))) {
                            LogTools.getInsante().i(videoView.TAG, "remote name=" + userName);
                            TextView user_remote_item_name = (TextView) videoView.remoteViewsContainer.getChildAt(i).findViewById(R.id.user_remote_item_name);
                            user_remote_item_name.setText(userName);
                            break;
                        }
                    }
                }
            }
        }
    }
}
