/*
 * Shows plain city-name strings, one per row, using a holder whose text view IOCUtils injects from
 * the row layout.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class CityAdapter extends BasicAdapter<String, CityAdapter.ViewHorder> {
    public CityAdapter(Context context) {
        super(context);
    }

    /**
     * Each bind replaces the row text with the string at that position, so a recycled row never
     * shows a stale name.
     */
    @Override
    protected void bindView(int position, String object, ViewHorder viewHorder) {
        viewHorder.textView.setText(object);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.change_city_item;
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    class ViewHorder{
        @ViewInject(R.id.change_tv_city)
        TextView textView;
        public ViewHorder(View view){
            IOCUtils.inject(this,view);
        }
    }
}
