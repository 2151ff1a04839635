/*
 * Binds grid cells, each with a text label and a local image. The cell whose text is exactly
 * "Item8" gets the "more" image and every other cell gets the default one. No image is loaded from
 * the network; only the label comes from the item.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.news.entity.GridViewItemEntity;

public class NewsGridviewAdapter extends BasicAdapter<GridViewItemEntity, NewsGridviewAdapter.Viewhodler> {

    public NewsGridviewAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemViewLayoutId() {
        return R.layout.news_fragmentgridview_item;
    }

    @Override protected void bindView(int i, GridViewItemEntity model, Viewhodler viewHodler) {
        // getText() must not be null, since equals is called on it directly.
        if (model.getText().equals("Item8")) {
            viewHodler.imageview.setImageResource(R.mipmap.error_gridview_item_more);
        } else {
            viewHodler.imageview.setImageResource(R.mipmap.error_gridview_item);
        }
        viewHodler.text.setText(model.getText());
    }

    @Override protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    class Viewhodler {
        @ViewInject(R.id.gridview_item_image)
        private ImageView imageview;

        @ViewInject(R.id.gridview_item_textview)
        private TextView text;

        public Viewhodler(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
