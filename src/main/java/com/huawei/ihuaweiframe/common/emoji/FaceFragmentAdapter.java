/*
 * Binds one page of Expression entries to grid cells, each showing an icon and its code text from
 * the emoji_list_item layout. The icon side is computed once per adapter from the screen width and
 * density, then applied to each newly inflated cell. Recycled cells reuse a ViewHolder stored in
 * the view's tag.
 */
package com.huawei.ihuaweiframe.common.emoji;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

import java.util.List;

//item 也可直接使用grideitem布局
public class FaceFragmentAdapter extends BaseAdapter {
    Context context;
    List<Expression> expressionList;
    LayoutInflater lfInflater;
    private int iconwidth=0;

    public FaceFragmentAdapter(Context context, List<Expression> expressionList)
    {
        this.context = context;
        this.expressionList = expressionList;
        this.lfInflater = LayoutInflater.from(this.context);
        iconwidth = getIconWidth();
    }

    /**
     * Subtracts 42dp from the screen width, divides by 6 and caps the result at 60dp. At 1080 px
     * and density 3 this gives (1080 - 126) / 6 = 159, under the 180 cap; at 1440 px and density 2
     * it gives 226, capped to 120.
     */
    private int getIconWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = (int) ((displayMetrics.widthPixels - displayMetrics.density * 42) / 6);
        if (width > displayMetrics.density * 60) {//item宽度高度最大60,小于等于60
            width = (int) (displayMetrics.density * 60);
        }
        return width;
    }
    @Override
    public int getCount() {
        return expressionList.size();
    }

    @Override
    public Object getItem(int position) {
        return expressionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Expression exp = expressionList.get(position);
        ViewHolder holder;
        // The cast below requires iv_id to sit inside a LinearLayout in emoji_list_item; the size
        // is set only here, and recycled cells keep it.
        if(convertView==null)
        {
            convertView = lfInflater.inflate(R.layout.emoji_list_item, null);
            holder = new ViewHolder();
            holder.ivId = (ImageView) convertView.findViewById(R.id.iv_id);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.ivId.getLayoutParams();
            layoutParams.width=iconwidth;
            layoutParams.height=iconwidth;
            holder.ivId.setLayoutParams(layoutParams);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // -1 shows the chat_del icon and -2 a white blank cell; any other id is used as the icon's
        // background. The background is set on every bind, so a recycled cell never keeps an
        // earlier icon.
        if(exp.getDrableId() == -1){
            holder.ivId.setBackgroundResource(R.mipmap.chat_del);
        }
        else if(exp.getDrableId() == -2){
            holder.ivId.setBackgroundResource(R.color.white);
        }else{
            holder.ivId.setBackgroundResource(exp.getDrableId());
        }
        holder.tvId.setText(exp.getCode());
        return convertView;
    }
    class ViewHolder
    {
        ImageView ivId;
        TextView tvId;
    }

}
