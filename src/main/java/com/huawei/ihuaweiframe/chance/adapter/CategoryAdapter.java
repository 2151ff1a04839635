/*
 * Binds talent-category entries into single text rows for a popup list, showing each entry's name
 * in a colour chosen by its select flag. The caller owns the entries and their flags and the
 * adapter only reflects them, so a changed flag shows after a data-set refresh.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.TalenteEntity;

/**
 * 人才类型adapter
 * @Package com.huawei.ihuaweiframe.chance.adapter
 * @ClassName: CategoryAdapter
 */
public class CategoryAdapter extends BasicAdapter<TalenteEntity, CategoryAdapter.ViewHorder> {
    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.society_popu_tv_item;
    }

    @Override
    protected void bindView(int position, TalenteEntity object, ViewHorder viewHorder) {
        viewHorder.tvSocietyItem.setText(object.getName());
        // Both branches set a colour, so a recycled row never keeps the previous entry's
        // highlight.
        if (object.isSelect()){
            viewHorder.tvSocietyItem.setTextColor(Color.parseColor("#6e91e1"));
        }else {
            viewHorder.tvSocietyItem.setTextColor(Color.parseColor("#212121"));
        }
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }
    class ViewHorder{
        @ViewInject(R.id.tv_society_item)
        TextView tvSocietyItem;
        public ViewHorder(View view){
            IOCUtils.inject(this,view);
        }
    }
}
