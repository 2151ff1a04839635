// Stand-in for the HAPlayer media player SDK: OTTCA, the content-protection module, which is not present here.
package com.huawei.ca;

public final class OTTCA {
    private OTTCA() {
    }

    public static String getVer() {
        return "none";
    }
}
