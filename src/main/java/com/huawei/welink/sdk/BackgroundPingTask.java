/*
 * Timer task that, on each period of the timer started by welinkPing, has the engine re-check
 * whether the named process is in the background and update the signaling client.
 */
package com.huawei.welink.sdk;

import android.util.Log;

import java.util.TimerTask;

class BackgroundPingTask extends TimerTask{
    final WelinkRtcEngineEx engine;
    final String processName;

    BackgroundPingTask(WelinkRtcEngineEx engine, String processName) {
        this.engine = engine;
        this.processName = processName;
    }

    @Override 
    public void run() {
        Log.i(engine.tag, "APP_BACKGROUND Message");
        engine.updateBackgroundState(processName);
    } 

}
