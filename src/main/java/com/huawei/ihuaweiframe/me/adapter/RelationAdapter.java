/*
 * Lists LoveEntity values in relation_item rows, one text view per row. It shows each entity's
 * Chinese display name. The base adapter is given the layout id, a holder for each row view, and a
 * bind step.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.LoveEntity;

public class RelationAdapter extends BasicAdapter<LoveEntity, RelationAdapter.ViewHolder> {
    public RelationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.relation_item;
    }

    @Override
    protected void bindView(int position, LoveEntity object, ViewHolder viewHolder) {
        viewHolder.tvRelation.setText(object.getDisplayNameCn());
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        @ViewInject(R.id.tv_relation)
        TextView tvRelation;
        public ViewHolder(View view){
            IOCUtils.inject(this,view);
        }
    }
}
