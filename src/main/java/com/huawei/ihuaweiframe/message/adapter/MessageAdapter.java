/*
 * Row adapter for ReplyMessage items using the message_item layout. BasicAdapter asks loadHolder
 * for a holder, whose views are bound from their @ViewInject ids. bindView writes nothing, so rows
 * show only what the layout itself defines.
 */
package com.huawei.ihuaweiframe.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;

/**
 * @desc: 消息适配器
 */
public class MessageAdapter extends BasicAdapter<ReplyMessage, MessageAdapter.ViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.message_item;
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Empty body: no field of the message reaches the row, and every row looks the same.
     */
    @Override
    protected void bindView(int position, ReplyMessage data, ViewHolder holder) {
    }

    class ViewHolder {

        @ViewInject(R.id.message_iv_left)
        ImageView ivLeftMessage;
        @ViewInject(R.id.message_title)
        TextView tvTitleMessage;
        @ViewInject(R.id.message_preview)
        TextView tvPreviewMessage;
        @ViewInject(R.id.message_time)
        TextView tvTimeMessage;
        @ViewInject(R.id.tvUnreadCount)
        TextView tvUnreadCountMessage;

        /**
         * IOCUtils.inject fills the annotated fields from the child views of convertView, so the
         * ids must exist in message_item.
         */
        public ViewHolder(View convertView) {
            IOCUtils.inject(this, convertView);
        }

    }

}
