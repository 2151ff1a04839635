/*
 * Binds friend entries into list rows, each showing a circular avatar and a nickname. A letter
 * header appears only on the entry flagged as first of its letter group. The base adapter owns the
 * data list and calls getItemViewLayoutId, loadHolder and bindView. getPositionByWord scans the
 * same list so an index bar can jump to a letter.
 */
package com.huawei.ihuaweiframe.jmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.entity.ZFriend;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 好友列表：按首字母分组，显示头像和名称
 */
public class ContactsAdapter extends BasicAdapter<ZFriend, ContactsAdapter.ViewHolder> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.contact_item;
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindView(int position, ZFriend model, ViewHolder holder) {
        //设置首字母
        if (model.isFirst()) {
            holder.tvWordHead.setText(model.getLetter());
            holder.tvWordHead.setVisibility(View.VISIBLE);
        } else {
            holder.tvWordHead.setVisibility(View.GONE);
        }
        // The default avatar is set before any load because rows are recycled; without it, a row
        // with no image URL would keep the previous friend's picture.
        holder.ivCircle.setImageResource(R.mipmap.ico_default_user);
        if (!TextUtils.isEmpty(model.getTitleImg())) {
            ImageLoader.getInstance().displayImage(model.getTitleImg(), holder.ivCircle);
        }
        holder.tvName.setText(model.getNickName());
    }

    /**
     * 字母对应的第一条的位置，没有时返回-1
     */
    public int getPositionByWord(String word) {
        // A linear scan returns the first match: letters A, A, B give 2 for "B". The word must be
        // non-null because equals is called on it.
        for (int i = 0; i < datas.size(); i++) {
            if (word.equals(datas.get(i).getLetter())) return i;
        }
        return -1;
    }

    class ViewHolder {
        @ViewInject(R.id.tvWordHead)
        TextView tvWordHead;//首字母
        @ViewInject(R.id.ivCircle)
        CircleImageView ivCircle;//头像
        @ViewInject(R.id.tvName)
        TextView tvName;//名称

        public ViewHolder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
