/*
 * Shows report options from ReportEntity items in report_listview_item rows, supplying the
 * BasicAdapter layout, holder and bind hooks.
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
import com.huawei.ihuaweimodel.news.entity.ReportEntity;

public class ReportListviewAdapter extends
		BasicAdapter<ReportEntity, ReportListviewAdapter.Viewhodler> {

	public ReportListviewAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemViewLayoutId() {
		return R.layout.report_listview_item;
	}

	@Override
	protected void bindView(int position, ReportEntity object, Viewhodler viewhodler) {
		viewhodler.textview.setText(object.getContent());
		// The image's selected state is set from the entity's isselector flag on every bind, so a
		// recycled row always takes the flag of the item it now shows.
		viewhodler.image.setSelected(object.isselector());
	}

	@Override
	protected Viewhodler loadHolder(View v) {
		return new Viewhodler(v);
	}

	class Viewhodler {
		@ViewInject(R.id.textview)
		private TextView textview;
		@ViewInject(R.id.image)
		private ImageView image;

		public Viewhodler(View v) {
			IOCUtils.inject(this, v);
		}
	}
}
