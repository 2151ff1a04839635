// Stand-in for the HAPlayer media player SDK: HASetParam, the properties a player takes.
package com.huawei.playerinterface.parameter;

public enum HASetParam {
    VIDEO_TYPE, PERFORMANCE_ADAPTIVE, SCALE_MODE
}
