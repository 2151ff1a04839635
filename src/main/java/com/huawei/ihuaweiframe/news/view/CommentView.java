/*
 * Shows one comment row: a commenter name, a reply name, a rich content block and an optional
 * underline, all inflated from a layout into this view. The setters pass text straight to the
 * child views, and content goes to the MyLinearLayout, which builds its own text, image and video
 * children. Taps on the two names and on the content are reported through one
 * OnChildClickListener, and with no listener set, taps do nothing.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class CommentView extends LinearLayout implements View.OnClickListener {
    private TextView commentName;
    private TextView replyName;
    private MyLinearLayout contentLayout;
    private View underline;

    /**
     * Single receiver for all three kinds of tap; it may stay null, and then each tap is dropped.
     */
    private OnChildClickListener onChildClickListener;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.news_addcomment_comment, this);

        commentName = (TextView) findViewById(R.id.comment_name);
        replyName = (TextView) findViewById(R.id.reply_name);
        contentLayout = (MyLinearLayout) findViewById(R.id.content);
        underline = findViewById(R.id.underline);

        setListener();
    }

    private void setListener() {
        commentName.setOnClickListener(this);
        replyName.setOnClickListener(this);

        // Content taps come from MyLinearLayout's own callback rather than a click listener here,
        // because that layout fires it from the text and image children it creates.
        contentLayout.setTextViewClick(new MyLinearLayout.TextViewClick() {
            @Override
            public void click() {
                if (onChildClickListener!=null){
                    onChildClickListener.contentOnClick(contentLayout);
                }
            }
        });
    }

    public void setCommentName(String commentName) {
        this.commentName.setText(commentName);
    }

    public void setReplyName(String replyName) {
        this.replyName.setText(replyName);
    }

    /**
     * Call this before setContent, since the content layout applies size and padding only while it
     * builds its children.
     */
    public void setTextParams(int textsize, int padding) {
        contentLayout.setTextParams(textsize, padding);
    }

    public void setContent(String content) {
        contentLayout.setContent(content);
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void commentOnClick(TextView commentName);

        void replyOnClick(TextView replyName);

        void contentOnClick(MyLinearLayout contentLayout);
    }

    public void showUnderline() {
        underline.setVisibility(View.VISIBLE);
    }

    public void hideUnderline() {
        underline.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (onChildClickListener!=null){
            // Views are told apart by id, so the two name views must carry these ids; any other
            // view sent here is ignored.
            if (v.getId()==R.id.comment_name){
                onChildClickListener.commentOnClick(commentName);
            }else if (v.getId()==R.id.reply_name){
                onChildClickListener.replyOnClick(replyName);
            }
        }
    }
}
