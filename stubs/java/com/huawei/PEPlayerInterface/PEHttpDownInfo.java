// Stand-in for the HAPlayer media player SDK: PEHttpDownInfo, a monitoring report type (never produced here).
package com.huawei.PEPlayerInterface;

public class PEHttpDownInfo {
}
