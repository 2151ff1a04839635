/*
 * Receives RTC engine events and passes them to the user handler and the bound video view,
 * replacing numeric uids with account ids. The account for each uid comes from signaling channel
 * attributes, which AgoraCallbackHandler feeds in through addRemoteAccount. If a join or leave
 * event arrives before that uid's account is known, an empty marker is stored in pendingJoins or
 * pendingLeaves, and addRemoteAccount replays the event with elapsed 0 once the attribute arrives.
 * On join it publishes the local uid attribute, and on leave it deletes that attribute again.
 */
package com.huawei.welink.sdk;

import io.agora.AgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.Map;

public class WelinkRtcEventHandler extends IRtcEngineEventHandler{
	private String tag = "MessageHandler";
	private IWelinkRtcEngineHandler handler;
	/**
	 * Maps uid strings to account ids. addRemoteAccount fills it, onUserOffline removes entries,
	 * and setChannelInfo clears it when given a non-empty allowed list.
	 */
	private Map remoteAccounts = new HashMap();
	private Object lock = new Object();
	private AgoraAPI agoraApi;
	private String accountId = "";
	private String[] allowedAccounts;
	private int localUid = 0;
	private IWelinkRtcEngineHandler.RtcStats rtcStats;
	private WelinkVideoView videoView;
	/**
	 * Uid string mapped to the account already reported, or to "" while the account is still
	 * unknown; entries are never removed.
	 */
	private Map pendingJoins = new HashMap();
	private Map pendingLeaves = new HashMap();
	/**
	 * Set by bindVideoView; video-view account updates wait for it.
	 */
	private boolean videoReady = false;
	private String channelName = "";

	@Override
	public void onJoinChannelSuccess(String channel, int uuid, int elapsed) {
		LogTools.getInsante().i(tag, "uid=" + uuid +",channel=" + channel);
		localUid = uuid;
		channelName = channel;
		if(handler != null) {
			// The attribute is published only when a user handler is set, and uses the account id
			// from the last setChannelInfo call.
			agoraApi.channelSetAttr(channel, "" +localUid, accountId);
			handler.onWelinkJoinConfSuccess(channel, this.accountId, elapsed);
		}
		if(videoView != null && videoReady) {
			videoView.setLocalUid("" + uuid);
			videoView.updateAccount("" + uuid, this.accountId);
		}
	}

	@Override
	public void onRejoinChannelSuccess(String channel, int uuid, int elapsed) {
		localUid = uuid;
		channelName = channel;
		if(handler != null) {
			agoraApi.channelSetAttr(channel, "" +localUid, accountId);
			handler.onWelinkRejoinConfSuccess(channel, this.accountId, elapsed);
		}
		if(videoView != null && videoReady) {
			videoView.setLocalUid("" + uuid);
			videoView.updateAccount("" + uuid, this.accountId);
		}
	}

	@Override
    public void onConnectionInterrupted() {
		if(handler != null) {
			handler.onWelinkConnectionInterrupted();
		}
    }

	@Override
    public void onConnectionLost() {
		if(handler != null) {
			handler.onWelinkConnectionLost();
		}
    }

	/**
	 * 远程用户加入会议，本方法在每个用户加入会议后被回调
	 *
	 * @param uuid    加入用户的用户ID。
	 */
	@Override
    public void onUserJoined(int uuid, int elapsed) {
		if(videoView != null) {
			videoView.onUserJoined(uuid, elapsed);
		}

		if(handler != null) {
			// Example: uid 42 joins before its attribute arrives, so pendingJoins gets "42" -> ""
			// and the user handler is not called. A later attribute "42" -> "acct1" replays this
			// method, which now finds the account, notifies the handler and stores "42" ->
			// "acct1".
			String remoteAccount = (String)remoteAccounts.get("" + uuid);
			LogTools.getInsante().i(tag, "onUserJoined remoteAccount=" + remoteAccount);
			if(remoteAccount != null) {
				handler.onWelinkUserJoinedConf(remoteAccount, elapsed);
				if(videoView != null && videoReady) {
					videoView.updateAccount("" + uuid, remoteAccount);
				}
				pendingJoins.put("" + uuid, remoteAccount);
			}else {
				pendingJoins.put("" + uuid, "");
			}
		}
    }

	@Override
    public void onUserOffline(int uid, int elapsed) {
		if(handler != null) {
			String remoteAccount = (String)remoteAccounts.get("" + uid);
			LogTools.getInsante().i(tag, "onUserOffline remoteAccount=" + remoteAccount);
			if(remoteAccount != null) {
				remoteAccounts.remove("" + uid);
				handler.onWelinkUserleavedConf(remoteAccount, elapsed);
				pendingLeaves.put("" + uid, remoteAccount);
			}else {
				pendingLeaves.put("" + uid, "");
			}
		}
		if(videoView != null) {
			videoView.onUserOffline(uid, elapsed);
		}
    }

	@Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
		if(rtcStats == null) {
			rtcStats = new IWelinkRtcEngineHandler.RtcStats();
		}
		// The same rtcStats instance is reused and overwritten on each leave.
		rtcStats.cpuAppUsage = stats.cpuAppUsage;
		rtcStats.cpuTotalUsage = stats.cpuTotalUsage;
		rtcStats.rxBytes = stats.rxBytes;
		rtcStats.rxKBitRate = stats.rxKBitRate;
		rtcStats.totalDuration = stats.totalDuration;
		rtcStats.txBytes = stats.txBytes;
		rtcStats.txKBitRate = stats.txKBitRate;
		if(handler != null) {
			handler.onWelinkLeaveConf(rtcStats);
		}
		// Removes the local uid attribute from the channel last joined or rejoined.
		agoraApi.channelDelAttr(channelName, "" + getLocalUid());
		if(videoView != null) {
			videoView.onNetworkQuality(stats);
		}
    }

	@Override
    public void onError(int err) {
		if(handler != null) {
			handler.onWelinkError(err);
		}
    }

	public void setHandler(IWelinkRtcEngineHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * After the account is stored, a pending "" marker replays the join or the leave with elapsed
	 * 0. When both markers exist, the join runs first, and the leave then removes the entry just
	 * added. A marker already holding an account does not replay.
	 */
	protected void addRemoteAccount(String uuid, String account) {
		remoteAccounts.put(uuid, account);
		if(pendingJoins.get(uuid) != null) {
			String remoteAccount = (String)pendingJoins.get(uuid);
			// Integer.parseInt requires the attribute name to be a decimal uid.
			if(remoteAccount.equals("")) onUserJoined(Integer.parseInt(uuid), 0);
		}
		if(pendingLeaves.get(uuid) != null) {
			String remoteAccount = (String)pendingLeaves.get(uuid);
			if(remoteAccount.equals("")) onUserOffline(Integer.parseInt(uuid), 0);
		}
	}

	@Override
    public void onFirstRemoteVideoDecoded(int uuid, int width, int height, int delay) {
		if(videoView != null) {
			videoView.onFirstRemoteVideoDecoded(uuid, width, height, delay);
		}
	}

	@Override
    public void onUserEnableVideo(int uuid, boolean enabled) {
		if(videoView != null) {
			videoView.onUserEnableVideo(uuid, enabled);
		}
	}

	@Override
    public void onUserMuteAudio(int uid, boolean muted) {
		if(videoView != null) {
			videoView.onUserMuteAudio(uid, muted);
		}
	}

	@Override
    public void onUserMuteVideo(int uuid, boolean muted) {
		if(videoView != null) {
			videoView.onUserMuteVideo(uuid, muted);
		}
	}

	@Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
		if(videoView != null) {
			videoView.onLastmileQuality(stats);
		}
	}

	public void bindVideoView(WelinkVideoView videoView, RtcEngine rtcEngine) {
		this.videoView = videoView;
		videoView.setRtcEngine(rtcEngine);
		this.videoReady = true;
	}
	
	public void setAgoraApi(AgoraAPI agoraApi) {
		this.agoraApi = agoraApi;
	}

	public void setChannelInfo(String allowedAccounts, String account) {
		this.accountId = account;
		// A null or empty allowed list keeps the previous list and account map; only a non-empty
		// list resets the map.
		if(allowedAccounts != null && !allowedAccounts.equals("")) {
			this.allowedAccounts = allowedAccounts.split(",");
			remoteAccounts.clear();
		}
	}

	public int getLocalUid() {
		LogTools.getInsante().i(tag, "uuid=" + localUid);
		return localUid;
	}
}
