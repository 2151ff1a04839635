/*
 * Static shortcut to the shared HtmlCompat converter that passes the application context, so
 * callers need no context of their own.
 */
package com.huawei.ihuaweiframe.common.view;

import android.text.Spanned;

import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.news.utils.text.HtmlCompat;

/**
 * 回复等短文本的HTML显示，与帖子正文同样经HtmlCompat转换（含表情代码）。
 */
public class HtmlUtil {
    public static Spanned fromHtml(String html) {
        return HtmlCompat.getInstance().fromHtml(html, App.getContext());
    }
}
