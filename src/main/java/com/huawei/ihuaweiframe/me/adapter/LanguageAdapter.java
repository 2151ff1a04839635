/*
 * Lists language names from a map of name to checked flag as checkboxes, with the category header
 * hidden on every row. The constructor copies the map's keys into a list once, so the row order is
 * the key set's iteration order at that moment. Taps write the flipped flag back into the same
 * map, so callers read the selection from the map they passed in.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LanguageAdapter  extends BaseAdapter{
	private List<String> keys;
	private Map<String, Boolean> langs;
	private LayoutInflater inflater;
	public LanguageAdapter(Context context,Map<String, Boolean> langs) {
		inflater = LayoutInflater.from(context);
		this.langs = langs;
		// Keys added to the map after construction get no row, since keys is never rebuilt.
		Set<String> s = this.langs.keySet();
		keys = new ArrayList<String>(s);
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holdLanguage = null;
		if(convertView == null){
			holdLanguage = new Holder();
			convertView = inflater.inflate(R.layout.me_intent_orien_item, null);
			holdLanguage.orientCB = (CheckBox) convertView.
					findViewById(R.id.cb_me_intent_orient_item_orient);
			holdLanguage.categoryTV = (TextView) convertView.
					findViewById(R.id.tv_me_intent_orient_item_category);
			convertView.setTag(holdLanguage);
		}else{
			holdLanguage = (Holder) convertView.getTag();
		}
		final String lang = keys.get(position);
		holdLanguage.categoryTV.setVisibility(View.GONE);
		// The row's checked state comes from the map value for its key; {"English"=true} shows a
		// checked English box.
		if(langs.get(lang)){
			holdLanguage.orientCB.setChecked(true);
		}else{
			holdLanguage.orientCB.setChecked(false);
		}
		holdLanguage.orientCB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// put replaces the value for a key that already exists, so the map's size and the
				// rows stay the same.
				if(langs.get(lang)){
					langs.put(lang, false);
				}else{
					langs.put(lang, true);
				}
			}
		});

		holdLanguage.orientCB.setText(lang);
		return convertView;
	}
	class Holder{
		private  TextView categoryTV;
		private  CheckBox orientCB;
	}
}
