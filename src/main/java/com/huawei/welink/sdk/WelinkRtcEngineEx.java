/*
 * Combines a signaling client (login, channel attributes, invites) with an RTC engine (audio and
 * video channel) behind the WelinkRtcEngine API. The constructor creates both engines, links the
 * shared WelinkRtcEventHandler to the user handler and signaling API, and starts listening for
 * phone calls and audio-route broadcasts; welinkExit undoes all of this. Login is asynchronous:
 * welinkLogin starts TokenLoginTask and registers AgoraCallbackHandler, whose callbacks set
 * loggedIn. welinkJoinConf drives the video view, so welinkSetVideoView must be called first.
 * welinkPing runs a timer that switches the signaling client between foreground and background
 * mode as the named process changes importance.
 */
package com.huawei.welink.sdk;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.agora.AgoraAPI;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.RtcEngine;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WelinkRtcEngineEx extends WelinkRtcEngine {
	protected static String vendorKey = "YOUR_AGORA_APP_ID";
	private final int mode = 272;
	private long pingInterval;
	private Timer timer;
	private TimerTask pingTask;
	String tag = "WelinkRtcEngineEx";
	AgoraAPI agoraApi;
	String accountId = "";
	/**
	 * Written only by AgoraCallbackHandler: true after login or reconnect succeeds, false after
	 * logout, login failure or a reconnect attempt.
	 */
	boolean loggedIn = false;
	IWelinkRtcEngineHandler userHandler;
	WelinkRtcEventHandler eventHandler;
	private RtcEngine rtcEngine;
	private Context context;
	private WelinkVideoView videoView;
	/**
	 * Set by HeadsetAndBluetoothReceiver. Together with headsetPlugged, it decides whether
	 * PhoneStateHandler restores the speakerphone after a call.
	 */
	boolean bluetoothConnected = false;
	boolean headsetPlugged = false;

	/**
	 * Written by HeadsetAndBluetoothReceiver with adapter and profile states.
	 * updateBackgroundState also reads it, compares it to 0 and 1, and overwrites it.
	 */
	int bluetoothState;

	/**
	 * Both helpers hold this engine so their callbacks can update the package-private fields
	 * above.
	 */
	private NativeAgoraAPI.CallBack callback = new AgoraCallbackHandler(this);
	private BroadcastReceiver receiver = new HeadsetAndBluetoothReceiver(this);
	private int joinUid = 0;
	private PhoneStateHandler phoneStateHandler;
	
	protected WelinkRtcEngineEx(Context context, String appId, String accountId, IWelinkRtcEngineHandler handler) {
		this.context = context;
		if(agoraApi == null) {
			agoraApi = AgoraAPI.a(context, vendorKey);
		}
		if(rtcEngine == null) {
			// The event handler is created before RtcEngine.create so RTC events reach it from the
			// start. It is then linked to the user handler and the signaling API.
			eventHandler = new WelinkRtcEventHandler();
			rtcEngine = RtcEngine.create(context, vendorKey, eventHandler);
			userHandler = handler;
			eventHandler.setHandler(handler);
			eventHandler.setAgoraApi(agoraApi);
		}
		// Only welinkExit removes these registrations.
		listenPhoneState(context);
		registerHeadsetReceivers(context);

		this.accountId = accountId;
		this.userHandler = handler;
	}
	
	@Override
	protected void reinitialize(Context context, String appId, IWelinkRtcEngineHandler handler) {
		// Rebinds context, account id and user handler on the existing engines without creating
		// new ones; the appId argument is stored as the account id.
		this.context = context;
		this.accountId = appId;
		this.userHandler = handler;
		this.eventHandler.setHandler(handler);
		this.eventHandler.setAgoraApi(agoraApi);
	}

	@Override
    public void welinkLogin() {
		if(agoraApi != null) {
			// Login runs off the calling thread, and the callback that records its outcome is
			// registered right after the thread starts.
			final Thread t = new Thread(new TokenLoginTask(this));
			t.start();
			agoraApi.callbackSet(callback);
		}
    }
    
    @Override
    public boolean welinkIsOnline() {
    	Log.i(tag, "isLogin=" + loggedIn + ",isOnline=" + agoraApi.isOnline());
    	// Online requires both that the client reports 1 and that the last login-related callback
    	// left loggedIn true, so reconnecting yields false.
    	return agoraApi.isOnline() == 1 && loggedIn;
    }
    
    @Override
    public void welinkLogout() {
    	Log.i(tag, "welinkLogout");
    	agoraApi.logout();
    	// Stopping the ping timer ends background-mode updates together with the session.
    	stopTimers();
    }
    
	final String buildToken(String vendorKey, String vendorCert, String account, long expiredTime) {
		// Signs account, vendor key, certificate and expiry, joined in that order. Example:
		// account "u1", key "K", empty certificate and expiry 100 give the signed text "u1K100"
		// and the token "1:K:100:" followed by md5Hex of its bytes. getBytes uses the platform
		// default charset.
		String accountInfo = account + vendorKey + vendorCert + expiredTime;
		byte[] accountBytes = accountInfo.getBytes();
		String computedSign = SdkUtils.md5Hex(accountBytes);
		String output = "1:" + vendorKey + ":" + expiredTime + ":" + computedSign;
		return output;
	}

	@Override
    public void welinkSetVideoView(WelinkVideoView videoView) {
		if(rtcEngine != null) {
			// Without an RTC engine the view is not stored; bindVideoView gives the view the
			// engine and sets videoReady in the event handler.
			this.videoView = videoView;
			eventHandler.bindVideoView(videoView, rtcEngine);
		}
    }
    
    private void registerHeadsetReceivers(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
		filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
		context.registerReceiver(receiver, filter);
	}

	void applySpeakerphone(boolean enable) {
		LogTools.getInsante().i(tag, "plugged=" + enable);
		LogTools.getInsante().i(tag, "headsetPlugged");
		
		LogTools.getInsante().i(tag, "rtcEngine.isSpeakerphoneEnabled()111=" + rtcEngine.isSpeakerphoneEnabled() + ",isHeadSet=" + headsetPlugged);
		if(!headsetPlugged) {
			// With a wired headset plugged, the speakerphone is left untouched. When enabling, it
			// is switched off and then on, so it ends enabled after an off-to-on change.
			if(enable) rtcEngine.setEnableSpeakerphone(!enable);
			rtcEngine.setEnableSpeakerphone(enable);
		}
		LogTools.getInsante().i(tag, "rtcEngine.isSpeakerphoneEnabled()222=" + rtcEngine.isSpeakerphoneEnabled());
	}
	
	private void listenPhoneState(Context context) {
		TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateHandler = new PhoneStateHandler();
		// The listener is kept in phoneStateHandler so welinkExit can detach it with LISTEN_NONE.
		localTelephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	private class PhoneStateHandler extends PhoneStateListener {
		public PhoneStateHandler(){}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// After welinkExit sets rtcEngine to null, call-state changes are ignored.
			if (rtcEngine == null) return;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				LogTools.getInsante().i(tag, "CALL_STATE_IDLE");
				// Returning to idle unmutes both directions of audio. When neither Bluetooth nor a
				// wired headset is connected, the speakerphone is toggled off and back on.
				rtcEngine.muteLocalAudioStream(false);
				rtcEngine.muteAllRemoteAudioStreams(false);
				if (!bluetoothConnected && !headsetPlugged){
					rtcEngine.setEnableSpeakerphone(false);
					rtcEngine.setEnableSpeakerphone(true);
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				LogTools.getInsante().i(tag, "CALL_STATE_OFFHOOK");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				LogTools.getInsante().i(tag, "CALL_STATE_RINGING");
				// Ringing mutes the local microphone stream and every incoming stream. OFFHOOK
				// leaves them muted, so they come back only at IDLE.
				rtcEngine.muteLocalAudioStream(true);
				rtcEngine.muteAllRemoteAudioStreams(true);
				break;
			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

    public void welinkExit() {
		// The user handler is detached first so no user callbacks fire during teardown.
		eventHandler.setHandler(null);
		if(phoneStateHandler != null) {
			((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateHandler, PhoneStateListener.LISTEN_NONE);
			phoneStateHandler = null;
		}
		// The channel is left before the engine is destroyed. Afterwards rtcEngine and agoraApi
		// are null, so this instance cannot be used again.
		leaveRtcChannel();
		RtcEngine.destroy();
		rtcEngine = null;
		agoraApi = null;
		mWelinkRtcEngine = null;
		if(receiver != null) {
			context.unregisterReceiver(receiver);
		}
		stopTimers();
    }

	@Override
    public int welinkJoinConf(String channel, String accountId, String allowedAccounts) {
		int code =  -2;
		this.accountId = accountId;
		// Example: allowed "a,b,c" with account "d" shows a toast and returns -2; allowed
		// "a,b,c,d,e" with account "a" has five entries, more than 4, and also returns -2. A null
		// or empty list skips both checks.
		if(!TextUtils.isEmpty(allowedAccounts)) {
			if(!Arrays.asList(allowedAccounts.split(",")).contains(accountId)) {
				Toast.makeText(context, "您没有权限入会", Toast.LENGTH_LONG).show();
				return code;
			}

			String[] accounts = allowedAccounts.split(",");
			if(accounts.length > 4) {
				Toast.makeText(context, "同时视频人数不能大于4人", Toast.LENGTH_LONG).show();
				return code;
			}
		}
		// -5 is returned when no RTC engine exists.
		code =  -5;
		if(rtcEngine != null) {
			// Any current RTC channel is left before the signaling channel is joined; that join's
			// callback publishes the uid-to-account attribute.
			leaveRtcChannel();
			agoraApi.channelJoin(channel);
			// The uid is drawn from 0 up to, but not including, the absolute value of the low 32
			// bits of the current time in milliseconds.
			int uid = Math.abs((int) System.currentTimeMillis());
			int randomUid = new Random().nextInt(uid);
			this.joinUid = randomUid;
			eventHandler.setChannelInfo(allowedAccounts, accountId);
			// Relies on welinkSetVideoView having set videoView.
			videoView.setupRtcEngine();
			videoView.setVideo(true);
			// The RTC engine's joinChannel result becomes the return code.
			code = rtcEngine.joinChannel(vendorKey, channel, "", randomUid);
		}
		return code;
    }
    
    private void leaveRtcChannel() {
    	if(rtcEngine != null) {
    		rtcEngine.leaveChannel();
    	}
    }

	@Override
    public int welinkLeaveConf() {
		// Returns -1 when no RTC engine exists, otherwise the engine's leaveChannel result.
		int ret = -1;
		if(rtcEngine != null) {
			ret = rtcEngine.leaveChannel();
		}
		return ret;
    }
    
    

	@Override
	public int welinkSetVideo(boolean start) {
    	videoView.setVideo(start);
    	return 0;
    }

	@Override
	public int welinkSwitchCamera() {
		return rtcEngine.switchCamera();
	}

	@Override
	public int welinkSetLogFile(String file) {
		return LogTools.getInsante().setLogPath(file);
	}

	@Override
	public void welinkSpeakerEnable(boolean bEnable) {
		rtcEngine.setEnableSpeakerphone(bEnable);
	}

	@Override
	public void welinkSetOnlyLocal(boolean bOnlyLocal) {
		videoView.setOnlyShowLocal(bOnlyLocal);
	}

	@Override
	public void welinkMuteVoice(boolean bmute) {
		int successCode = rtcEngine.muteLocalAudioStream(bmute);
		LogTools.getInsante().i(tag, "bmute=" + bmute +",successCode-" + successCode);
	}

	@Override
	public void welinkInviteUser(String channelName, String accountId, String guestAccount, String guestTerminal) {
		agoraApi.channelInviteUser(channelName, guestAccount, 0);
	}

	@Override
	public void welinkChannelInviteRefuse(String channelName, String accountId, String inviterAccount) {
		agoraApi.channelInviteRefuse(channelName, inviterAccount, 0);
	}

	@Override
	public void welinkChannelInviteAccept(String channelName, String accountId, String inviterAccount) {
		agoraApi.channelInviteAccept(channelName, inviterAccount, 0);
	}

	@Override
	public void welinkChannelInviteEnd(String channelName, String accountId, String inviterAccount) {
		agoraApi.channelInviteEnd(channelName, accountId, 0);
	}

	@Override
	public void welinkPing(String processName, long interval) {
		// The interval becomes the Timer period in milliseconds, and Timer.schedule requires it to
		// be positive.
		this.pingInterval = interval;
		// Any running timer is cancelled first, so only one ping timer exists at a time.
		stopTimers();
		startPingTimer(processName);
	}

	@Override
	public boolean welinkIsSpeakerphoneEnabled() {
		return rtcEngine.isSpeakerphoneEnabled();
	}

	@Override
	public void welinkMuteAllRemoteAudioStreams(boolean mute) {
		rtcEngine.muteAllRemoteAudioStreams(mute);
	}

	private void startPingTimer(String processName) {
		Log.i(tag, "startTimer");
		// stopTimers leaves both fields null, so each welinkPing creates a fresh Timer and task; a
		// cancelled TimerTask cannot be scheduled again.
		if(timer == null) {
			timer = new Timer();
		}

		if(pingTask == null) {
			pingTask = new BackgroundPingTask(this, processName);
		}

		if(timer != null && pingTask != null) {
			// The first run is immediate, then it repeats every pingInterval ms on the Timer's own
			// thread.
			timer.schedule(pingTask, 0, pingInterval);
		}
	}
	
	// 1 while the signaling client is marked as in the background, 0 otherwise
	void updateBackgroundState(String processName) {
		// Example: online with state 0 and the process gone to the background gives
		// setBackground(1), a ping, and state 1. While it stays in the background, each tick only
		// pings. Once it is foreground again, setBackground(0) is called and the state returns to
		// 0. Other state values, or being offline, do nothing.
		if(agoraApi != null && agoraApi.isOnline() == 1){  
	        if(bluetoothState == 1){  
	            if(!isProcessInBackground(processName)){
	            	Log.i(tag, "setBackground 0");
	                bluetoothState = 0;
	                agoraApi.setBackground(0);  
	            }else {
	            	Log.i(tag, "ping");
	            	agoraApi.ping();
	            }
	        }else if(bluetoothState == 0){  
	            if(isProcessInBackground(processName)){  
	            	Log.i(tag, "setBackground 1");
	                bluetoothState = 1;
	                agoraApi.setBackground(1);  
	                agoraApi.ping();
	            }
	        } 
		}
	}
	
	private void stopTimers() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		if(pingTask != null) {
			pingTask.cancel();
			pingTask = null;
		}
	}

    private boolean isProcessInBackground(String processName) {  
        try {
        	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        	List<RunningAppProcessInfo> runningapps = am.getRunningAppProcesses();  
            // The first process with a matching name decides. FOREGROUND or VISIBLE importance
            // counts as foreground, anything else as background. No match, or any exception, gives
            // false, which is treated as foreground.
            for (RunningAppProcessInfo procInfo : runningapps) { 
                if (procInfo.processName.equals(processName)) {  
                    if (procInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND  
                            && procInfo.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE) {  
                        return true;  
                    } else {  
                        return false;  
                    }  
                }  
            }  
        } catch (Exception e) {  
        	Log.i(tag, "e=" + e.toString());
        }  
        return false;  
    }

	@Override
	public void welinkLogRec(String module, String log, int level) {
		// Levels 0 to 4 map to verbose, debug, info, warn and error; any other level is dropped.
		switch (level) {
			case 0:
				LogTools.getInsante().v(module, log);
				break;
			case 1:
				LogTools.getInsante().d(module, log);
				break;
			case 2:
				LogTools.getInsante().i(module, log);
				break;
			case 3:
				LogTools.getInsante().w(module, log);
				break;
			case 4:
				LogTools.getInsante().e(module, log);
				break;
		}
	}
}
