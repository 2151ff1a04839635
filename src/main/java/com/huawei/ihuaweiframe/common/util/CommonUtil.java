/*
 * Adds app-level helpers on top of CommonUtilBase for image display, share text, network state,
 * build mode and view traversal. Image display goes through isImageLoad, which combines the stored
 * picture preference with Wi-Fi state before ImageLoader is asked to fetch anything. Text sizing
 * walks the view tree with getAllChildViews and re-renders each SelectableTextView's HTML content.
 * inProduceModel reads a properties file from assets on every call, and getProduce in the base
 * class maps its result to "pro" or "uat".
 */
package com.huawei.ihuaweiframe.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.utils.text.HtmlCompat;
import com.huawei.ihuaweiframe.news.view.SelectableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public abstract class CommonUtil extends CommonUtilBase {

	/**
	 * 网络连接类型 0 不可用 1 移动网络 2 WI-FI网络
	 */
	public static final int TYPE_NOT_AVAILABLE = 0;

	public static final int TYPE_MOBILE = 1;

	public static final int TYPE_WIFI = 2;

	/**
	 * Character budget for share text plus URL used by cutoutText.
	 */
	public static final int MAX_LENGTH = 140;

	/**
	 * 加载远程图片的默认参数
	 * 
	 * @param imageDefault
	 * @param imageOnLoading
	 * @return
	 */
	public static DisplayImageOptions getDisplayImageOptions(int imageDefault, int imageOnLoading) {
		// Shows the loading image while fetching and the default image for empty or failed URIs.
		// It caches in memory and on disk and decodes as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageOnLoading)
				.showImageForEmptyUri(imageDefault)
				.showImageOnFail(imageDefault)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}

	/**
	 * 截取分享文字，使文字与网址合计不超过最大长度，并去掉换行
	 * 
	 * @param text
	 * @param weburl
	 * @return
	 */
	public static String cutoutText(String text, String weburl) {
		// Empty or null text returns only two spaces, without the URL.
		if (TextUtils.isEmpty(text)) {
			return "  ";
		}
		StringBuffer sb = new StringBuffer();
		int weburlLength = weburl.length();
		String result;
		if (text.length() + weburlLength > MAX_LENGTH) {
			// The full URL length is reserved, plus 5 for " ... ". For example, a 40-character URL leaves
			// 140 - 40 - 5 = 95 characters of text, followed by " ... ".
			int maxTextLength = Math.max(0, MAX_LENGTH - weburlLength - 5);
			if (text.length() > maxTextLength) {
				sb.append(text.substring(0, maxTextLength));
			} else {
				sb.append(text);
			}
			sb.append(" ... ");
			result = sb.toString();
		} else {
			// Short text is kept whole and separated from the URL by two spaces. For example, 10
			// characters of text and a 20-character URL give text + "  " + URL, 32 characters.
			result = text + "  ";
		}
		// CR and LF characters are removed after truncation, so a cut result can end up shorter
		// than the budget.
		result = Pattern.compile("\r|\n").matcher(result).replaceAll("");
		return result + weburl;
	}

	/**
	 * 将图片转为 Base64 字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String toBase64(Bitmap bitmap) {
		// PNG is lossless, so the quality argument has no effect. NO_WRAP keeps the Base64 output
		// on one line.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 读取 assets 中的配置判断是否为生产模式，debug_mode 为 uat 时返回 false
	 * 
	 * @param context
	 * @return
	 */
	public static boolean inProduceModel(Context context) {
		// Falls back to "release" when the asset is missing, unreadable, or lacks debug_mode. Only
		// an exact, case-sensitive "uat" turns production mode off.
		String config = "release";
		InputStream is = null;
		Properties pro = null;
		try {
			pro = new Properties();
			is = context.getAssets().open("mjet.properties");
			pro.load(is);
			if (pro.containsKey("debug_mode")) {
				config = pro.getProperty("debug_mode", "release");
			}
		} catch (Exception e) {
			config = "release";
			LogUtils.warn("Tag", e);
		} finally {
			closeinput(is);
		}
		return resetPro(pro, config);
	}

	/**
	 * Decides the mode and clears the loaded properties. A null pro (when construction failed) is
	 * tolerated.
	 */
	private static boolean resetPro(Properties pro, String config) {
		boolean inProduceModel = true;
		if (config.equals("uat")) {
			inProduceModel = false;
		}
		if (pro != null) {
			pro.clear();
		}
		return inProduceModel;
	}

	/**
	 * Null-tolerant close, so it can run in finally even when the asset failed to open.
	 */
	private static void closeinput(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				LogUtils.warn("Tag", e);
			}
		}
	}

	/**
	 * 获得当前时间戳
	 * 
	 * @return
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 遍历全部子View 获得 这个具体的类型 如果父容器中包含子容器 继续遍历
	 * 
	 * @param container
	 * @param cl
	 * @return
	 */
	public static List<View> getAllChildViews(View container, Class<?> cl) {
		// Depth-first and parent-before-children. Matching uses exact class equality, so
		// subclasses of cl are not collected. A non-ViewGroup container yields an empty list.
		List<View> allchildren = new ArrayList<View>();
		if (container instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) container;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewchild = vp.getChildAt(i);
				if (viewchild.getClass().equals(cl)) {
					allchildren.add(viewchild);
				}
				allchildren.addAll(getAllChildViews(viewchild, cl));
			}
		}
		return allchildren;
	}

	/**
	 * 遍历容器里面的全部的SelectableTextView 并根据标题字体来决定 正文字体大小
	 *
	 * @param v
	 * @param textSize
	 * @param context
	 */
	public static void changeTextSize(View v, int textSize, Context context) {
		List<View> list = CommonUtil.getAllChildViews(v, SelectableTextView.class);
		for (int j = 0, size = list.size(); j < size; j++) {
			SelectableTextView textView = (SelectableTextView)list.get(j);
			setTextAttr(textView, textSize, context);
		}
	}

	/**
	 * SelectableTextView 设置对应的文字属性
	 * 
	 * @param textView
	 * @param textsize
	 * @param context
	 */
	private static void setTextAttr(SelectableTextView textView, int textsize, Context context) {
		// Re-parses the view's stored HTML content after the size change so that spans are
		// rebuilt.
		textView.setTextSize(textsize);
		textView.setSpanText(HtmlCompat.getInstance().fromHtml(textView.getContent(), context));
	}


	/**
	 * 数据显示图片时网络状态的判断
	 */
	public static boolean isImageLoad(Context context) {

		boolean flag = true;

		// Picture setting: 1 loads only while Wi-Fi is connected, and 0 never loads. Any other
		// value always loads. With setting 1 and no Wi-Fi NetworkInfo, loading stays allowed.
		int status = SharePreferenceManager.getPicState(context);

		if (status == 1) {
			ConnectivityManager mconnect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = mconnect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (network != null) {
				flag = network.isConnected();
			}
		} else {
			if (status == 0) {
				flag = false;
			}

		}
		return flag;
	}

	/**
	 * 获取当前的网络连接类型 0 不可用 1 移动网络 2 WLAN网络
	 * 
	 * @param context
	 * @return
	 */
	public static int getConnectState(Context context) {
		// No active network, or one that is not available, gives 0. Wi-Fi gives 2, and every other
		// network type, not only cellular, is reported as 1.
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectManager.getActiveNetworkInfo();
		if (network == null || !network.isAvailable()) {
			return TYPE_NOT_AVAILABLE;
		}

		int nType = network.getType();
		if (ConnectivityManager.TYPE_WIFI == nType) {
			return TYPE_WIFI;
		}

		return TYPE_MOBILE;
	}


	/**
	 * 获取图片的展示 业务处理
	 * @param context
	 * @param imgUrl
	 * @param imageView
	 */
	public static void showImage(Context context, String imgUrl, ImageView imageView) {
		// When loading is not allowed, the banner placeholder is shown instead of requesting the
		// URL.
		if (isImageLoad(context)) {
			ImageLoader.getInstance().displayImage(imgUrl, imageView);
		} else {
			imageView.setImageResource(R.mipmap.bg_loading_banner_image);
		}
	}


	/**
	 * 判断这个字符串是不是单个英文字母或纯中文
	 * @param str
	 * @return
	 */
	public static boolean isSideBarHead(String str){
		// Matches exactly one ASCII letter, or a run of one or more CJK characters per isChinese.
		// "A" and "张三" pass, and "Ab" and "A1" fail.
		String EnChar="[a-zA-Z]";
		boolean isEnChar = Pattern.compile(EnChar).matcher(str).matches();
		boolean isCNChar = isChinese(str);
		return isEnChar || isCNChar;
	}


}
