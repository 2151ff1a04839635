// Stand-in for the HAPlayer media player SDK: PEBWSwitchInfo, a monitoring report type (never produced here).
package com.huawei.PEPlayerInterface;

public class PEBWSwitchInfo {
}
