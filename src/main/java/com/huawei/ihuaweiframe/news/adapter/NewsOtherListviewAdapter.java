/*
 * Binds forum-style news items into rows of the news_fragmentlistview_item2 layout, giving the
 * BasicAdapter base class a layout id, a holder built from each row view and a per-row bind step.
 * Each bindView first releases and hides all four image slots. It then sets the title color from a
 * stored click flag, fills the text fields, and shows images according to the item's attachment
 * count. A single attachment goes in slot 1 with a right inset beside it, while two or more go in
 * slots 2 to 4.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.news.entity.NewsCommentInfoAttachEntity;
import com.huawei.ihuaweimodel.news.entity.NewsOtherlistcontentEtity;

public class NewsOtherListviewAdapter extends
		BasicAdapter<NewsOtherlistcontentEtity, NewsOtherListviewAdapter.Viewhodler> {

	public NewsOtherListviewAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemViewLayoutId() {
		return R.layout.news_fragmentlistview_item2;
	}

	@Override
	protected void bindView(int position, NewsOtherlistcontentEtity object, Viewhodler viewhodler) {
		// Holder views are reused across items, so every image slot is cleared and hidden before
		// binding; without this a row could keep pictures or visibility from the item it showed
		// before.
		imageGone(viewhodler);

		// The read-state key is the item's tid followed by "forum"; only the exact string "true"
		// selects the newsclicked color, and any other value falls back to newsinfo_black.
		if (SharePreferenceManager.getIsClick(context, object.getTid() + "forum").equals("true")) {
			viewhodler.listviewItemTitletextOther.setTextColor(context.getResources().getColor(R.color.newsclicked));
		} else {
			viewhodler.listviewItemTitletextOther.setTextColor(context.getResources().getColor(R.color.newsinfo_black));
		}
		viewhodler.listviewItemTitletextOther.setText(object.getTitle());
		// A null mask name clears the type view's text.
		if (object.getMaskName() != null) {
			viewhodler.typeOther.setText(object.getMaskName());
		} else {
			viewhodler.typeOther.setText("");
		}
		viewhodler.browserOther.setText(object.getViewCount());
		viewhodler.timeOther.setText(object.getcTime());
		if (object.getAttach() != null && object.getAttach().size() > 0) {// 兼容无图的情况
			// Padding is zeroed first so rows with two or more images drop the 90dp right inset
			// that a recycled single-image row may have set.
			viewhodler.bottomLinearlayoutOther.setPadding(0, 0, 0, 0);
			viewhodler.listviewItemTitletextOther.setPadding(0, 0, 0, 0);
			if (object.getAttach().size() == 1) {
				viewhodler.listviewItemImage1Other.setVisibility(View.VISIBLE);
				// The 90dp inset is converted to pixels with the display density from
				// App.getContext(), e.g. 180 px at density 2.0, keeping the title and bottom bar
				// clear of image slot 1.
				viewhodler.bottomLinearlayoutOther.setPadding(0, 0, (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 90.0F, App.getContext()
								.getResources().getDisplayMetrics()), 0);
				viewhodler.listviewItemTitletextOther.setPadding(0, 0, (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 90.0F, App.getContext()
								.getResources().getDisplayMetrics()), 0);

				CommonUtil.showImage(context, object.getAttach().get(0).getDownload(),
						viewhodler.listviewItemImage1Other);
			} else if (object.getAttach().size() == 2) {
				viewhodler.listviewItemImage2Other.setVisibility(View.VISIBLE);
				CommonUtil.showImage(context, object.getAttach().get(0).getDownload(),
						viewhodler.listviewItemImage2Other);

				viewhodler.listviewItemImage3Other.setVisibility(View.VISIBLE);
				CommonUtil.showImage(context, object.getAttach().get(1).getDownload(),
						viewhodler.listviewItemImage3Other);
			} else if (object.getAttach().size() >= 3) {
				viewhodler.listviewItemImage2Other.setVisibility(View.VISIBLE);
				CommonUtil.showImage(context, object.getAttach().get(0).getDownload(),
						viewhodler.listviewItemImage2Other);

				viewhodler.listviewItemImage3Other.setVisibility(View.VISIBLE);
				CommonUtil.showImage(context, object.getAttach().get(1).getDownload(),
						viewhodler.listviewItemImage3Other);

				viewhodler.listviewItemImage4Other.setVisibility(View.VISIBLE);
				CommonUtil.showImage(context, object.getAttach().get(2).getDownload(),
						viewhodler.listviewItemImage4Other);
			}
		} else {
			// A null or empty attachment list shows no image and gets zero padding, so the title
			// spans the full row width.
			viewhodler.listviewItemImage1Other.setVisibility(View.GONE);
			viewhodler.bottomLinearlayoutOther.setPadding(0, 0, 0, 0);
			viewhodler.listviewItemTitletextOther.setPadding(0, 0, 0, 0);
		}

	}

	/**
	 * Releases each image through CommonUtil before hiding it; bindView calls this first so that
	 * only the slots it picks afterwards end up visible.
	 */
	private void imageGone(Viewhodler viewhodler) {
		CommonUtil.releaseImageView(viewhodler.listviewItemImage1Other);
		CommonUtil.releaseImageView(viewhodler.listviewItemImage2Other);
		CommonUtil.releaseImageView(viewhodler.listviewItemImage3Other);
		CommonUtil.releaseImageView(viewhodler.listviewItemImage4Other);
		viewhodler.listviewItemImage1Other.setVisibility(View.GONE);
		viewhodler.listviewItemImage2Other.setVisibility(View.GONE);
		viewhodler.listviewItemImage3Other.setVisibility(View.GONE);
		viewhodler.listviewItemImage4Other.setVisibility(View.GONE);

	}

	@Override
	protected Viewhodler loadHolder(View v) {
		return new Viewhodler(v);
	}

	class Viewhodler {
		@ViewInject(R.id.listview_item_titletext)
		private TextView listviewItemTitletextOther;
		@ViewInject(R.id.listview_item_image1)
		private ImageView listviewItemImage1Other;
		@ViewInject(R.id.bottom_linearlayout)
		private LinearLayout bottomLinearlayoutOther;
		@ViewInject(R.id.type)
		private TextView typeOther;
		@ViewInject(R.id.browser)
		private TextView browserOther;
		@ViewInject(R.id.time)
		private TextView timeOther;

		@ViewInject(R.id.listview_item_image2)
		private ImageView listviewItemImage2Other;
		@ViewInject(R.id.listview_item_image3)
		private ImageView listviewItemImage3Other;
		@ViewInject(R.id.listview_item_image4)
		private ImageView listviewItemImage4Other;

		public Viewhodler(View v) {
			IOCUtils.inject(this, v);
		}
	}
}
