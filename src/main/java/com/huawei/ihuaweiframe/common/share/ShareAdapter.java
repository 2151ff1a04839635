/*
 * Binds each ShareMode to one grid cell built from the share dialog item layout. BasicAdapter asks
 * for the layout id, wraps each inflated view in a Viewhodler, then calls bindView with the item
 * at each position to show that mode's icon and label.
 */
package com.huawei.ihuaweiframe.common.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;

/**
 * Class Description
 * <分享内容的适配器>
 */

public class ShareAdapter extends BasicAdapter<ShareMode, ShareAdapter.Viewhodler> {


    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.ihuawei_sharedialog_item;
    }

    @Override
    protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    @Override
    protected void bindView(int position, ShareMode _shareMode, Viewhodler _viewhodler) {
        // The mode carries resource ids rather than values, and the label id is resolved through
        // the application context's resources, not the adapter's context.
        _viewhodler.shareImage.setImageResource(_shareMode.getImageValue());
        _viewhodler.shareName.setText(App.getContext().getResources().getString(_shareMode.getStringValue()));
    }

    class Viewhodler {
        @ViewInject(R.id.share_image)
        private ImageView shareImage;
        @ViewInject(R.id.share_name)
        private TextView shareName;

        /**
         * Fills shareImage and shareName from the ids in their ViewInject annotations, so both are
         * set once the constructor returns.
         */
        public Viewhodler(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
