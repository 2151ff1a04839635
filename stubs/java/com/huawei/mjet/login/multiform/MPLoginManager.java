// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.MPLoginManager.
package com.huawei.mjet.login.multiform;

/**
 * The MJet login state of the process.
 */
public class MPLoginManager {
    public enum LoginState {
        NONE, SUCCESS, FAILED
    }

    public static LoginState loginState = LoginState.NONE;
}
