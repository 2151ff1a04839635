// Stand-in for the MJet platform class com.huawei.mjet.utility.network.INetworkStatusListener.
package com.huawei.mjet.utility.network;

/**
 * 网络状态变化监听
 */
public interface INetworkStatusListener {
    void getNetworkStatus(boolean isConnect, String networkType);
}
