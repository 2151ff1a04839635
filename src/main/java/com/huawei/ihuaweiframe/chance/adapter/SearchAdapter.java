/*
 * Shows search-history strings, each with a button that reports the row's position to a registered
 * delete listener. The adapter removes nothing itself: the listener's owner changes the data and
 * refreshes the list.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class SearchAdapter extends BasicAdapter<String, SearchAdapter.ViewHorder> {

    private OnDeleteItemListener onDeleteItemListener;

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(final int position, String object, ViewHorder viewHorder) {
        viewHorder.textView.setText(object);
        // A new click listener is attached on each bind and captures this bind's position, so a
        // recycled row reports its current index instead of the one it was first made for. With no
        // listener set, a tap does nothing.
        viewHorder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemListener != null)
                    onDeleteItemListener.onDeleteItem(position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.search_item;
    }

    @Override
    protected ViewHorder loadHolder(View v) {
        return new ViewHorder(v);
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    class ViewHorder {
        @ViewInject(R.id.iv_arrow)
        private ImageView ivArrow;
        @ViewInject(R.id.tv_search)
        private TextView textView;

        public ViewHorder(View view) {
            IOCUtils.inject(this, view);
        }
    }

    /**
     * Receives the index of the tapped row as it was at that row's last bind.
     */
    public interface OnDeleteItemListener {
        public void onDeleteItem(int position);
    }
}
