/*
 * Delays the report of an incoming invite by 800 ms and passes it to the user handler only if
 * AgoraCallbackHandler.onInviteEndByPeer has not flagged it as ended within that window.
 */
package com.huawei.welink.sdk;

class InviteReceivedTask implements  Runnable{
    private final AgoraCallbackHandler owner;
    private final String channelID;
    private final String account;

    InviteReceivedTask(AgoraCallbackHandler owner, String channelID, String account) {
        this.owner = owner;
        this.channelID = channelID;
        this.account = account;
    }

    @Override
    public void run() {
        // An interrupted sleep is ignored, and the flag is then checked at once.
        try{Thread.sleep(800);}catch(Exception e){}
        LogTools.getInsante().i(owner.engine.tag, "isOffSet====" + owner.peerEndedQuickly);
        if(!owner.peerEndedQuickly) {
            owner.engine.userHandler.onWelinkInviteReceived(channelID, account);
        }
    }

}
