/*
 * An EditText that intercepts the paste menu action and hands it to a listener instead of doing
 * the default paste.
 */
package com.huawei.ihuaweiframe.jmessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框：粘贴交给监听处理，以便把表情代码转成图片
 */
public class ChatEditText extends EditText {

    private ChatView.OnPasteListener onPasteListener;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteListener(ChatView.OnPasteListener onPasteListener) {
        this.onPasteListener = onPasteListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste is consumed only when a listener is set, and true is returned so the default paste
        // does not also run. With no listener, and for every other menu item, the normal EditText
        // handling runs.
        if (id == android.R.id.paste && onPasteListener != null) {
            onPasteListener.onPasteClick();
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
