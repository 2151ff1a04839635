/*
 * Supplies the grid's item views for a list of Community entities, each inflated from
 * community_layout_item. loadHolder wraps a new item view in a ViewHolder whose annotated
 * TextViews are filled by injection. bindView then writes the community name, member count and
 * topic count into that holder for each position.
 */
package com.huawei.ihuaweiframe.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.community.entity.Community;

/**
 * gridview的适配器
 */
public class PullGridViewAdapter extends BasicAdapter<Community, PullGridViewAdapter.ViewHolder>{
    public PullGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.community_layout_item;
    }

    @Override
    protected void bindView(int position, Community entity, ViewHolder holder) {
        holder.tvCommunityName.setText(entity.getMCommunity());
        // Concatenating with a string makes the count text, so setText shows the number itself; an
        // int passed directly would be read as a string resource id.
        holder.tvMemberNum.setText(""+entity.getMemberNum());
        //讨论数
        holder.tvTopicNum.setText(""+entity.getTopicNum());
    }

    @Override
    protected ViewHolder loadHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder{
        @ViewInject(R.id.tv_community_name)
        TextView tvCommunityName;

        @ViewInject(R.id.tv_topic_num)
        TextView tvTopicNum;

        @ViewInject(R.id.tv_member_num)
        TextView tvMemberNum;

        public ViewHolder(View view) {
            // Fills the three annotated TextView fields by looking up their ids inside the given
            // item view.
            IOCUtils.inject(this,view);
        }
    }
}
