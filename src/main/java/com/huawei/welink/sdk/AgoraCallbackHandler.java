/*
 * Turns signaling-client callbacks into engine state and user-handler notifications. Login, logout
 * and reconnect callbacks keep engine.loggedIn current, and welinkIsOnline combines that flag with
 * the client's own online check. Joining a signaling channel publishes an attribute that maps the
 * local RTC uid to the account. Each attribute update is passed to the event handler's
 * uid-to-account map. An incoming invite is reported only after an 800 ms wait on a separate
 * thread, so an invite the peer ends within that window is dropped; lastInviteTime and
 * peerEndedQuickly carry that state between this class and InviteReceivedTask.
 */
package com.huawei.welink.sdk;

import io.agora.NativeAgoraAPI;

class AgoraCallbackHandler extends NativeAgoraAPI.CallBack {
    final WelinkRtcEngineEx engine;
    /**
     * Wall-clock milliseconds of the latest incoming invite; onInviteEndByPeer measures against
     * it.
     */
    private long lastInviteTime = 0l;
    /**
     * Read by InviteReceivedTask after its 800 ms sleep, where true suppresses the invite; cleared
     * on every new invite.
     */
    boolean peerEndedQuickly = false;

    AgoraCallbackHandler(WelinkRtcEngineEx engine) {
        this.engine = engine;
    }

    @Override
    public void onChannelJoined(String channelID) {
        LogTools.getInsante().i(engine.tag, "onChannelJoined: " + "channelID=" + channelID);
        super.onChannelJoined(channelID);
        // The attribute name is the local RTC uid as a decimal string and the value is the account
        // id. The uid is whatever the RTC engine last reported, or 0 before any RTC join.
        engine.agoraApi.channelSetAttr(channelID, "" +engine.eventHandler.getLocalUid(), engine.accountId);
    }

    @Override
    public void onChannelJoinFailed(String channelID, int ecode) {
        super.onChannelJoinFailed(channelID, ecode);
        LogTools.getInsante().i(engine.tag, "onChannelJoinFailed: " + "login failed ecode=" + ecode);
    }

    @Override
    public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        LogTools.getInsante().i(engine.tag, "channelID=" + channelID +",attrName=" + name +",value=" + value);
        // Names are passed on as uid strings; addRemoteAccount may run them through
        // Integer.parseInt, so they are expected to be numeric.
        engine.eventHandler.addRemoteAccount(name, value);
    }

    @Override
    public void onLogout(int ecode) {
        super.onLogout(ecode);
        LogTools.getInsante().i(engine.tag, "onLogout: " + "ecode=" + ecode);
        engine.userHandler.onWelinkLogout(ecode);
        engine.loggedIn = false;
    }

    @Override
    public void onLoginSuccess(int uid, int fd) {
        super.onLoginSuccess(uid, fd);
        LogTools.getInsante().i(engine.tag, "onLoginSuccess: " + "uid=" + uid + ",fd=" + fd + ",accountId=" + engine.accountId);
        engine.loggedIn = true;
        engine.userHandler.onWelinkLoginSuccess();
    }

    @Override
    public void onLoginFailed(int ecode) {
        super.onLoginFailed(ecode);
        LogTools.getInsante().i(engine.tag, "onLoginFailed: " + "onLoginFailed ecode=" + ecode);
        engine.userHandler.onWelinkLoginFailed(ecode);
        engine.loggedIn = false;
    }


    @Override
    public void onReconnecting(int nretry) {
        super.onReconnecting(nretry);
        // Any reconnect attempt marks the session offline until onReconnected arrives.
        engine.loggedIn = false;
    }

    @Override
    public void onReconnected(int fd) {
        super.onReconnected(fd);
        engine.loggedIn = true;
    }

    @Override
    public void onInviteReceived(final String channelID, String account, int uid) {
        super.onInviteReceived(channelID, account, uid);
        // The flag is cleared and the time stamped before the task starts, so an end that arrives
        // during the wait is measured against this invite.
        peerEndedQuickly = false;
        lastInviteTime = System.currentTimeMillis();
        final Thread t = new Thread(new InviteReceivedTask(this, channelID, account));
        t.start();
    }

    @Override
    public void onInviteReceivedByPeer(String channelID, String account, int uid) {
        super.onInviteReceivedByPeer(channelID, account, uid);
        engine.userHandler.onWelinkInviteReceivedByPeer(channelID, account);
    }

    @Override
    public void onInviteAcceptedByPeer(String channelID, String account, int uid) {
        super.onInviteAcceptedByPeer(channelID, account, uid);
        engine.userHandler.onWelinkInviteAcceptedByPeer(channelID, account);
    }

    @Override
    public void onInviteRefusedByPeer(String channelID, String account, int uid) {
        super.onInviteRefusedByPeer(channelID, account, uid);
        engine.userHandler.onWelinkInviteRefusedByPeer(channelID, account);
    }

    @Override
    public void onInviteEndByMyself(String channelID, String account, int uid) {
        super.onInviteEndByMyself(channelID, account, uid);
        engine.userHandler.onWelinkInviteEndByMyself(channelID, account);
    }

    @Override
    public void onInviteEndByPeer(String channelID, String account, int uid) {
        super.onInviteEndByPeer(channelID, account, uid);
        // Example: an invite at t=1000 ms and an end at t=1500 ms gives 500 < 800, so the flag is
        // set and the delayed task skips the invite. An end at t=2000 ms clears the flag, and by
        // then the task has already reported the invite.
        if(System.currentTimeMillis() - lastInviteTime < 800) {
            peerEndedQuickly = true;
        }else {
            peerEndedQuickly = false;
        }
        engine.userHandler.onWelinkInviteEndByPeer(channelID, account);
    }

    @Override
    public void onInviteFailed(String channelID, String account, int uid, int ecode) {
        super.onInviteFailed(channelID, account, uid, ecode);
        engine.userHandler.onWelinkInviteFailed(channelID, account, ecode);
    }
}
