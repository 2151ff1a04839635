/*
 * Adapter for the reply list on the message detail screen. bindView fills each row's avatar,
 * masked name, time, reply text and source title, and attaches one ZListener per row to the
 * avatar, the name and the reply button. getView adds a click on the whole row that opens the
 * source item. Every click path first checks ZUtil.isClickEffect() and only then opens another
 * screen through OpenActivity.
 */
package com.huawei.ihuaweiframe.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.common.view.HtmlUtil;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @desc: 消息详情适配器
 */
public class MessageDetailAdapter extends BasicAdapter<ReplyMessage, MessageDetailAdapter.ViewHolder> {


    public MessageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return  R.layout.message_reply_item;
    }

    @Override
    protected void bindView(int position, ReplyMessage data, ViewHolder holder) {
        ImageLoader.getInstance().displayImage(data.getFaceurl(), holder.ivHead);
        holder.tvUserName.setText(data.getMaskName());
        holder.tvTime.setText(data.getcTime());
        String content=data.getSource().getContent();
        // Null content becomes "" before HtmlUtil.fromHtml, so a message without content shows
        // empty text; the source title below is handled the same way.
        holder.tvReply.setText( HtmlUtil.fromHtml(content==null?"":content));//回复内容
        String sourceTile= data.getSource().getSourceTitle();
        holder.tvSourceTitle.setText( HtmlUtil.fromHtml(sourceTile==null?"":sourceTile));//原文标题

        // A new listener per bind holds this row's message, so a recycled view's clicks act on the
        // message it currently shows.
        ZListener zListener =new ZListener(data);
        holder.ivHead.setOnClickListener(zListener);
        holder.tvUserName.setOnClickListener(zListener);
        holder.btReply.setOnClickListener(zListener);

    }
    private final class ZListener implements View.OnClickListener {
        ReplyMessage message;

        public ZListener(ReplyMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Avatar and name share one branch that opens a chat with getUname(); the reply button
            // opens the comment screen instead.
            switch (v.getId()) {
                case R.id.reply_to_bt://回复
                    if (ZUtil.isClickEffect()) {//防止连续点击
                        // Values are packed by position in this order: source id, fid, app, mask
                        // name, mask id, source pid and parent id.
                        String[] strs ={message.getSource().getSourceId(),message.getSource().getFid(),message.getApp(),
                                message.getMaskName(),message.getMaskId(),message.getSource().getSourcePid(),message.getSource().getParentId()};
                        OpenActivity.getInstance().openAddCommentActivity(strs, 4,142,context);
                    }
                    break;
                case R.id.user_name_tv://私信
                case R.id.user__photo_circleView:
                    if (ZUtil.isClickEffect()) {//防止连续点击
                        OpenActivity.getInstance().openChatActivity(context,message.getUname(),null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row gets a new click listener on every call, replacing the one from its previous
        // position, so a tap on the row area outside the avatar, name and button opens the source
        // of the item now at this position.
        View view = super.getView(position, convertView, parent);
        final ReplyMessage message = getItem(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZUtil.isClickEffect()) {
                    OpenActivity.getInstance().openNewsActivity(message.getSource().getSourceId(),message.getApp(),context,true);
                }
            }
        });
        return view;
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    public class ViewHolder {
        @ViewInject(R.id.reply_to_bt)
        Button btReply;
        @ViewInject(R.id.user_name_tv)
        TextView tvUserName;
        @ViewInject(R.id.user__photo_circleView)
        CircleImageView ivHead;
        @ViewInject(R.id.reply_time_tv)
        TextView tvTime; //回复时间
        @ViewInject(R.id.reply_content_tv)
        TextView tvReply;//回复内容
        @ViewInject(R.id.information_title_tv)
        TextView tvSourceTitle;//原文标题

        public ViewHolder(View convertView) {
            IOCUtils.inject(this, convertView);
        }
    }

}
