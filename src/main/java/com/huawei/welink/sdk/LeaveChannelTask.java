/*
 * Runnable that makes the RTC engine reached through the parent offline task's video view leave
 * the channel.
 */
package com.huawei.welink.sdk;

/**
 * 退出频道任务
 */
class LeaveChannelTask implements Runnable {
    final RemoteUserOfflineTask parentTask;

    LeaveChannelTask(RemoteUserOfflineTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        parentTask.videoView.rtcEngine.leaveChannel();
    }
}
