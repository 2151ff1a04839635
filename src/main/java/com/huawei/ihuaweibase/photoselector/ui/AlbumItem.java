/*
 * Row view for one album in the album list. The constructor inflates the layout once and caches
 * its four child views. update(AlbumModel) then fills those views from the model each time the row
 * is bound.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.photoselector.model.AlbumModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 相册列表的每一项
 */
public class AlbumItem extends LinearLayout {
    private ImageView ivAlbum;
    private ImageView ivIndex;
    private TextView tvName;
    private TextView tvCount;

    public AlbumItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_album, this, true);
        ivAlbum = (ImageView) findViewById(R.id.iv_album_la);
        ivIndex = (ImageView) findViewById(R.id.iv_index_la);
        tvName = (TextView) findViewById(R.id.tv_name_la);
        tvCount = (TextView) findViewById(R.id.tv_count_la);
    }

    public void update(AlbumModel album) {
        ImageLoader.getInstance().displayImage("file://" + album.getRecentPhoto(), ivAlbum);
        tvName.setText(album.getName());
        tvCount.setText(getContext().getString(R.string.album_count, album.getCount()));
        ivIndex.setVisibility(album.isCheck() ? View.VISIBLE : View.GONE);
    }
}
