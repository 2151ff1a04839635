/*
 * Collects stateless helpers for screen metrics, the soft keyboard, network state, intents, status
 * bar styling, bitmap loading and lenient number parsing. The largest piece, textReplace, runs two
 * regex passes over post HTML to turn image and video tags into marker segments joined by a shared
 * separator. Methods that take a Context or Activity use it only for that call and keep nothing.
 */
package com.huawei.ihuaweibase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的界面、网络、文本和图片工具方法.
 */
public class PublicUtil {
    /** textReplace 切分图文内容的分隔符, 与 MyLinearLayout.setContent 一致 */
    private static final String SPLIT = "@#%%%";
    /** HTML 图片标签, 或评论里服务器存的图片 [img::::地址::::宽*高::::attachId=N::::] */
    private static final Pattern IMAGE_TAG = Pattern.compile(
            "<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>|\\[img::::(.*?)::::\\d+\\*\\d+::::attachId=\\d+::::\\]",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 captures the tag name, so the optional closing tag \1 must match it. Group 2 is the
     * source URL, and a matching closing tag is removed together with the opening one.
     */
    private static final Pattern VIDEO_TAG = Pattern.compile(
            "<(video|embed|iframe)[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>(\\s*</\\1>)?",
            Pattern.CASE_INSENSITIVE);

    private PublicUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform's status bar dimension by name. When the resource is missing its
        // id is 0, and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 读取本地图片文件, 失败返回 null.
     */
    public static Bitmap getLoacalBitmap(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                // Returns null when the file is missing or is not a decodable image. The stream is
                // closed either way.
                return BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            LogUtils.error("getLoacalBitmap " + path, e);
            return null;
        }
    }

    /**
     * 以省内存的方式读取图片资源.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving the memory needed
        // for opaque images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // A failed close is only logged, and the decoded bitmap is still returned.
                LogUtils.error("readBitMap " + resId, e);
            }
        }
    }

    /**
     * 生成 digits 位数字验证码.
     */
    public static String getVerification(int digits) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            // Each digit is drawn from 0 to 9 independently, so leading zeros are kept; for
            // example, 4 digits can give "0371". Zero or negative digits give an empty string.
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static void hidenSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus comes first because the input method shows for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 是否安装了某个应用.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Looks the package up by name, and NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return EmptyHelper.isNotEmpty(collection);
    }

    /**
     * 是否有可用的网络.
     */
    public static boolean isNetActive(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing connectivity service and no active network both count as offline.
        return info != null && info.isConnected();
    }

    public static boolean isContainKey(String[] keys, String key) {
        if (keys == null) {
            return false;
        }
        for (String k : keys) {
            // A null key never matches. The search is linear and stops at the first equal entry.
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        // SENDTO with a mailto URI limits the chooser to mail apps, and a null recipient leaves
        // the address empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void telDial(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 布局铺到状态栏下, 状态栏透明(在 setContentView 之后调用).
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag would override the bar colour, and drawing system bar
            // backgrounds is required for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN draws content under the status bar. Below Lollipop this method
            // does nothing.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 半透明状态栏(在 super.onCreate 之前调用).
     */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 把帖子/评论的 HTML 切成图文段: 图片标签(含评论的图片标记)变成 "image地址", 视频标签变成 "video地址",
     * 各段以 @#%%% 分隔, 文字段保持原样.
     */
    public static String textReplace(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        Matcher image = IMAGE_TAG.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (image.find()) {
            // Group 1 holds an HTML img src and group 2 holds the address from the bracket image
            // form; exactly one of them is set per match.
            String url = image.group(1) != null ? image.group(1) : image.group(2);
            // quoteReplacement keeps a $ or backslash in the URL from being read as a group
            // reference.
            image.appendReplacement(sb, Matcher.quoteReplacement(SPLIT + "image" + url + SPLIT));
        }
        image.appendTail(sb);
        // The video pass runs on the output of the image pass, so the image markers are already in
        // place.
        Matcher video = VIDEO_TAG.matcher(sb.toString());
        sb = new StringBuffer();
        while (video.find()) {
            video.appendReplacement(sb, Matcher.quoteReplacement(SPLIT + "video" + video.group(2) + SPLIT));
        }
        video.appendTail(sb);
        // Adjacent tags produce a doubled separator that collapses to one, and the separators at
        // either end are trimmed. "<img src='a'><img src='b'>" becomes "imagea@#%%%imageb", and
        // "x<img src='p'>" becomes "x@#%%%imagep".
        String result = sb.toString().replace(SPLIT + SPLIT, SPLIT);
        if (result.startsWith(SPLIT)) {
            result = result.substring(SPLIT.length());
        }
        if (result.endsWith(SPLIT)) {
            result = result.substring(0, result.length() - SPLIT.length());
        }
        return result;
    }

    /**
     * 宽松的整数转换, 空或非数字时为 0.
     */
    public static int valueOf(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Trims before parsing, so " 12 " gives 12. "1.5" or a value beyond int range, such as
            // "3000000000", throws and yields 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 数字字符串规整: 空或非数字时为 "0".
     */
    public static String valueOfString(String value) {
        // Normalises through int parsing: "007" gives "7" and "abc" gives "0".
        return String.valueOf(valueOf(value));
    }
}
