/*
 * A ListView that measures the full height of all its rows by replacing the height spec with an
 * AT_MOST bound large enough for any content. The two-argument constructor, used when inflating
 * from XML, also sets a transparent divider.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Mylistview extends ListView {
	public Mylistview(Context context) {
		super(context);
	}

	public Mylistview(Context context, AttributeSet att){
		super(context,att);
		setDivider(context.getResources().getDrawable(android.R.color.transparent));
	}

	public Mylistview(Context context, AttributeSet att, int defstyle){
		super(context,att,defstyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by two because the top two bits of a measure spec hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
