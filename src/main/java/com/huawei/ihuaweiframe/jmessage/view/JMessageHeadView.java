/*
 * A fixed row for the top of the message list. It inflates basic_message_item into itself, caches
 * the icon, title and unread badge views, and exposes setters for each.
 */
package com.huawei.ihuaweiframe.jmessage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

/**
 * 消息列表顶部的固定条目（系统消息、回复、谁看过我），带未读数
 */
public class JMessageHeadView extends LinearLayout {

    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvUnreadCount;

    public JMessageHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.basic_message_item, this, true);
        ivHead = (ImageView) findViewById(R.id.message_iv_left);
        tvTitle = (TextView) findViewById(R.id.message_title);
        tvUnreadCount = (TextView) findViewById(R.id.tvUnreadCount);
    }

    public void setImage(int resId) {
        ivHead.setImageResource(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 显示未读数，超过99显示99+
     */
    public void setUnreadCount(int count, boolean show) {
        // Counts above 99 are capped: 150 shows "99+", and 99 shows "99". The text is set even
        // when show is false, so only the visibility hides the badge.
        tvUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        tvUnreadCount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideUnreadTV() {
        // Hides the badge without changing its text; the next setUnreadCount with show set to true
        // brings it back.
        tvUnreadCount.setVisibility(View.GONE);
    }
}
