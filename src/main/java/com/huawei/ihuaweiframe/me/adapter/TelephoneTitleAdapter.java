/*
 * Lists TelephoneTitleEntity values with a single name view per row. The row layout is reused from
 * the school list item, so its view id carries that layout's name. Each entity's NameCN value is
 * written into that view.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.TelephoneTitleEntity;

public class TelephoneTitleAdapter extends BasicAdapter<TelephoneTitleEntity, TelephoneTitleAdapter.ViewHolder>{
    public TelephoneTitleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.activity_school_listview_item;
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(int position, TelephoneTitleEntity telephoneTitle, ViewHolder h) {
        h.name.setText(telephoneTitle.getNameCN());
    }

    class ViewHolder{
        @ViewInject(R.id.tv_activity_school_listview_item_name)
        TextView name;
        public ViewHolder(View v){
            IOCUtils.inject(this, v);
        }
    }
}
