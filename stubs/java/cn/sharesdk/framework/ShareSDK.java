// Stand-in for ShareSDK: its entry point, which hands out one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(context.getApplicationContext(), name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** No web sign-in here, so there are no cookies to keep or drop. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
