/*
 * Lists CityEnity items as checkboxes grouped under key headers, reusing the row layout and view
 * ids of the orientation list. The key header shows only on the row whose position equals the
 * city's key position. Each checkbox tap flips the city's checked flag in the list passed in, so
 * that list holds the selection. Holders are kept in the view tag, so recycled rows skip the view
 * lookups.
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
import com.huawei.ihuaweimodel.me.entity.CityEnity;

import java.util.List;

public class IntentPlaceAdapter extends BaseAdapter{
	private List<CityEnity> cities;
	private LayoutInflater inflater;
	public IntentPlaceAdapter(Context context,List<CityEnity> cities) {
		inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holdPlace = null;
		if(convertView == null){
			holdPlace = new Holder();
			convertView = inflater.inflate(R.layout.me_intent_orien_item, null);
			holdPlace.categoryTV = (TextView) convertView.
					findViewById(R.id.tv_me_intent_orient_item_category);
			holdPlace.orientCB = (CheckBox) convertView.
					findViewById(R.id.cb_me_intent_orient_item_orient);
			convertView.setTag(holdPlace);
		}else{
			holdPlace = (Holder) convertView.getTag();
		}
		final CityEnity city = cities.get(position);
		holdPlace.categoryTV.setVisibility(View.VISIBLE);
		// A city with key position 0 shows its header at position 0 and hides it everywhere else.
		if(city.getKeyPosition() == position){
			holdPlace.categoryTV.setVisibility(View.VISIBLE);
		}else{
			holdPlace.categoryTV.setVisibility(View.GONE);
		}
		// The checkbox state is set on every bind from the city's flag, so a recycled row never
		// shows another city's state.
		if(city.getIsChecked()){
			holdPlace.orientCB.setChecked(true);
		}else{
			holdPlace.orientCB.setChecked(false);
		}
		// Set on every bind, so the listener always refers to the city at the current position.
		holdPlace.orientCB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(city.getIsChecked()){
					city.setIsChecked(false);
				}else{
					city.setIsChecked(true);
				}			
			}
		});
		holdPlace.categoryTV.setText(city.getKey());
		holdPlace.orientCB.setText(city.getCity());
		return convertView;
	}
	class Holder{
		private TextView categoryTV;
		private CheckBox orientCB;
	}
}
