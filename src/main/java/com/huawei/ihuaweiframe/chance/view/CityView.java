/*
 * Compound view that shows a label above a grid. The constructor inflates change_city_item_view
 * into this layout, injects the annotated views, sets the label from the first cityItem styleable
 * attribute, and backs the grid with a CityAdapter. setList passes strings to that adapter. Grid
 * taps are relayed to whichever OnItemClickListener is currently set, so the listener can be
 * swapped without re-wiring the grid.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.CityAdapter;
import com.huawei.ihuaweiframe.news.view.OtherGridView;

import java.util.List;

public class CityView extends RelativeLayout {

	private CityAdapter cityAdapter;
	
	@ViewInject(R.id.tv_name)
	private TextView tvName;
	@ViewInject(R.id.gv_hot)
	private OtherGridView gvHot;
	
	private OnItemClickListener onItemClickListener;
	
	public CityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setAttrs inflates and injects gvHot, which setListener then uses, so the calls must stay
		// in this order.
		setAttrs(context,attrs);
		setListener();
	}

	private void setAttrs(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.change_city_item_view, this);
		IOCUtils.inject(this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cityItem);
		// Index 0 is the first attribute of the cityItem styleable. The TypedArray is recycled
		// once the value has been read.
		String name = a.getString(0);
		a.recycle();
		tvName.setText(name);
		cityAdapter = new CityAdapter(context);
		gvHot.setAdapter(cityAdapter);
	}
	
	public void setList(List<String> list){
		cityAdapter.update(list);
	}
	
	private void setListener(){
		gvHot.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id);
	}
	
}
