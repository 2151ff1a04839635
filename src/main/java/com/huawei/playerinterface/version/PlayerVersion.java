package com.huawei.playerinterface.version;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;
import com.huawei.so.OTTProxy;

/**Player version information. */
public final class PlayerVersion {
    /**Player Version */
    private static final String PLAYER_VERSION = "20.0.5.10";

    private PlayerVersion()
    {
    }
    
    /**get player version and log the versions of the components.
     * @return version string */
    public static String getVer()
    {
        // get thirdparty versions
        String dmpBaseVersion = DmpBase.getDmpBaseVer();
        String proxyVersion = OTTProxy.getVer();
        // Logs the player, PE, proxy, OTTCA and DmpBase versions together in one info line, so a
        // single log entry identifies the whole component set.
        DmpLog.i("DmpPlayer Version:", "version: " +
                "DmpPlayer(" + getVersion()
                + ") PE(" + PEPlayer.PEPlayer_GetVersion() + ")"
                + " EPP(" + proxyVersion + ")"
                + " OTTCA(" + OTTCA.getVer() + ")"
                + " DmpBase(" + dmpBaseVersion + ")");
        // Only this player's own version is returned; the component versions appear only in the
        // log.
        return getVersion();
    }

    /**Function getVersion.
     * @return String
     */
    public static String getVersion()
    {
        return PLAYER_VERSION;
    }

}
