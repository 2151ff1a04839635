/*
 * Binds each NewsImageEntity's name to a row of news_activitylistview_item, whose holder fields
 * are filled from their annotations. The underline under the last row is hidden, so lines appear
 * only between rows.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

public class NewsActivityListviewAdapter extends BasicAdapter<NewsImageEntity, NewsActivityListviewAdapter.Viewhodler> {

	public NewsActivityListviewAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemViewLayoutId() {
		return R.layout.news_activitylistview_item;
	}

	@Override
	protected void bindView(int position, NewsImageEntity object, Viewhodler viewhodler) {

		// Shown first so that a row view previously bound as the last row shows its underline
		// again at another position.
		viewhodler.view.setVisibility(View.VISIBLE);
		viewhodler.text.setText(object.getName());
		// Compares against the adapter's current data size, so the last row is hidden after each
		// update of the data.
		if (position == datas.size() - 1) {

			viewhodler.view.setVisibility(View.GONE);
		}
	}

	class Viewhodler {
		@ViewInject(R.id.news_activity_textview)
		private TextView text;
		@ViewInject(R.id.underline)
		private View view;

		public Viewhodler(View v) {

			// Fills the annotated text and underline fields from the row view.
			IOCUtils.inject(this, v);

		}

	}

	@Override
	protected Viewhodler loadHolder(View v) {

		return new Viewhodler(v);
	}

}
