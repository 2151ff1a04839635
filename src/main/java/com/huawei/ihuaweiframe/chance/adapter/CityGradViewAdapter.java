/*
 * Shows plain city-name strings, one per item, using a holder whose single text view IOCUtils
 * injects from the item layout.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class CityGradViewAdapter extends BasicAdapter<String, CityGradViewAdapter.ViewHorder> {

    public CityGradViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.city_adapter_item;
    }

    /**
     * Each bind overwrites the item text with the string at that position, so a reused view never
     * keeps an earlier city.
     */
    @Override
    protected void bindView(int position, String object, ViewHorder viewHorder) {
        viewHorder.tvCityItem.setText(object);
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    class ViewHorder {
        @ViewInject(R.id.tv_city_item)
        TextView tvCityItem;

        public ViewHorder(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
