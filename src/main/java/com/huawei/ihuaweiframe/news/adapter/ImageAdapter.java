/*
 * Provides one full-size, center-cropped image page per NewsImageEntity to an infinite pager. Each
 * page's click handler opens either a meeting screen or a news page. Clicks are throttled through
 * a shared timestamp.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfinitePagerAdapter;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

import java.util.List;

public class ImageAdapter extends InfinitePagerAdapter {
	private Context context;

	private List<NewsImageEntity> list;
	/**
	 * When 1, a click on the first page can open the meeting screen instead of a news page.
	 */
	private int type;

	public ImageAdapter(Context context, List<NewsImageEntity> list, int type) {

		this.list = list;
		this.context = context;
		this.type = type;

	}

	class ViewHorder {

		ImageView imageView;

	}

	@Override
	public int getItemCount() {

		return list.size();
	}

	/**
	 * Shared by every page's listener, so the one-second throttle applies across the whole pager
	 * rather than per image.
	 */
	private long lastClick;

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		ViewHorder viewHorder = new ViewHorder();

		// A new view gets its ImageView stored as its tag so a reused view can hand it back
		// without rebuilding.
		if (convertView == null) {

			viewHorder = new ViewHorder();

			viewHorder.imageView = new ImageView(context);
			viewHorder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			viewHorder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView = viewHorder.imageView;

			convertView.setTag(viewHorder);
		} else {

			viewHorder = (ViewHorder) convertView.getTag();

		}

		// The image is requested on each bind, because a reused view may have shown a different
		// entry.
		CommonUtil.showImage(context, list.get(position).getImgUrl(), viewHorder.imageView);

		viewHorder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click counts only if more than 1000 ms have passed since the last accepted
				// one; clicks at 0, 500 and 1200 ms after an accepted click are ignored, ignored
				// and accepted.
				if (System.currentTimeMillis() - lastClick > 1000) {
					lastClick = System.currentTimeMillis();
					// Only a user who is neither a guest nor a W3 account, clicking page 0 when
					// type is 1, gets the meeting screen; all other clicks open news.
					if (type == 1 && position == 0 && !SharePreferenceManager.isGuest(context)
							&& !SharePreferenceManager.isW3Account(context)) {

						OpenActivity.getInstance().openMeMeetActivity(context, list.get(0).getImgUrl(), list.get(0).getName());
					} else {
						// The news id is extracted from the entry's URL and passed with the
						// entry's type.
						OpenActivity.getInstance().openNewsActivity(CommonUtil.getTid(list.get(position).getUrl()),
								list.get(position).getType(), context, false);
					}
				}
			}
		});

		return convertView;
	}

}
