/*
 * Confirmation dialog with a title and OK and cancel buttons. In the title, two characters
 * starting at the common "click" string become a tappable link. Cancel dismisses by default and OK
 * does nothing until a listener is set. Tapping the link calls the optional spot listener and then
 * dismisses.
 */
package com.huawei.ihuaweiframe.login.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.dialog.SendDialog;
import com.huawei.ihuaweiframe.chance.util.TextClickableSpan;

/**
 * 简历管理dialog
 */

public class ResumeDialog extends Dialog {

    private Context context;
    private TextView titleTV;
    private Button okBT;
    private Button cancleBT;
    private SendDialog.OnSpotListener onSpotListener;

    public ResumeDialog(Context context) {
        this(context, R.style.login_dialog);
    }

    public ResumeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        View dialogview = View.inflate(context, R.layout.resume_dialog, null);
        titleTV = (TextView) dialogview.findViewById(R.id.title);
        cancleBT = (Button) dialogview.findViewById(R.id.cancle);
        okBT = (Button) dialogview.findViewById(R.id.ok);

        // Default cancel behaviour. setCancleListener replaces it, after which cancel dismisses
        // only if the new listener does.
        cancleBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(dialogview);
    }

    /**
     * 设置ok按钮的点击事件
     * @param listener
     */
    public void setOKListener(android.view.View.OnClickListener listener) {
        // okBT has no listener until this is called, so OK taps do nothing before then.
        okBT.setOnClickListener(listener);
    }

    /**
     * 设置cancle按钮的点击事件
     * @param listener
     */
    public void setCancleListener(android.view.View.OnClickListener listener) {
        cancleBT.setOnClickListener(listener);
    }

    /**
     * 设置dialog显示的title
     * @param title
     */
    public void setTitle(String title) {
        String click = getContext().getString(R.string.str_common_click);
        SpannableString ss = new SpannableString(title);
        TextClickableSpan clickableSpan = new TextClickableSpan();
        clickableSpan.setPromptClickListener(new TextClickableSpan.PromptClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so setOnSpotListener may be called before or
                // after setTitle.
                if (null != onSpotListener) {
                    onSpotListener.onSpot(view);
                }
                dismiss();
            }
        });

        // Only the first occurrence gets the span; a title without the text is shown plain.
        if (title.contains(click)) {

            int clickIndex = title.indexOf(click);
            // The span always covers two characters from the match, whatever the length of the
            // click string. For example, a match at index 4 spans characters 4 and 5, with an
            // exclusive end of 6.
            ss.setSpan(clickableSpan, clickIndex, clickIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleTV.setText(ss);
        // Needed so the clickable span receives taps inside the TextView.
        titleTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the pressed background on the link.
        titleTV.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public void setOnSpotListener(SendDialog.OnSpotListener onSpotListener){
        this.onSpotListener = onSpotListener;
    }
}
