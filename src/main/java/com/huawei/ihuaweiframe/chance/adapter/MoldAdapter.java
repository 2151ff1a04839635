/*
 * Binds tag entries into selectable text items for a popup, one label per entry, with the selected
 * state taken from each entry.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.MoldEntity;

/**
 * 标签adapter
 *
 * @Package com.huawei.ihuaweiframe.chance.adapter
 * @ClassName: MoldAdapter
 */
public class MoldAdapter extends BasicAdapter<MoldEntity, MoldAdapter.ViewHolder> {
    public MoldAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.seciety_tag_item_popu;
    }

    @Override
    protected void bindView(int position, MoldEntity object, ViewHolder viewHolder) {
        viewHolder.tvTag.setText(object.getText());
        // The selected state is set on every bind from the entry's flag, so a recycled item shows
        // this entry's state. A toggled flag shows after a data-set refresh.
        viewHolder.tvTag.setSelected(object.isSelect());
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        @ViewInject(R.id.tv_tag_item)
        private TextView tvTag;

        public ViewHolder(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
