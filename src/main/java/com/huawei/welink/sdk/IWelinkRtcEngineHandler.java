package com.huawei.welink.sdk;

/**Callback event handler for {@link WelinkRtcEngine}.
 * Callbacks are sent to the app through {@link IWelinkRtcEngineHandler}.
 */
public interface IWelinkRtcEngineHandler
{
    /** Welink vchat UserOfflineReason. */
    public class UserOfflineReason
    {
        /**The user quit.*/
        public static final int USER_OFFLINE_QUIT = 0;
        /**The user be dropped.*/
        public static final int USER_OFFLINE_DROPPED = 1;
    }

    /** Welink vchat LoginLogoutCode. */
    public class LoginLogoutCode
    {
        /**Success.*/
        public static final int SUCCESS = 0;
        /**Login Failed, other reason.*/
        public static final int LOGIN_E_OTHER = 200;
        /**Network Error.*/
        public static final int LOGIN_E_NET = 201;
        /**Login Failed.*/
        public static final int LOGIN_E_FAILED = 202;
        /**Login cancelled.*/
        public static final int LOGIN_E_CANCEL = 203;
        /**token expired.*/
        public static final int LOGIN_E_TOKENEXPIRED = 204;
        /**Login Failed. token_wrong */
        public static final int LOGIN_E_TOKENWRONG = 206;

        /**Login Failed. token kicked */
        public static final int LOGIN_E_TOKEN_KICKED = 207;
        
        /**logout, other reason.*/
        public static final int LOGOUT_E_OTHER = 100;
        /**network error.*/
        public static final int LOGOUT_E_NET = 102;
        /**logout by user.*/
        public static final int LOGOUT_E_USER = 101;
        /**be kicked.*/
        public static final int LOGOUT_E_KICKED = 103;
        /**token expired.*/
        public static final int LOGOUT_E_TOKENEXPIRED = 105;

    }
        
    /**Error codes of the callback IWelinkRtcEngineHandler.onWelinkError.
     */
    public class ErrorCode
    {
           /**
             * 0: No error occurs.
             */
            public final static int ERR_OK = 0;

            /**
             * 1: A general error occurs (no specified reason).
             */
            public final static int ERR_FAILED = 1;

            /**
             * 2: Invalid argument.
             */
            public final static int ERR_INVALID_ARGUMENT = 2;

            /**
             * 4: Not supported.
             */
            public final static int ERR_NOT_SUPPORTED = 4;

            /**
             * 16: Failed to initialize the Video module of WelinkRtcEngine. 
             */
            public final static int ERR_INIT_VIDEO = 16;

            /**
             * 17: Joining the channel was rejected.
             */
            public final static int ERR_JOIN_CHANNEL_REJECTED = 17;

            /**
             * 18: Leaving the channel was rejected.
             */
            public final static int ERR_LEAVE_CHANNEL_REJECTED = 18;

            /**
             * 101: The VendorKey is invalid.
             */
            public final static int ERR_INVALID_VENDOR_KEY = 101;

            /**
             * 102: invalid channel name.
             */
            public final static int ERR_INVALID_CHANNEL_NAME = 102;

            /**
             * 113: The user is not in the channel.
             */
            public final static int ERR_NOT_IN_CHANNEL = 113;

    }

    
    /**
     * Statistics info of the call when leaving a channel: for example: TxBytes, RxBytes, cpuUsage. 
     */
    public class RtcStats
    {
        /**
         * The total call time.
         */
        public int totalDuration; 

        /**
         * The total number of bytes transmitted.
         */
        public int txBytes; 

        /**
         * The total number of bytes received.
         */
        public int rxBytes;

        /**
         * Total cpu usage of calling process.
         */
        public double cpuAppUsage;

        /**
         *  Total cpu usage .
         */
        public double cpuTotalUsage;
        
        /**
         * The transmission bitrate (Kbps) of this user.
         */
        public int txKBitRate;
        /**
         * The receiving bitrate (Kbps) of this user.
         */
        public int rxKBitRate;
        /**
        * The last mile network quality of the local user.
        */
        public int lastmileQuality;
    }

    /*Welink Events Callback*/
    /** Occurs when welink sdk logined success.
     */
    void onWelinkLoginSuccess();

    /** Occurs when WelinkRtcEngine login failed.
     * @param  error Login error.
     */
    void onWelinkLoginFailed(int error);

    /** Occurs when WelinkRtcEngine is logged out.
     * @param  error Logout code.
     */
    void onWelinkLogout(int error);
    
    /**Occurs when the connection is lost.
     */
    void onWelinkConnectionLost();
    
    /**Occurs when the connection is interrupted.
     */
    void onWelinkConnectionInterrupted();

    
    /**Occurs when remote user invite a conf.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteReceived(String channel, String userID);

    /**Occurs when local user invite a conf, peer has received the invitation message.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteReceivedByPeer(String channel, String userID);
    
    /**Occurs when local user invite a conf, friend refused.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteRefusedByPeer(String channel, String userID);
    
    /**Occurs when invite,error.
     * @param channel Channel name.
     * @param userID Remote UserID.
     * @param error Error code.
     */
    void onWelinkInviteFailed(String channel, String userID, int error);
    
    /**Occurs when peer accept the invite.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteAcceptedByPeer(String channel, String userID);
    
    /**Occurs when remote user end the conversation.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteEndByPeer(String channel, String userID);
    
    /**Occurs when local user end the conversation.
     * @param channel Channel name.
     * @param userID Remote UserID.
     */
    void onWelinkInviteEndByMyself(String channel, String userID);
    
    /**Occurs when an error occurs in the SDK.
     * @param err Error code.
     */
    void onWelinkError(int err);
    
    /**Occurs when the local user successfully joins a specified channel.
     * 
     * @param channel The channel name that the local user joins.
     * @param userID The local UserID.
     * @param uid The uid of the user.
     */
    void onWelinkJoinConfSuccess(String channel, String userID, int uid);
    
    
    /**Occurs when the local user successfully re-joins a specified channel.
     * 
     * @param userID The local UserID.
     * @param channel The channel name that the local user re-joins.
     * @param elapsed Elapsed time.
     */
    void onWelinkRejoinConfSuccess(String userID, String channel, int elapsed);
    
    /**
     * Occurs when the local user leaves the conf.
     * 
     * @param stats Statistics of the call.
     */
    void onWelinkLeaveConf(RtcStats stats);

    
    /**Occurs when a remote user joins the channel.
     * @param userID ID of the user joining the channel.
     * @param uid Welink uid of the user.
     */
    void onWelinkUserJoinedConf(String userID, int uid);

    /**Occurs when a remote user leaves the channel or goes offline.
     * 
     * @param userID ID of the user who leaves the channel or goes offline.
     * @param uid Welink uid of the user.
     */
    void onWelinkUserleavedConf(String userID, int uid);


}
