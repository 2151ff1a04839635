/*
 * Feeds images to an infinite carousel pager. getItemCount reports the list size. getView builds
 * or reuses a full-size, center-cropped ImageView for a position and loads its picture through
 * CommonUtil.showImage. update replaces the whole list and notifies the pager.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfinitePagerAdapter;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 *
 * @Package com.huawei.ihuaweiframe.chance.adapter
 * @ClassName: PictrueAdapter
 */
public class PictrueAdapter extends InfinitePagerAdapter {


    private Context context;
    /**
     * Owned by the adapter: update copies the caller's entries into it, so later changes to the
     * caller's list do not show here.
     */
    private List<NewsImageEntity> list;

    public PictrueAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHorder viewHorder;
        // A new view stores its holder as its tag, and a recycled view returns that holder, which
        // skips the layout setup.
        if (view == null) {
            viewHorder = new ViewHorder();
            view = new ImageView(container.getContext());
            viewHorder.imageView = (ImageView) view;
            viewHorder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewHorder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(viewHorder);
        } else {
            viewHorder = (ViewHorder) view.getTag();
        }
        CommonUtil.showImage(context, list.get(position).getImgUrl(), viewHorder.imageView);
        return view;
    }

    public void update(List<NewsImageEntity> urlList) {
        list.clear();
        list.addAll(urlList);
        // The pager is notified after the list is refilled, so getItemCount already reports the
        // new size.
        this.notifyDataSetChanged();
    }

    class ViewHorder {
        private ImageView imageView;
    }
}
