/*
 * Renders the same news items as NewsOtherListviewAdapter through a plain BaseAdapter, using a
 * separate layout per image count instead of toggling visibility. getItemViewType maps each item
 * to type 0 to 3 from its attachment count. When no recycled view is given, getView inflates the
 * matching news_fragmentlistview_item_N layout and caches its views in a ViewHolder tag. It then
 * binds the title color, the text fields and the images for that type. Because getViewTypeCount
 * reports four types, a recycled view always belongs to the same type, so its layout is reused
 * without checks.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.news.entity.NewsOtherlistcontentEtity;

import java.util.List;

public class NewsmListviewAdapter extends BaseAdapter {
	/**
	 * Holds the list reference passed to the constructor; getCount, getItem and getView all read
	 * it directly.
	 */
	List<NewsOtherlistcontentEtity> mList;
	private Context context;

	public NewsmListviewAdapter(Context context, List<NewsOtherlistcontentEtity> mList) {
		this.context = context;
		this.mList = mList;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NewsOtherlistcontentEtity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 类型取值 0..3，超过三张图按三张图处理
		if (mList.get(position).getAttach() == null) {
			return 0;
		}
		// An empty attachment list also yields type 0, since size 0 gives min(0, 3) = 0, so it
		// shares the text-only layout with a null list.
		return Math.min(mList.get(position).getAttach().size(), 3);
	}

	@Override
	public int getViewTypeCount() {
		// Has to exceed the largest value getItemViewType returns, which is 3.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Each type inflates its own layout and looks up only the image views that layout has;
			// the holder's other image fields stay null.
			if (type == 0) {
				convertView = View.inflate(context, R.layout.news_fragmentlistview_item_0, null);
				initCommonView(viewHolder, convertView);
			} else if (type == 1) {
				convertView = View.inflate(context, R.layout.news_fragmentlistview_item_1, null);
				initCommonView(viewHolder, convertView);
				viewHolder.listviewItemImage1 = (ImageView) convertView.findViewById(R.id.listview_item_image1);
			} else if (type == 2) {
				convertView = View.inflate(context, R.layout.news_fragmentlistview_item_2, null);
				initCommonView(viewHolder, convertView);

				viewHolder.listviewItemImage2 = (ImageView) convertView.findViewById(R.id.listview_item_image2);
				viewHolder.listviewItemImage3 = (ImageView) convertView.findViewById(R.id.listview_item_image3);
			} else if (type == 3) {
				convertView = View.inflate(context, R.layout.news_fragmentlistview_item_3, null);
				initCommonView(viewHolder, convertView);
				viewHolder.listviewItemImage2 = (ImageView) convertView.findViewById(R.id.listview_item_image2);
				viewHolder.listviewItemImage3 = (ImageView) convertView.findViewById(R.id.listview_item_image3);
				viewHolder.listviewItemImage4 = (ImageView) convertView.findViewById(R.id.listview_item_image4);
			}
			convertView.setTag(viewHolder);
		} else {
			// A recycled view comes from the same type, so its tag holds a holder with the image
			// fields this type needs.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Same read-state rule as the other adapter: the key is tid plus "forum", and only "true"
		// picks the clicked color.
		if (SharePreferenceManager.getIsClick(context, mList.get(position).getTid() + "forum").equals("true")) {
			viewHolder.listviewItemTitletext.setTextColor(context.getResources().getColor(R.color.newsclicked));
		} else {
			viewHolder.listviewItemTitletext.setTextColor(context.getResources().getColor(R.color.newsinfo_black));
		}
		viewHolder.listviewItemTitletext.setText(mList.get(position).getTitle());
		if (mList.get(position).getMaskName() != null) {
			viewHolder.type.setText(mList.get(position).getMaskName());
		} else {
			viewHolder.type.setText("");
		}
		viewHolder.browser.setText(mList.get(position).getViewCount());
		viewHolder.time.setText(mList.get(position).getcTime());
		// Only type 1 uses slot 1; type 3 fills slots 2 to 4 from the first three attachments.
		if (type == 1) {
			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(0).getDownload(),
					viewHolder.listviewItemImage1);
		} else if (type == 2) {

			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(0).getDownload(),
					viewHolder.listviewItemImage2);
			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(1).getDownload(),
					viewHolder.listviewItemImage3);
		} else if (type == 3) {
			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(0).getDownload(),
					viewHolder.listviewItemImage2);
			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(1).getDownload(),
					viewHolder.listviewItemImage3);
			CommonUtil.showImage(context,
					mList.get(position).getAttach().get(2).getDownload(),
					viewHolder.listviewItemImage4);

		}
		return convertView;
	}

	/**
	 * 加载布局
	 * 
	 * @param viewHolder
	 * @param convertView
	 */
	private void initCommonView(ViewHolder viewHolder, View convertView) {
		// Finds the four text views that every layout type shares; each type calls this before
		// looking up its own image views.
		viewHolder.listviewItemTitletext = (TextView) convertView.findViewById(R.id.listview_item_titletext);
		viewHolder.type = (TextView) convertView.findViewById(R.id.type);
		viewHolder.browser = (TextView) convertView.findViewById(R.id.browser);
		viewHolder.time = (TextView) convertView.findViewById(R.id.time);
	}

	class ViewHolder {
		private TextView listviewItemTitletext;
		private TextView type;
		private TextView browser;
		private TextView time;
		private ImageView listviewItemImage1;
		private ImageView listviewItemImage2;
		private ImageView listviewItemImage3;
		private ImageView listviewItemImage4;
	}
}
