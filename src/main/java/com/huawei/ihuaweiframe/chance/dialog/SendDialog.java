/*
 * Result dialog whose message can contain a tappable phrase taken from the string resource
 * str_common_click. setContentText wraps that phrase in a TextClickableSpan; a tap passes the view
 * to the OnSpotListener, if one is set, and then dismisses the dialog. The text view is only found
 * in onCreate, so setContentText must run after the dialog has been created.
 */
package com.huawei.ihuaweiframe.chance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.util.TextClickableSpan;

/**
 * Use:发送和投递 弹框
 */
public class SendDialog extends Dialog {
    private TextView tvResultContent;
    private OnSpotListener onSpotListener;//确定按钮点击监听器

    public SendDialog(Context context) {
        this(context, R.style.send_dialog);
    }

    public SendDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_send_dialog);
        //内容TextView
        tvResultContent = (TextView) findViewById(R.id.tv_reult_content);
    }

    /**
     * 设置内容
     * @param contentText 显示文字
     */
    public void setContentText(String contentText) {

        String str = getContext().getString(R.string.str_common_click);
        SpannableString spanStr = new SpannableString(contentText);

        TextClickableSpan cs = new TextClickableSpan();
        cs.setPromptClickListener(new TextClickableSpan.PromptClickListener() {
            @Override
            public void onClick(View view) {
                //回调
                if(onSpotListener!=null){
                    onSpotListener.onSpot(view);
                }

                dismiss();
            }
        });

        // Only the first occurrence found by indexOf is linked, and the span covers exactly two
        // characters from there, not the length of str. Text without the phrase is shown with no
        // tappable part.
        if (contentText.contains(str)) {
            int start = contentText.indexOf(str);
            spanStr.setSpan(cs, start,start+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvResultContent.setText(spanStr);
        // LinkMovementMethod is what lets the span receive taps; the transparent highlight hides
        // the press background.
        tvResultContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvResultContent.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
    }


    /**
     * 确定按钮监听器监听器
     */
    public interface OnSpotListener{
        public void onSpot(View view);
    }

    public void setOnSpotListener(OnSpotListener onSpotListener) {
        this.onSpotListener = onSpotListener;
    }
}
