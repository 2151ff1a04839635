/*
 * Lists Date entries by their registration date text and marks at most one row as selected with a
 * check image. The constructor finds the selected index once by matching each entry's date string
 * against the given time and keeps it in the public pos field. getView compares each position with
 * pos when it binds a row.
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
import com.huawei.ihuaweimodel.me.entity.Date;

import java.util.List;

public class DateOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Date> dates;
	/**
	 * -1 means no entry matched. If several entries match, the loop keeps the last one: dates
	 * "a","b","a" with time "a" give pos 2.
	 */
	public int pos = -1;
	public DateOrderAdapter(Context context, List<Date> dates,String time) {
		inflater = LayoutInflater.from(context);
		this.dates = dates;
		for (int i = 0; i < dates.size(); i++) {
			// equals is called on each entry's date, not on time, so a null time never matches.
			if(dates.get(i).getRegisterdate().equals(time)){
				pos = i;
			}
		}

	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder h = null;
		if (convertView == null) {
			h = new Holder();
			// The holder is stored as the view's tag, so a recycled convertView skips the
			// findViewById calls.
			convertView = inflater.inflate(R.layout.date_order_item, null);
			h.dateTv = (TextView) convertView.findViewById(R.id.tv_date_order);
			h.seleteImg = (ImageView) convertView.findViewById(R.id.iv_selete);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		h.dateTv.setText(dates.get(position).getRegisterdate());
		if(pos == position){
			// The tag string carries the chosen state to the visibility check below. "true" shows
			// the image; anything else hides it with GONE.
			h.seleteImg.setTag("true");
		}else{
			h.seleteImg.setTag("false");
		}
		if ("true".equals(h.seleteImg.getTag())) {
			h.seleteImg.setVisibility(View.VISIBLE);
		} else {
			h.seleteImg.setVisibility(View.GONE);
		}
		return convertView;
	}
	class Holder {
		private TextView dateTv;
		private ImageView seleteImg;
	}
}
