// Stand-in for the HAPlayer media player SDK: OTTProxy, the native streaming proxy, which is not loaded here.
package com.huawei.so;

public final class OTTProxy {
    private OTTProxy() {
    }

    public static String getVer() {
        return "none";
    }

    public static boolean isLoaded() {
        return false;
    }

    public static String native_proxy_get_stream_info(String url, int streamId) {
        return null;
    }
}
