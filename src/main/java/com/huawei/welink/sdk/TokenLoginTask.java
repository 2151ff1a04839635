/*
 * Builds a signaling login token that expires one year ahead and logs the engine's account in with
 * it; welinkLogin runs it on its own thread.
 */
package com.huawei.welink.sdk;

import java.util.Date;

class TokenLoginTask implements  Runnable{
    private final WelinkRtcEngineEx engine;

    TokenLoginTask(WelinkRtcEngineEx engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        long ldate = new Date().getTime() / 1000;
        // Example: 3600 * 24 * 365 = 31,536,000 seconds, so a start at 1,000,000,000 s gives an
        // expiry of 1,031,536,000.
        ldate = ldate + 3600 * 24 * 365;
        // The certificate argument is empty, so only account, key and expiry feed the signature.
        String token = engine.buildToken(WelinkRtcEngineEx.vendorKey, "", engine.accountId, ldate);
        LogTools.getInsante().i(engine.tag, "accountId=" + engine.accountId + ",expiredTime=" + ldate);
        engine.agoraApi.login(WelinkRtcEngineEx.vendorKey, engine.accountId, token, 0, "");
    }

}
