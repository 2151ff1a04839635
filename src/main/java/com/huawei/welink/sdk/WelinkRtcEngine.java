package com.huawei.welink.sdk;

import android.content.Context;

/**
 * Base class of the engine. The single shared instance lives in a static field and is obtained
 * through welinkInitData.
 */
public abstract class WelinkRtcEngine {

    /**The WeLink sdk RtcEngine singleton.*/
    protected static WelinkRtcEngine mWelinkRtcEngine; 
    
    /**
     * Creates the WelinkRtcEngine object on the first call and initializes the SDK;
     * later calls reinitialize the existing engine with the given account and handler.
     * @param context 						Android Context.
     * @param appKey 						The App key.
     * @param accountID 					The id of user.
     * @param mEngineHandler 				IWelinkRtcEngineHandler.
     * @return								the WelinkRtcEngine.
     */

    public static WelinkRtcEngine welinkInitData(android.content.Context context, 
					        		    		   String appKey, 
					        		    		   String accountID, 
					        		    		   IWelinkRtcEngineHandler mEngineHandler )
    {
		// Only the first call constructs the engine and uses appKey. Later calls keep the existing
		// instance and pass only the context, account and handler to reinitialize, so a different
		// appKey has no effect.
		if (mWelinkRtcEngine == null) {
			mWelinkRtcEngine =new WelinkRtcEngineEx(context, appKey, accountID, mEngineHandler);
				
		}else{
			mWelinkRtcEngine.reinitialize(context, accountID, mEngineHandler);
		}
			// The same object is returned on every call once it has been created.
			return mWelinkRtcEngine;
     }
            
	public	abstract void welinkLogin();
	
	/**
	 * Sets the video view used by WelinkRtcEngine.
	 *
	 * @param  view 			The video view to set.
	 */
	public abstract void welinkSetVideoView(WelinkVideoView view);
	
	
	/**
	 * Enables or disables the video.
	 *
	 * @param  isEnable  whether video is enabled.
	 *                   
	 * @return						  0 		succes
	 * 								other   error
	 */
	public abstract int welinkSetVideo(boolean isEnable);
	
	/**
	 * Mutes or unmutes the local voice.
	 * @param isVoiceMute whether the local voice is muted.
	 */
	public abstract void welinkMuteVoice(boolean isVoiceMute);
	
    /**
     * Sets whether to use the speaker for audio playback.
     *
     * @param enableSpeaker whether the speaker is enabled.
     */
	public abstract void welinkSpeakerEnable(boolean enableSpeaker);

	/**
	 * Switches the camera.
     * - 0: succes
     * - other: error
     *
	 */
	public abstract int welinkSwitchCamera();


	/**
	 * Joins a channel with a token and channel name.
	 * @param  channel Channel name to join.
	 * @param  userID The local user's UserID.
	 * @param  token The token.
	 * @return						  0 		succes
	 * 								other   error
	 */
	public abstract int welinkJoinConf(String channel, String userID, String token);

	
	/**
	 * Leaves the channel.
	 * @return
     * - 0: Success.
     * - other: Failure.
	 */
	public abstract int welinkLeaveConf();
	
	
	/**
	 * logout welink sdk.
	 * 
	 */
	public abstract void welinkLogout();
	

    /**
     * get local phone status for welink conf on line.
     * 
     * @return
     * - true: Local phone status is on line.
     * - false: Local phone status is off line.
     */
    public abstract boolean welinkIsOnline();
    
    /**
     * Invite other user to join welink conf.
     * @param channel channel name
     * @param fromAccount user who invite
     * @param toAccount user who is invited
     * @param audio_video call type
     */
    public abstract void welinkInviteUser( String channel,String fromAccount,String toAccount,String audio_video);
    
    public abstract boolean welinkIsSpeakerphoneEnabled();

    
    /**
     * send log to welink sdk.
     * @param TAG log tag
     * @param msg log message.
     * @param logLevel log level.
     */
	public abstract void welinkLogRec(String TAG,String msg,int logLevel);
	
	
	public abstract int welinkSetLogFile(String logFileName);
	
	public abstract void welinkPing(String remoteIP,long waitTimeout);


	/**
	 * In the welink mode, set only local video.
	 * 
	 */
	public abstract void welinkSetOnlyLocal(boolean onlyLocalVideo);

	/**
	 * In the welink mode, mute all remote audio streams.
	 * 
	 */
	public abstract void welinkMuteAllRemoteAudioStreams(boolean muteAllAudio);

	public abstract void welinkChannelInviteAccept(String fromAccount,
	                               String toAccount, String channel);

	public abstract void welinkChannelInviteEnd(String fromAccount,
	                               String toAccount, String channel);

	public abstract void welinkChannelInviteRefuse(String fromAccount,
	                               String toAccount, String channel);
	
	/**
	 * Called by welinkInitData when the engine already exists. It receives no appKey, so the key
	 * given at creation stays in force.
	 */
	protected abstract void reinitialize(android.content.Context context,String accountID,IWelinkRtcEngineHandler mEngineHandler);

	  
}
