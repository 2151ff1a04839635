// Stand-in for the HAPlayer media player SDK: PESegDownInfo, a monitoring report type (never produced here).
package com.huawei.PEPlayerInterface;

public class PESegDownInfo {
}
