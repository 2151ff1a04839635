// Stand-in for the HAPlayer media player SDK: MediaFactory, which picks the player for a URL: DASH (.mpd), Smooth Streaming
// (.ism) or the plain one.
package com.huawei.playerinterface;

import android.content.Context;

public final class MediaFactory {
    private static int instances;

    private MediaFactory() {
    }

    /** playerType 0 is the SDK's own player, the only kind there is here. */
    public static DmpPlayer create(Context context, int playerType, String url) {
        int count;
        synchronized (MediaFactory.class) {
            count = ++instances;
        }
        String lower = url == null ? "" : url.toLowerCase();
        if (lower.contains(".mpd")) {
            return new PEDashPlayer(count);
        }
        if (lower.contains(".ism")) {
            return new PEHSSPlayer(count);
        }
        return new PowerPlayer(count);
    }
}
