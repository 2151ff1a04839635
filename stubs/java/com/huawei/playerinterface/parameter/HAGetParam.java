// Stand-in for the HAPlayer media player SDK: HAGetParam, the properties a player answers.
package com.huawei.playerinterface.parameter;

public enum HAGetParam {
    PLAYER_VERSION
}
