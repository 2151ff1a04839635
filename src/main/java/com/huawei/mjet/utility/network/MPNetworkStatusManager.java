/*
 * Tracks connectivity changes for the process and forwards each one to a single caller-supplied
 * listener. A shared instance is created when the class loads. startNetworkStatus registers the
 * inner receiver on the application context and stores the listener, and stopNetworkStatus later
 * unregisters it from that same stored context. On each CONNECTIVITY_CHANGE broadcast the receiver
 * recomputes the connected flag and, when connected, the network name, then passes both to the
 * listener. The class also implements the listener interface itself, with an empty callback.
 */
package com.huawei.mjet.utility.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.NetworkUtils;

/**
 * 获取当前网络状态工具类
 */
public class MPNetworkStatusManager implements INetworkStatusListener {
	private String TAG = getClass().getSimpleName();
	private static MPNetworkStatusManager broadcastManager = new MPNetworkStatusManager();
	private boolean isContected = true;// true:连接，false:中断
	/**
	 * Overwritten only while connected, so a disconnect reports the last known network name, or an
	 * empty string if no connection has been seen since the class loaded.
	 */
	private String networkType = "";
	private INetworkStatusListener mINetworkStatusListener;
	private Context mContext;

	/**
	 * 获取网络状态管理器单例
	 */
	public static MPNetworkStatusManager getInstance() {
		if (broadcastManager == null) {
			broadcastManager = new MPNetworkStatusManager();
		}
		return broadcastManager;
	}

	/**
	 * 开始监听网络变化
	 */
	public void startNetworkStatus(Context context,
			INetworkStatusListener listener) {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered through the application context, the same one saved below, so
		// stopNetworkStatus unregisters from the context that did the registering.
		context.getApplicationContext().registerReceiver(mReceiver, mFilter);
		this.mINetworkStatusListener = listener;
		this.mContext = context.getApplicationContext();
	}

	@Override
	public void getNetworkStatus(boolean connectFlag, String strNetworkType) {
		// 本注册为基础，如果实现此接口的class没有实现此方法，此函数不起作用
	}

	/**
	 * 停止网络变化监听
	 */
	public synchronized void stopNetworkStatus() {
		if (mContext != null && mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Clearing the context makes a repeated stop do nothing.
			mContext = null;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			Log.i("alex", "[stopNetworkStatus] context == " + context);
			Log.i("alex",
					"[stopNetworkStatus] mReceiver == "
							+ String.valueOf(mReceiver));
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				isContected = NetworkUtils.isConnectivityAvailable(context);
				if (isContected) {
					networkType = NetworkUtils.getNetworkName(context);
					LogTools.p(TAG, "[onReceive] Network Status changed: "
							+ networkType);
				} else {
					LogTools.p(TAG, "[onReceive] Network is not available");
				}

				// With no listener set, the state fields are still updated on each broadcast but
				// nobody is told.
				if (mINetworkStatusListener != null) {
					mINetworkStatusListener.getNetworkStatus(isContected,
							networkType);
				}
			}
		}
	};
}
