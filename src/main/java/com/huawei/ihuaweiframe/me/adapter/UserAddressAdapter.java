/*
 * Binds a list of CodeNameEntity items to rows of me_address_item_layout, showing only each item's
 * name in the tv_country text view. The base adapter asks getItemViewLayoutId for the row layout,
 * builds one ViewHolder per row view through loadHolder, and calls bindView with the item at each
 * position.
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

public class UserAddressAdapter extends BasicAdapter<CodeNameEntity, UserAddressAdapter.ViewHolder> {

    public UserAddressAdapter(Context context){
        super(context);
    }
    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_address_item_layout;
    }

    @Override
    protected void bindView(int position, CodeNameEntity countryEntity, ViewHolder viewHolder) {
        viewHolder.countryTV.setText(countryEntity.getName());
    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder{

        @ViewInject(R.id.tv_country)
        private TextView countryTV;

        public ViewHolder(View v){
            // countryTV is only ever assigned by this injection from its ViewInject id, so
            // bindView relies on this call having run.
            IOCUtils.inject(this,v);
        }
    }
}
