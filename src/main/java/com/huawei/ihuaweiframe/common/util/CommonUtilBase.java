/*
 * Holds the static helpers that CommonUtil inherits: HTML stripping, string parsing, date
 * formatting, window alpha, and the app-upgrade dialog flow. The upgrade flow reads
 * App.apkVersion; if it is set, a VersionDialog is titled from the stored update code and wired to
 * the OK and cancel handlers. Both handlers treat update code "2" as forced: they close all
 * activities instead of navigating home. Outside that case, both skip opening the home screen when
 * the context is MeSetActivity.
 */
package com.huawei.ihuaweiframe.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.service.UpdateNotificationUtils;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.MeSetActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CommonUtil 的基础方法
 * 
 * @see CommonUtil
 */
public abstract class CommonUtilBase {

	/**
	 * 清除响应字符串中包含的所有html标签
	 * 
	 * @param htmlStr
	 * @return
	 */
	public static String delHTMLTag(String htmlStr) {
		// Script and style blocks are removed before generic tags so their inner code does not
		// survive as text.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern pScript = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher mScript = pScript.matcher(htmlStr);
		htmlStr = mScript.replaceAll(""); // 过滤script标签

		Pattern pStyle = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher mStyle = pStyle.matcher(htmlStr);
		htmlStr = mStyle.replaceAll(""); // 过滤style标签

		Pattern pHtml = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher mHtml = pHtml.matcher(htmlStr);
		htmlStr = mHtml.replaceAll(""); // 过滤html标签

		// Removes every whitespace character, including spaces between words, so "<p>Hello
		// world</p>" becomes "Helloworld".
		Pattern pSpace = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE);
		Matcher mSpace = pSpace.matcher(htmlStr);
		htmlStr = mSpace.replaceAll(""); // 过滤空格回车标签
		return htmlStr.trim(); // 返回文本字符串
	}

	/**
	 * Returns the text after the last "=", so "view?tid=123" gives "123". A string without "="
	 * comes back whole, because the index becomes -1 + 1 = 0.
	 */
	public static String getTid(String string) {
		int start = string.lastIndexOf("=");
		int end = string.length();
		return string.substring(start + 1, end);
	}

	/**
	 * 升级客户端
	 * 
	 * @param context
	 */
	public static void showUpgradeClientDialog(final Context context) {
		// No version info means there is nothing to offer, so the user goes to the home screen
		// unless the caller is the settings screen.
		if (App.apkVersion == null) {
			if (!(context instanceof MeSetActivity)) {
				OpenActivity.getInstance().openHomeActivity(context);
			}
		} else {
			final String content = App.apkVersion.getContent();
			final VersionDialog versionDialog = new VersionDialog(context);
			showVersionTitle(versionDialog, context);
			versionDialog.setMessage(content);
			setVersionClickListener(versionDialog, context);
			versionDialog.show();
		}
	}

	/**
	 * 根据是否强制升级设置升级框标题
	 * 
	 * @param versionDialog
	 * @param context
	 */
	private static void showVersionTitle(final VersionDialog versionDialog, final Context context) {
		// "2".equals also handles a null stored code, which then gets the optional-upgrade title.
		String isMust = SharePreferenceManager.getVersionUpdateCode(context);
		String currentTitle;
		if ("2".equals(isMust)) {
			currentTitle = context.getResources().getString(R.string.upgrad_must);
			setVersionTitle(versionDialog, currentTitle);
		} else {
			currentTitle = context.getResources().getString(R.string.upgrad_confirm);
			setVersionTitle(versionDialog, currentTitle);
		}
	}

	/**
	 * 设置升级框标题
	 * 
	 * @param title
	 */
	private static void setVersionTitle(VersionDialog versionDialog, String title) {
		versionDialog.setTitle(title);
	}

	/**
	 * 升级监听
	 * 
	 * @param context
	 */
	private static void setVersionClickListener(final VersionDialog versionDialog, final Context context) {

		versionDialog.setOKListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                okListener(context,versionDialog);
			}
		});

		// dismiss() does not fire the OnCancelListener, so the button and the back/outside cancel
		// paths each run cancelListener once.
		versionDialog.setCancleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				versionDialog.dismiss();
                cancelListener(context);
			}
		});
		versionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
                cancelListener(context);
			}
		});
	}
    private static void okListener(Context context,VersionDialog versionDialog){
        // The download notification controller uses the application context, so it does not hold
        // the dialog's context.
        UpdateNotificationUtils uControl = new UpdateNotificationUtils(App.getContext());
        /* 开启后台下载 */
        UpdateUtils.startBkDownloader(context, App.apkVersion.getDownloadserver(), uControl);
        versionDialog.dismiss();

        String isMust =SharePreferenceManager.getVersionUpdateCode(context);
        // Code "2" is forced: after starting the download, the app closes every activity instead
        // of continuing.
        if("2".equals(isMust)){
            ToastUtils.showToast(context.getString(R.string.str_commonutil_downloading));
            App.getInstance().finishAllActivity();
        }else {
            if (!(context instanceof MeSetActivity)) {
                OpenActivity.getInstance().openHomeActivity(context);
            }
        }
    }
    private static void cancelListener( Context context){
        String isMust =SharePreferenceManager.getVersionUpdateCode(context);
        if("2".equals(isMust)){
            App.getInstance().finishAllActivity();
        }else {
            if (!(context instanceof MeSetActivity)) {
                OpenActivity.getInstance().openHomeActivity(context);
            }
        }
        // The upgrade date is saved on every cancel, whether or not the update is forced.
        UpdateUtils.saveUpgradeDate(context);
    }

    /**
     * 更改窗口的透明度
     * 
     * @param activity
     *            Activity
     * @param bgAlpha
     *            float
     */
    public static void setBgAlpha(Activity activity, float bgAlpha) {
        // The alpha applies to the whole window, and FLAG_DIM_BEHIND dims what lies behind it.
        // Expected range is 0 (transparent) to 1 (opaque).
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        winParams.alpha = bgAlpha;
        win.setAttributes(winParams);
    }

    public static void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * 判断一个字符串是不是纯中文
     * 
     * @param strName
     * @return
     */
    public static boolean isChinese(String strName) {
        // Every character must fall in U+4E00–U+9FFF; "+" makes an empty string return false.
        String regex = "^[\\u4E00-\\u9FFF]+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(strName).matches();
    }

    /**
     * 将毫秒时间按指定格式转化为字符串
     */
    public static String transferLongToDate(String dateFormatYMDHMS, long millSec) {
        // A new formatter per call, in the default locale and time zone, so the output varies with
        // device settings.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Date date = new Date(millSec);
        String sd = sdf.format(date);
        return sd;
    }
    /**
     *transfer string to Long
     */
    public static long transferStringToLong(String millString) {
        // Throws NumberFormatException for null, empty or non-numeric text.
        long mlong = Long.parseLong(millString);
        return mlong;
    }


    /**
     * 判断生产模式，返回 pro 或 uat
     */
    public static String getProduce(Context context) {
        return CommonUtil.inProduceModel(context) ? "pro" : "uat";
    }
}
