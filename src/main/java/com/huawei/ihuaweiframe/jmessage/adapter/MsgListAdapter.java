/*
 * Holds the messages of one conversation in oldest-to-newest order and renders them in six row
 * layouts, chosen by content type and direction. The constructor loads the newest page,
 * dropDownToRefresh prepends older pages and addMsgToList appends new ones. Both keep mOffset
 * equal to the number of messages held, so the next page request starts after them. setSendFailed
 * records the ids of messages whose send failed so that getView can show the failure mark. Voice
 * rows play through one shared MediaPlayer, which the owner should release through releasePlayer.
 */
package com.huawei.ihuaweiframe.jmessage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.emoji.ExpressionManager;
import com.huawei.ihuaweiframe.jmessage.constant.JmessageConstant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 聊天消息列表：文字（含表情）、图片、语音、文件，每次加载18条
 */
public class MsgListAdapter extends BaseAdapter {

    private static final int TYPE_SEND_TEXT = 0;
    private static final int TYPE_RECEIVE_TEXT = 1;
    private static final int TYPE_SEND_IMAGE = 2;
    private static final int TYPE_RECEIVE_IMAGE = 3;
    private static final int TYPE_SEND_VOICE = 4;
    private static final int TYPE_RECEIVE_VOICE = 5;

    //两条消息间隔超过5分钟时显示时间
    private static final long TIME_GAP = 5 * 60 * 1000;

    private Context mContext;
    private Conversation mConv;
    private List<Message> mMsgList = new ArrayList<>();
    /**
     * Ids of messages whose send failed. Entries are never removed here, so a row keeps its mark
     * once it is set.
     */
    private Set<Integer> failedIds = new HashSet<>();
    /**
     * Count of messages already loaded, used as the skip count when asking the conversation for
     * the next older page.
     */
    private int mOffset;
    private MediaPlayer mPlayer;

    public MsgListAdapter(Context context, Conversation conv) {
        mContext = context;
        mConv = conv;
        dropDownToRefresh();
    }

    /**
     * 加载更早的一页消息，返回加载的条数
     */
    public int dropDownToRefresh() {
        // The SDK page comes newest first, so reversing it and inserting at index 0 keeps the
        // oldest message at the top. For example, when 18 messages are held, the next call skips
        // 18 and prepends up to 18 older ones.
        List<Message> older = mConv.getMessagesFromNewest(mOffset, JmessageConstant.PAGE_MESSAGE_COUNT);
        Collections.reverse(older);
        mMsgList.addAll(0, older);
        mOffset += older.size();
        notifyDataSetChanged();
        return older.size();
    }

    public void addMsgToList(Message msg) {
        mMsgList.add(msg);
        // Counting the appended message keeps the next older page from repeating it.
        mOffset++;
        notifyDataSetChanged();
    }

    /**
     * 发送失败的消息显示失败标记
     */
    public void setSendFailed(Message msg) {
        failedIds.add(msg.getId());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Message getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of TYPE_ constants, because the list keeps one recycled-view
        // pool per type index.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = mMsgList.get(position);
        boolean send = msg.getDirect() == MessageDirect.send;
        switch (msg.getContentType()) {
            case image:
                return send ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
            case voice:
                return send ? TYPE_SEND_VOICE : TYPE_RECEIVE_VOICE;
            // Text, file and any other content share the text layouts.
            default:
                return send ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
        }
    }

    private int getLayoutId(int type) {
        switch (type) {
            case TYPE_SEND_IMAGE:
                return R.layout.chat_item_send_image;
            case TYPE_RECEIVE_IMAGE:
                return R.layout.chat_item_receive_image;
            case TYPE_SEND_VOICE:
                return R.layout.chat_item_send_voice;
            case TYPE_RECEIVE_VOICE:
                return R.layout.chat_item_receive_voice;
            case TYPE_RECEIVE_TEXT:
                return R.layout.chat_item_receive_text;
            default:
                return R.layout.chat_item_send_text;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message msg = mMsgList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Convert views are only reused within the same view type, so a view inflated here
            // matches this row's layout.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(getItemViewType(position)), parent, false);
            holder = new ViewHolder();
            holder.sendTime = (TextView) convertView.findViewById(R.id.send_time_txt);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture_iv);
            holder.voiceLength = (TextView) convertView.findViewById(R.id.voice_length_tv);
            holder.voice = convertView.findViewById(R.id.voice_fl);
            holder.fail = convertView.findViewById(R.id.fail_resend_ib);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //时间
        if (position == 0 || msg.getCreateTime() - mMsgList.get(position - 1).getCreateTime() > TIME_GAP) {
            holder.sendTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getCreateTime())));
            holder.sendTime.setVisibility(View.VISIBLE);
        } else {
            holder.sendTime.setVisibility(View.GONE);
        }
        // Only layouts that contain a fail_resend_ib view get a mark, so this view may be null.
        if (holder.fail != null) {
            holder.fail.setVisibility(failedIds.contains(msg.getId()) ? View.VISIBLE : View.GONE);
        }

        ContentType type = msg.getContentType();
        if (type == ContentType.image) {
            holder.picture.setImageBitmap(decodeThumbnail(((ImageContent) msg.getContent()).getLocalPath()));
        } else if (type == ContentType.voice) {
            final VoiceContent voice = (VoiceContent) msg.getContent();
            holder.voiceLength.setText(voice.getDuration() + "\"");
            // A new listener is attached on each bind to capture this row's voice content,
            // replacing any listener left from a recycled row.
            holder.voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(voice.getLocalPath());
                }
            });
        } else if (type == ContentType.file) {
            holder.content.setText(mContext.getString(R.string.jmessage_type_file) + ((FileContent) msg.getContent()).getFileName());
        } else {
            holder.content.setText(ExpressionManager.convertStringToFace(mContext, ((TextContent) msg.getContent()).getText()));
        }
        return convertView;
    }

    /**
     * 缩小到200像素左右显示
     */
    private Bitmap decodeThumbnail(String path) {
        // Reads only the bounds first, then doubles the sample size while halving again would
        // still leave a side of at least 200 px. For a 1000x800 image, halving to 500 and to 250
        // both pass, but 125 by 100 fails, so the sample is 4 and the bitmap is about 250x200.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 200 || options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void playVoice(String path) {
        // Only one clip plays at a time: any previous player is released before a new one is made.
        releasePlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | IllegalStateException e) {
            ToastUtils.showToast(mContext.getString(R.string.jmessage_voice_play_failed));
            releasePlayer();
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    static class ViewHolder {
        TextView sendTime;
        TextView content;
        ImageView picture;
        TextView voiceLength;
        View voice;
        View fail;
    }
}
