/*
 * A process-wide singleton that drives the client upgrade flow. checkUpgrade cancels any earlier
 * MPUpgradeTask and starts a new one. upgradeClient routes that task's results to the internal
 * defaultUpgradeHandler and remembers the caller's handler in upgradeHandler. On
 * NEW_CLIENT_UPGRADE the result map is kept. With auto-upgrade configured, a network listener then
 * waits for WIFI and starts the download; otherwise a three-button dialog lets the user cancel,
 * open the update URL in a browser, or download. mContext, resultMap and upgradeHandler are shared
 * by these callbacks and are overwritten by each new call.
 */
package com.huawei.mjet.upgrade.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.upgrade.http.MPUpgradeBPDownload;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.utility.network.INetworkStatusListener;
import com.huawei.mjet.utility.network.MPNetworkStatusManager;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;

/**
 * 
 * @ClassName: MPUpgradeManager
 * @Description: Upgrade client manager.
 * 
 */
public class MPUpgradeManager {
	/**
	 * CLIENT_UPGRADE_NONE and NEW_CLIENT_UPGRADE come from MPUpgradeTask; the other codes are sent
	 * on to the caller's upgradeHandler.
	 */
	public static final int CLIENT_UPGRADE_NONE = 0x100001;
	public static final int NEW_CLIENT_UPGRADE = 0x100002;
	public static final int UPGRADE_SUCCESS = 0x100003;
	public static final int UPGRADE_CANCEL = 0x100005;
	public static final int UPGRADE_START = 0x100006;

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private static volatile MPUpgradeManager manager = null;

	/**
	 * Holds the most recent check so that a new check can cancel it; at most one check is tracked
	 * at a time.
	 */
	private MPUpgradeTask upgradeTask = null;
	/**
	 * Set only by checkUpgrade; the toast, dialog and listeners all use it, so they depend on a
	 * check having run first.
	 */
	private Context mContext = null;
	// Whether need to show the result of the current request.
	private boolean isShowResultToast = true;
	/**
	 * The caller's handler; it may be null, and every send to it is guarded.
	 */
	private Handler upgradeHandler = null;
	/**
	 * Result of the last NEW_CLIENT_UPGRADE; it is the params map for downloadNewClient from both
	 * the WIFI listener and the dialog.
	 */
	private HashMap<String, String> resultMap;

	/**
	 * The no-argument Handler binds to the Looper of the thread that first builds the manager, so
	 * getInstance must first be called on a thread that has a Looper.
	 */
	private Handler defaultUpgradeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEW_CLIENT_UPGRADE:
				// Any other obj type is ignored, so neither the listener nor the dialog appears.
				if(msg.obj instanceof HashMap){
						resultMap = (HashMap<String, String>) msg.obj;
						if (AppConfiguration.getInstance().isAutoUpgrade()) {
							// A listener left by an earlier check is removed first, so only one is registered.
							MPNetworkStatusManager.getInstance().stopNetworkStatus();
							MPNetworkStatusManager.getInstance().startNetworkStatus(
									mContext, networkStatusListener);
						} else {
							// A null dialog (invalid context) means nothing is shown and
							// upgradeHandler gets no message.
							IDialog dialog = createUpdateClientDialog(resultMap);
							if (dialog != null) {
								dialog.show();
							}
						}
				}
				break;
			case CLIENT_UPGRADE_NONE:
				// A "no new version" result is reported to the caller as UPGRADE_SUCCESS.
				showTipsForNoneUpgrade();
				if (upgradeHandler != null) {
					upgradeHandler.sendEmptyMessage(MPUpgradeManager.UPGRADE_SUCCESS);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Protected rather than private, so subclasses can exist alongside the shared instance.
	 */
	protected MPUpgradeManager() {

	}

	public static MPUpgradeManager getInstance() {
		if (manager == null) {
			synchronized (MPUpgradeManager.class) {
				if (manager == null) {
					manager = new MPUpgradeManager();
				}
			}
		}
		return manager;
	}

	/**
	 * Download new client with the W3 flag set.
	 * 
	 * @param context
	 * @param downloadHandler
	 * @param paramsMap
	 * @param errorHandler
	 */
	public void downloadW3Client(Context context, Handler downloadHandler,
			HashMap<String, String> paramsMap, IHttpErrorHandler errorHandler) {
		downloadNewClient(context, downloadHandler, paramsMap, errorHandler,
				true);
	}

	/**
	 * Download new client.
	 * 
	 * @param context
	 * @param downloadHandler
	 * @param paramsMap
	 */
	public void downloadNewClient(Context context, Handler downloadHandler,
			HashMap<String, String> paramsMap) {
		downloadNewClient(context, downloadHandler, paramsMap, null, false);
	}

	/**
	 * 
	 * @param context
	 * @param downloadHandler
	 * @param paramsMap
	 * @param errorHandler
	 * @param isW3
	 */
	public void downloadNewClient(Context context, Handler downloadHandler,
			HashMap<String, String> paramsMap, IHttpErrorHandler errorHandler,
			boolean isW3) {
		// The instance is not stored, so this manager keeps no handle to the download.
		new MPUpgradeBPDownload(context, downloadHandler, paramsMap,
				errorHandler, isW3);
	}

	/**
	 * Check upgrade.
	 * 
	 * @param context
	 * @param errorHandler
	 * @param resultHandler
	 */
	public void checkUpgrade(Context context, IHttpErrorHandler errorHandler,
			Handler resultHandler) {
		// Defaults to showing progress and the result toast.
		checkUpgrade(context, errorHandler, resultHandler, true);
	}

	/**
	 * Check upgrade.
	 * 
	 * @param context
	 * @param errorHandler
	 * @param resultHandler
	 * @param isNotifyByView
	 */
	public void checkUpgrade(Context context, IHttpErrorHandler errorHandler,
			Handler resultHandler, boolean isNotifyByView) {
		// Defaults to no background download.
		checkUpgrade(context, errorHandler, resultHandler, isNotifyByView,
				false);
	}

	/**
	 * 
	 * @param context
	 * @param errorHandler
	 * @param resultHandler
	 * @param isNotifyByView
	 * @param isBackgroudDownload
	 */
	public void checkUpgrade(Context context, IHttpErrorHandler errorHandler,
			Handler resultHandler, boolean isNotifyByView,
			boolean isBackgroudDownload) {
		mContext = context;

		if (upgradeTask != null) {
			// Cancels a check still in flight, so a stale result does not arrive after the new
			// one.
			upgradeTask.cancel(true);
		}

		upgradeTask = new MPUpgradeTask(context,
				ServiceUrl.getUpgradeUrl(context), errorHandler, resultHandler,
				1, isBackgroudDownload);

		// Must be set before the task runs, since showTipsForNoneUpgrade reads it when the result
		// arrives.
		isShowResultToast = isNotifyByView;
		if (isNotifyByView) {
			upgradeTask.showDefaultProgress(12);
		}

		// The request carries no parameters of its own.
		upgradeTask.execute(new HashMap<String, String>());
	}

	/**
	 * Upgrade default API.
	 * 
	 * @param context
	 * @param errorHandler
	 * @param upgradeHandler
	 * @param isNotifyByView
	 * @param isBackgroudDownload
	 */
	public void upgradeClient(final Context context,
			final IHttpErrorHandler errorHandler, final Handler upgradeHandler,
			final boolean isNotifyByView, final boolean isBackgroudDownload) {
		// Stored before the check starts, so defaultUpgradeHandler can forward results and the
		// dialog buttons can report to the caller.
		this.upgradeHandler = upgradeHandler;
		checkUpgrade(context, errorHandler, defaultUpgradeHandler, isNotifyByView,
				isBackgroudDownload);
	}

	/**
	 * Upgrade default API.
	 * 
	 * @param context
	 * @param errorHandler
	 * @param upgradeHandler
	 * @param isNotifyByView
	 */
	public void upgradeClient(final Context context,
			final IHttpErrorHandler errorHandler, final Handler upgradeHandler,
			final boolean isNotifyByView) {
		this.upgradeHandler = upgradeHandler;
		upgradeClient(context, errorHandler, upgradeHandler, isNotifyByView,
				false);
	}

	/**
	 * Upgrade default API.
	 * 
	 * @param context
	 * @param errorHandler
	 * @param downloadHandler
	 */
	public void upgradeClient(Context context,
			IHttpErrorHandler errorHandler, Handler downloadHandler) {
		// Defaults isNotifyByView to true.
		upgradeClient(context, errorHandler, downloadHandler, true);
	}

	/**
	 * Show tips when there is no new version.
	 */
	protected void showTipsForNoneUpgrade() {
		if (isShowResultToast) {
			Toast.makeText(
					mContext,
					CR.getStringsId(mContext, "mjet_renew_download_alert"),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 下载的监听
	 */
	
	private INetworkStatusListener networkStatusListener = new INetworkStatusListener() {
		
		@Override
		public void getNetworkStatus(boolean isConnect, String networkType) {
			// Other connected network types keep the listener registered until WIFI appears.
			if(isConnect && "WIFI".equals(networkType)){
				// Listening ends once WIFI is reached, so a later switch to WIFI does not download again.
				MPNetworkStatusManager.getInstance().stopNetworkStatus();
				// Skips starting a second download when one for the update URL is already running.
				boolean isDownloading = MPDownloadWithNoticeManager.getInstance_3().
						isDownloading(Commons.getAppUpdateUrl(mContext),"");
				Log.i("jason", "isDownloading == "+isDownloading);
		        if(!isDownloading){
		        	downloadNewClient(mContext, upgradeHandler, resultMap);
		        }
			}
		}
	};
	
	/**
	 * 
	 * 创建版本更新对话框
	 */
	
	public IDialog createUpdateClientDialog(HashMap<String, String> resultMap){
		 IDialog build = null;
		 // The cast assumes the context implements IDialogContext; when the check fails, null is
		 // returned.
		 if(MPUtils.checkContextIsValid(mContext)){
			 build = ((IDialogContext) mContext).getDialogFactory()
			    		.createMJetDialog(mContext);
			 build.setTitleText(mContext.getString(CR.getStringsId(mContext,"mjet_version_alert_title")));
			    String updateInfo = "";
			    if(resultMap.containsKey("updateInfo")){
			    	updateInfo = resultMap.get("updateInfo");
			    }
			    // A missing or empty update text falls back to the default alert string.
			    if (updateInfo == null || "".equals(updateInfo)) {
			    	updateInfo = mContext.getString(CR.getStringsId(mContext,"mjet_version_alert_dialog"));
				}
			 build.setBodyText(updateInfo);
			 build.setBottomVisibility(0);
			 // Neither back nor an outside touch can close it, so the dialog only closes through
			 // one of the buttons.
			 build.setCancelable(false);
			 build.setCanceledOnTouchOutside(false);
			 // All three buttons share one listener that tells them apart by the which argument.
			 build.setLeftButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_cancel")), defaultOnClickListener);
			 build.setMiddleButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_web")), defaultOnClickListener);
			 build.setRightButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_ok")), defaultOnClickListener);
		 }
		return build;
	}
	
	
	
	
	
	// Buttons: 1 = cancel, 2 = open in browser, 3 = download.
	private DialogInterface.OnClickListener defaultOnClickListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 1:
	               if (upgradeHandler != null) {
						upgradeHandler
								.sendEmptyMessage(MPUpgradeManager.UPGRADE_CANCEL);
					}
					dialog.dismiss();
				break;
				case 2:
	                Intent browserIntent = new Intent(
	                		Intent.ACTION_VIEW,
	                		Uri.parse(Commons.getAppUpdateUrl(mContext))
						);
						mContext.startActivity(browserIntent);
						if (upgradeHandler != null) {
							upgradeHandler
									.sendEmptyMessage(MPUpgradeManager.UPGRADE_CANCEL);
						}
						dialog.dismiss();
				break;
				   case 3:
		        	   dialog.dismiss();
					   // The download starts only when the network check returns true; otherwise
					   // the dialog has closed without a message to upgradeHandler.
					   if (NetworkUtils.getAlertOfNetWork(mContext)) {
						// Download new Version apk
	                     downloadNewClient(mContext, upgradeHandler, resultMap);
						// UPGRADE_START is sent only when the stored flag parses as true: "true"
						// sends it, while "false" or a missing key sends nothing.
						if (upgradeHandler != null
								&& resultMap.get("isBackgroudDownload") != null
								&& Boolean.valueOf(resultMap
										.get("isBackgroudDownload"))) {
							upgradeHandler
									.sendEmptyMessage(MPUpgradeManager.UPGRADE_START);
						}
					}
				break;	
			default:
				break;
			}
		}
	};
}
