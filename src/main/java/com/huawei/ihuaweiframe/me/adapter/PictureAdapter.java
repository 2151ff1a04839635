/*
 * Grid adapter for the interview section. Cells are recycled through a ViewHolder, the icon and
 * title are bound by position, and each cell gets a click listener that passes its position to one
 * of five OpenActivity screens. The cell count follows titles, so images needs at least as many
 * entries.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;

/**
 * 我的面试九宫格：图标加标题，点击按位置进入应聘进度、我的Offer、入职办理、我的招聘会、常见问题。
 * titles 与 images 按位置一一对应。
 */
public class PictureAdapter extends BaseAdapter {

	private String[] titles;
	private int[] images;
	private Context context;
	/**
	 * 当前简历类型（0 校园，1 社会），各入口页面自己再读取
	 */
	private int recruitsType;

	public PictureAdapter(String[] titles, int[] images, Context context, int recruitsType) {
		this.titles = titles;
		this.images = images;
		this.context = context;
		this.recruitsType = recruitsType;
	}

	@Override
	public int getCount() {
		// A null titles array gives an empty grid.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent, with attach set to false, gives the cell the grid's
			// layout params without adding it twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_picture_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_picture_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: position 2 binds images[2] and titles[2].
		holder.image.setImageResource(images[position]);
		holder.title.setText(titles[position]);
		// A new listener is set on every bind, so a recycled cell opens the screen for its current
		// position, not the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(position);
			}
		});
		return convertView;
	}

	private void open(int position) {
		// The screen is chosen by position 0 to 4, not by title text, so reordering titles means
		// changing these cases. Positions above 4 do nothing.
		switch (position) {
		case 0:
			// 应聘进度
			OpenActivity.getInstance().openMeOfferActivity(context);
			break;
		case 1:
			// 我的Offer
			OpenActivity.getInstance().openMeAcceptOfferActivity(context);
			break;
		case 2:
			// 入职办理
			OpenActivity.getInstance().openWelcomeActivity(context);
			break;
		case 3:
			// 我的招聘会
			OpenActivity.getInstance().openMeJoinMeetActivity(context);
			break;
		case 4:
			// 常见问题
			OpenActivity.getInstance().openFAQActivity(context);
			break;
		default:
			break;
		}
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
	}
}
