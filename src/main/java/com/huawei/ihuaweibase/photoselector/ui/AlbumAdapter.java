/*
 * Binds album models to reusable AlbumItem rows and, on a tap, switches the selector to that
 * album. The tap hides the album list, shows the album name in the given TextView, asks
 * PhotoSelectorActivity to refresh for that bucket and moves the single check mark to the tapped
 * album.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.ihuaweibase.photoselector.model.AlbumModel;

import java.util.List;

/**
 * 选择目录的Listview的适配器实现类
 */
public class AlbumAdapter extends MBaseAdapter<AlbumModel> {

	PhotoSelectorActivity selector;
	TextView tvAlbum;

	public AlbumAdapter(Context context, List<AlbumModel> models, TextView tv) {
		super(context, models);

		// The context must be a PhotoSelectorActivity, or this cast throws.
		selector = (PhotoSelectorActivity) context;
		tvAlbum = tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItem ai = null;
		if (convertView == null) {
			ai = new AlbumItem(context);
			convertView = ai;
		} else {
			ai = (AlbumItem) convertView;
		}

		final AlbumModel model = models.get(position);

		ai.update(model);
		// The listener is set on every bind because a recycled row would otherwise keep the model
		// of an earlier position.
		ai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selector.hideAlbum();
				tvAlbum.setText(model.getName());
				selector.setRefreshScreen(model.getName());

				// Every album is unchecked before the tapped one is checked, so exactly one ends
				// checked; notifyDataSetChanged then redraws the rows.
				for (AlbumModel am : models) {
					am.setCheck(false);
				}
				model.setCheck(true);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
