/*
 * Binds news list rows. Each row shows a title colored by a stored clicked flag, an optional
 * thumbnail, the module name, a formatted time and a visit count. The clicked flag is read from
 * shared preferences under a key built from the item's URL and type. Whether an image URL is
 * present decides both the thumbnail's visibility and the text padding.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.news.entity.NewsListContentEtity;

public class NewsListviewAdapter extends BasicAdapter<NewsListContentEtity, NewsListviewAdapter.Viewhodler> {

    public NewsListviewAdapter(Context context) {
        super(context);
    }

    @Override protected int getItemViewLayoutId() {
        return R.layout.news_fragmentlistview_item2;
    }

    @Override protected void bindView(int i, NewsListContentEtity model, Viewhodler viewHodler) {
        // The preference key is the tid taken from the item URL followed by the type. The title
        // turns to the clicked color only when the stored value is exactly "true".
        String isClick = SharePreferenceManager.getIsClick(context, CommonUtil.getTid(model.getUrl()) + model.getType());
        if (isClick.equals("true")) {
            viewHodler.listviewItemTitletext.setTextColor(context.getResources().getColor(R.color.newsclicked));
        } else {
            viewHodler.listviewItemTitletext.setTextColor(context.getResources().getColor(R.color.newsinfo_black));
        }
        viewHodler.listviewItemTitletext.setText(model.getName());
        // An empty image URL releases and hides the thumbnail and zeroes the paddings, so the text
        // uses the full width. Otherwise 90dp of right padding is reserved on both the title and
        // the bottom bar.
        if (model.getImgUrl().equals("")) {
            CommonUtil.releaseImageView(viewHodler.listviewItemImage1);
            viewHodler.listviewItemImage1.setVisibility(View.GONE);
            viewHodler.bottomLinearlayout.setPadding(0, 0, 0, 0);
            viewHodler.listviewItemTitletext.setPadding(0, 0, 0, 0);
        } else {
            viewHodler.listviewItemImage1.setVisibility(View.VISIBLE);
            CommonUtil.showImage(context, model.getImgUrl(), viewHodler.listviewItemImage1);
            viewHodler.bottomLinearlayout.setPadding(0, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, App.getContext().getResources().getDisplayMetrics()),
                    0);
            viewHodler.listviewItemTitletext.setPadding(0, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, App.getContext().getResources().getDisplayMetrics()),
                    0);
        }

        viewHodler.type.setText(model.getModuleName());
        // The times are second counts held as strings, and appending "000" turns them into
        // milliseconds, so "1500000000" becomes 1500000000000. cTime is preferred and mTime is the
        // fallback; a non-numeric value makes Long.valueOf throw.
        if (model.getcTime() != null) {
            viewHodler.time.setText(DateUtil.timeFormat(context, Long.valueOf(model.getcTime() + "000")));
        } else {
            viewHodler.time.setText(DateUtil.timeFormat(context, Long.valueOf(model.getmTime() + "000")));
        }
        viewHodler.browser.setText(model.getVisitCount());
    }

    @Override protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    class Viewhodler {
        @ViewInject(R.id.listview_item_titletext)
        private TextView listviewItemTitletext;

        @ViewInject(R.id.type)
        private TextView type;

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.browser)
        private TextView browser;

        @ViewInject(R.id.listview_item_image1)
        private ImageView listviewItemImage1;

        @ViewInject(R.id.bottom_linearlayout)
        private LinearLayout bottomLinearlayout;

        public Viewhodler(View view) {
            IOCUtils.inject(this, view);
        }
    }
}
