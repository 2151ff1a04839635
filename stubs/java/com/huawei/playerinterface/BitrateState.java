// Stand-in for the HAPlayer media player SDK: BitrateState, the bitrate asked for (0 = adaptive).
package com.huawei.playerinterface;

public final class BitrateState {
    private static int bitrate;

    private BitrateState() {
    }

    public static synchronized void setBitrate(int value) {
        bitrate = value;
    }

    public static synchronized int getBitrate() {
        return bitrate;
    }
}
