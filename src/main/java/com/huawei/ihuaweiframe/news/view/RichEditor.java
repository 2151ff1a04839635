/*
 * The editor page is loaded once, in the constructor. Any command issued before onPageFinished
 * reports that page waits in pending, and onPageReady replays those commands. Commands are
 * javascript: URLs on the page's RE object, and EditorWebViewClient intercepts the page's
 * navigations to the three custom schemes. mContents is a local HTML copy: the insert and delete
 * methods edit it directly, each callback URL replaces it with the page's decoded contents, and
 * getHtml returns it.
 */
package com.huawei.ihuaweiframe.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论的富文本编辑器：WebView里一个contenteditable页面（assets/editor/rich_editor.html）。
 * 页面每次改动后经"re-callback://"把内容传回，光标处的格式经"re-state://"传回，点击经"re-click://"。
 * 插入的图片、表情和链接先记入本地内容，页面传回内容时以页面为准；页面未就绪时命令排队执行。
 */
public class RichEditor extends WebView {

    /**
     * Formats that stateChanged can recognise, matched by exact upper-case name.
     */
    public enum Type {
        BOLD, ITALIC, UNDERLINE
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnRichEditorClickListener {
        void onClick();
    }

    private static final String SETUP_HTML = "file:///android_asset/editor/rich_editor.html";
    private static final String CALLBACK_SCHEME = "re-callback://";
    private static final String STATE_SCHEME = "re-state://";
    private static final String CLICK_SCHEME = "re-click://";

    /**
     * Set by onPageReady; nothing in this class clears it again.
     */
    private boolean isReady = false;
    /**
     * javascript: URLs waiting for the editor page, drained in the order they were added.
     */
    private final List<String> pending = new ArrayList<String>();
    /**
     * Starts empty, so getHtml returns an empty string until something is inserted or the page
     * reports its contents.
     */
    private String mContents = "";
    private OnDecorationStateListener mDecorationStateListener;
    private OnRichEditorClickListener mClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorWebViewClient());
        loadUrl(SETUP_HTML);
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        this.mDecorationStateListener = listener;
    }

    public void setOnRichEditorClickListener(OnRichEditorClickListener listener) {
        this.mClickListener = listener;
    }

    public String getHtml() {
        return mContents;
    }

    public void setEditorHeight(int px) {
        exec("javascript:RE.setHeight('" + px + "px');");
    }

    public void setEditorWidth(int px) {
        exec("javascript:RE.setWidth('" + px + "px');");
    }

    public void setEditorFontSize(int px) {
        exec("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        // Masks off the alpha byte and prints the remaining 24 bits as six upper-case hex digits:
        // 0xFF336699 becomes #336699.
        exec("javascript:RE.setBaseTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    public void setPlaceholder(String placeholder) {
        // escape lets quotes and backslashes in the text sit inside the single-quoted JavaScript
        // argument.
        exec("javascript:RE.setPlaceholder('" + escape(placeholder) + "');");
    }

    public void setBold() {
        exec("javascript:RE.setBold();");
    }

    public void setItalic() {
        exec("javascript:RE.setItalic();");
    }

    public void setUnderline() {
        exec("javascript:RE.setUnderline();");
    }

    public void focusEditor() {
        // Gives the WebView focus on the Android side before the page-side focus call.
        requestFocus();
        exec("javascript:RE.focus();");
    }

    public void insertImage(String url, String alt) {
        // The tag is appended to the end of the local copy; the page's next callback replaces the
        // local copy with its own version.
        mContents += "<img src=\"" + url + "\" alt=\"" + alt + "\">";
        exec("javascript:RE.insertImage('" + escape(url) + "', '" + escape(alt) + "');");
    }

    /** 表情固定20x20，产生的标签为<img src="URL" alt="alt" width="20" height="20"> */
    public void insertEmojiImage(String url, String alt) {
        mContents += "<img src=\"" + url + "\" alt=\"" + alt + "\" width=\"20\" height=\"20\">";
        exec("javascript:RE.insertEmoji('" + escape(url) + "', '" + escape(alt) + "');");
    }

    public void insertLink(String href, String title) {
        mContents += "<a href=\"" + href + "\">" + title + "</a>";
        exec("javascript:RE.insertLink('" + escape(href) + "', '" + escape(title) + "');");
    }

    /** 删除光标前的一个字符或表情，同键盘的退格键 */
    public void deleteBackward() {
        // Drops the last image tag, or the last character other than '>', that comes before any
        // trailing closing tags, and keeps those tags: ab<b>cd</b> becomes ab<b>c</b>, and x<img
        // src=e> becomes x.
        mContents = mContents.replaceFirst("(<img[^>]*>|[^>])((</[a-z]+>)*)$", "$2");
        exec("javascript:RE.exec('delete');");
    }

    private String escape(String s) {
        // Null becomes an empty string. Backslashes are doubled first, so the backslashes added
        // before quotes are not doubled again: it's becomes it\'s.
        return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void exec(String trigger) {
        // Callers can configure the editor right after construction, because anything issued early
        // is queued until onPageReady and runs then.
        if (isReady) {
            loadUrl(trigger);
        } else {
            pending.add(trigger);
        }
    }

    private void onPageReady() {
        isReady = true;
        // Replayed in the order they were queued.
        for (String trigger : pending) {
            loadUrl(trigger);
        }
        pending.clear();
    }

    private static String decode(String s) {
        try {
            // Turns percent escapes and '+' back into characters, so a%20b and a+b both become "a
            // b".
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private void stateChanged(String text) {
        List<Type> types = new ArrayList<Type>();
        // Upper-cases and splits on commas, then keeps only exact Type names: "bold,italic,h1"
        // gives [BOLD, ITALIC], and a space around a name stops it from matching. The listener
        // also receives the text before upper-casing.
        for (String name : text.toUpperCase().split(",")) {
            for (Type type : Type.values()) {
                if (type.name().equals(name)) {
                    types.add(type);
                }
            }
        }
        if (mDecorationStateListener != null) {
            mDecorationStateListener.onStateChangeListener(text, types);
        }
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the editor page's own load marks the editor ready; other finished loads are
            // ignored.
            if (SETUP_HTML.equals(url)) {
                onPageReady();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An index of 0 means the URL starts with the scheme, and the rest of the URL is the
            // encoded payload.
            if (TextUtils.indexOf(url, CALLBACK_SCHEME) == 0) {
                mContents = decode(url.substring(CALLBACK_SCHEME.length()));
                // Returning true keeps the WebView from trying to open the custom URL.
                return true;
            } else if (TextUtils.indexOf(url, STATE_SCHEME) == 0) {
                stateChanged(decode(url.substring(STATE_SCHEME.length())));
                return true;
            } else if (TextUtils.indexOf(url, CLICK_SCHEME) == 0) {
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                return true;
            }
            // Any other URL keeps the default WebView handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
