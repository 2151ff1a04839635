// Stand-in for ShareSDK: a share target. share() needs the platform's client app on the device
// (WeChat, QQ, Weibo; mail needs none); without it onError gets the SDK's "client not exist"
// exception. Weibo refuses a text over 140 characters ("Text too long") and the same text twice
// ("prevent duplicate publication"). A successful share authorizes the platform (isValid) until
// removeAccount. Runs on a worker thread, as ShareSDK does.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What is shared: the fields the app sets. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        String getText() {
            Object text = values.get("text");
            return text == null ? "" : text.toString();
        }
    }

    /** ShareSDK's exceptions for a missing client app, told apart by their simple names. */
    public static class WechatClientNotExistException extends Exception {
    }

    public static class QQClientNotExistException extends Exception {
    }

    public static class SinaWeiboClientNotExistException extends Exception {
    }

    private final Context context;
    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;
    private final Set<String> published = new HashSet<String>();

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isValid() {
        return authorized;
    }

    public synchronized void removeAccount() {
        authorized = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    private boolean installed(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The reason the share fails, or null when it goes through. */
    private Throwable check(ShareParams params) {
        if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            return installed("com.tencent.mm") ? null : new WechatClientNotExistException();
        }
        if ("QQ".equals(name) || "QZone".equals(name)) {
            return installed("com.tencent.mobileqq") ? null : new QQClientNotExistException();
        }
        if ("SinaWeibo".equals(name)) {
            if (!installed("com.sina.weibo")) {
                return new SinaWeiboClientNotExistException();
            }
            if (params.getText().length() > 140) {
                return new Throwable("Text too long");
            }
            if (published.contains(params.getText())) {
                return new Throwable("prevent duplicate publication");
            }
        }
        return null;
    }

    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error;
                synchronized (Platform.this) {
                    error = check(params);
                    if (error == null) {
                        authorized = true;
                        published.add(params.getText());
                    }
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(Platform.this, ACTION_SHARE, error);
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(params.values));
                }
            }
        }).start();
    }
}
