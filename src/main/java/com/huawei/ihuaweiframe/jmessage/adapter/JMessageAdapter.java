package com.huawei.ihuaweiframe.jmessage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.entity.JmessageEntity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 会话列表适配器：置顶、草稿、未读数
 */
public class JMessageAdapter extends BasicAdapter<JmessageEntity, JMessageAdapter.ViewHolder> {

    /**
     * 列表顺序变化后，需要更新侧滑菜单的标题
     */
    public interface NeedUpdateMenu {
        void needUpdateMenu();
    }

    private List<String> topList;
    private Map<String, String> draftMap = new HashMap<>();
    private NeedUpdateMenu needUpdateMenu;

    public JMessageAdapter(Context context, List<String> topList) {
        super(context);
        this.topList = topList;
    }

    public void setNeedUpdateMenu(NeedUpdateMenu needUpdateMenu) {
        this.needUpdateMenu = needUpdateMenu;
    }

    public void setTopList(List<String> topList) {
        this.topList = topList;
    }

    /**
     * 收到新消息的会话移到前面：置顶的放到最前，其他的放到置顶会话之后
     */
    public void setToTop(JmessageEntity conv) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getId().equals(conv.getId())) {
                datas.remove(i);
                break;
            }
        }
        if (topList.contains(conv.getId())) {
            datas.add(0, conv);
        } else {
            int index = 0;
            while (index < datas.size() && topList.contains(datas.get(index).getId())) {
                index++;
            }
            datas.add(index, conv);
        }
        notifyDataSetChanged();
        if (needUpdateMenu != null) {
            needUpdateMenu.needUpdateMenu();
        }
    }

    public String getDraft(String convId) {
        return draftMap.get(convId);
    }

    public void putDraftToMap(String convId, String draft) {
        draftMap.put(convId, draft);
    }

    public void delDraftFromMap(String convId) {
        draftMap.remove(convId);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.message_item;
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindView(int position, JmessageEntity conv, final ViewHolder holder) {
        //置顶的会话换个底色
        holder.itemView.setBackgroundResource(topList.contains(conv.getId())
                ? R.color.jmessage_top_item_bg : R.color.jmessage_item_bg);

        holder.ivLeftMessage.setImageResource(R.mipmap.jmessage_head_default);
        String title = conv.getTitle();
        if (conv.getType() == ConversationType.single) {
            final UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            String markName = SharePreferenceManager.getMarkName(context, userInfo.getUserName());
            if (!TextUtils.isEmpty(markName)) {
                title = markName;
            } else if (!TextUtils.isEmpty(userInfo.getNickname())) {
                title = userInfo.getNickname();
            }
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                holder.ivLeftMessage.setTag(userInfo.getUserName());
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        if (status == 0 && userInfo.getUserName().equals(holder.ivLeftMessage.getTag())) {
                            holder.ivLeftMessage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
        holder.tvTitleMessage.setText(title);

        String draft = draftMap.get(conv.getId());
        if (!TextUtils.isEmpty(draft)) {
            holder.tvPreviewMessage.setText(Html.fromHtml("<font color='#e53935'>"
                    + context.getString(R.string.jmessage_draft) + "</font>" + TextUtils.htmlEncode(draft)));
        } else {
            holder.tvPreviewMessage.setText(getPreview(conv.getLastMsg()));
        }
        holder.tvTimeMessage.setText(conv.getLastMsg() == null ? "" : formatTime(conv.getLastMsgDate()));

        //未读数，或者被标记为未读
        if (conv.getUnReadMsgCnt() > 0) {
            holder.tvUnreadCountMessage.setText(conv.getUnReadMsgCnt() > 99 ? "99+" : String.valueOf(conv.getUnReadMsgCnt()));
            holder.tvUnreadCountMessage.setVisibility(View.VISIBLE);
        } else if (SharedPreferencesUtil.getBoolean(context, conv.getId() + "isread")) {
            holder.tvUnreadCountMessage.setText("");
            holder.tvUnreadCountMessage.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnreadCountMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 最后一条消息的预览文字
     */
    private String getPreview(Message msg) {
        if (msg == null) {
            return "";
        }
        switch (msg.getContentType()) {
            case text:
                return ((TextContent) msg.getContent()).getText();
            case image:
                return context.getString(R.string.jmessage_type_image);
            case voice:
                return context.getString(R.string.jmessage_type_voice);
            case file:
                return context.getString(R.string.jmessage_type_file);
            default:
                return "";
        }
    }

    private String formatTime(long time) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return new SimpleDateFormat(day.equals(today) ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    class ViewHolder {
        View itemView;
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

        public ViewHolder(View convertView) {
            itemView = convertView;
            IOCUtils.inject(this, convertView);
        }
    }
}
