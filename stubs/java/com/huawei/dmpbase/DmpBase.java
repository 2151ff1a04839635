// Stand-in for the HAPlayer media player SDK: DmpBase, its base library (version, diagnostic trace).
package com.huawei.dmpbase;

public final class DmpBase {
    private static final String VERSION = "stand-in 1.0";

    private DmpBase() {
    }

    public static String getDmpBaseVer() {
        return VERSION;
    }

    /** The trace goes to the log. */
    public static void writeDiagTrace(int id, String info) {
        DmpLog.d("DmpBase", "trace " + id + info);
    }

    /** Nothing native to free. */
    public static void close() {
    }
}
