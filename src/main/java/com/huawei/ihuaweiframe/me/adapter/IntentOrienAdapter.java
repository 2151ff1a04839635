/*
 * Lists IntentOrientation items as checkboxes under category headers, and a tap flips the item's
 * checked flag in the caller's list. getView reuses a row's holder through the view tag. It shows
 * the category header only on the row whose position equals the item's category number, and it
 * copies the item's flag into the checkbox. Because the listener writes back to the item, the list
 * passed in holds the current selection.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.IntentOrientation;

import java.util.List;

public class IntentOrienAdapter extends BaseAdapter{
	private List<IntentOrientation> oriens;
	private LayoutInflater inflater;
	public IntentOrienAdapter(Context context,List<IntentOrientation> oriens) {
		inflater = LayoutInflater.from(context);
		this.oriens = oriens;
	}

	@Override
	public Object getItem(int position) {
		return oriens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return oriens.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holdOrien = null;
		if(convertView == null){
			holdOrien = new Holder();
			convertView = inflater.inflate(R.layout.me_intent_orien_item, null);
			holdOrien.categoryTV = (TextView) convertView.
					findViewById(R.id.tv_me_intent_orient_item_category);
			holdOrien.orientCB = (CheckBox) convertView.
					findViewById(R.id.cb_me_intent_orient_item_orient);
			convertView.setTag(holdOrien);
		}else{
			holdOrien = (Holder) convertView.getTag();
		}
		final IntentOrientation orient = oriens.get(position);
		holdOrien.categoryTV.setVisibility(View.VISIBLE);
		// An item whose category number is 4 shows its header at position 4 and hides it at any
		// other position.
		if(orient.getCategoryNum() == position){
			holdOrien.categoryTV.setVisibility(View.VISIBLE);
		}else{
			holdOrien.categoryTV.setVisibility(View.GONE);
		}
		if(orient.getIsChecked()){
			holdOrien.orientCB.setChecked(true);
		}else{
			holdOrien.orientCB.setChecked(false);
		}
		// A new listener replaces the old one on each bind, so a recycled checkbox toggles the
		// item at its current position.
		holdOrien.orientCB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is flipped from the item's own value, not read from the checkbox's
				// state.
				if(orient.getIsChecked()){	
					orient.setIsChecked(false);
				}else{
					orient.setIsChecked(true);
				}
			
			}
		});
		holdOrien.categoryTV.setText(orient.getOrienCategory());
		holdOrien.orientCB.setText(orient.getOrienName());
		return convertView;
	}
	class Holder{
		private TextView categoryTV;
		private CheckBox orientCB;
	}
}
