/*
 * Lists CodeNameEntity items as rows that show only the entity's name. The base adapter gets a row
 * layout, a holder whose single TextView is injected by its view id, and a bind step that copies
 * getName into that view.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

public class CodeNameAdapter extends BasicAdapter<CodeNameEntity,CodeNameAdapter.ViewHolder> {
    public CodeNameAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.activity_school_listview_item;
    }

    @Override
    protected void bindView(int position, CodeNameEntity school, ViewHolder h) {
        h.name.setText(school.getName());
    }
    class ViewHolder{
        @ViewInject(R.id.tv_activity_school_listview_item_name)
        TextView name;
        public ViewHolder(View v) {
            // Fills the name field through its @ViewInject id from the row view v.
            IOCUtils.inject(this,v);
        }
    }
}
