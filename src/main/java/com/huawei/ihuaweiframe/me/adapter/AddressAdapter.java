/*
 * Shows CodeNameEntity rows, each with the entity's name and an image whose visibility one
 * constructor flag fixes for the whole adapter. The overrides give the base adapter three things:
 * a row layout id, a ViewHolder built from a row view by annotation injection, and the step that
 * binds one entity into that holder.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

public class AddressAdapter extends BasicAdapter<CodeNameEntity,AddressAdapter.ViewHolder>{
    /**
     * Set once in the constructor. True makes every row's image VISIBLE; false makes it INVISIBLE,
     * so the image still takes up its space in the row.
     */
    private boolean isShowImage;

    public AddressAdapter(Context context, boolean isShowImage) {
        super(context);
        this.isShowImage=isShowImage;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.fragment_address_listview_item;
    }

    @Override
    protected void bindView(int position, CodeNameEntity school, ViewHolder h) {
        h.name.setText(school.getName());
        if(isShowImage){
            h.iv.setVisibility(View.VISIBLE);
        }else{
            h.iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }
    class ViewHolder{
        @ViewInject(R.id.tv_fragment_address_listview_item_name)
        TextView name;
        @ViewInject(R.id.iv_fragment_address_listview_item_iv)
        ImageView iv;

        public ViewHolder(View v) {
            // The @ViewInject annotations tie name and iv to their view ids; inject is called with
            // this holder and the row view.
            IOCUtils.inject(this,v);
        }
    }
}
