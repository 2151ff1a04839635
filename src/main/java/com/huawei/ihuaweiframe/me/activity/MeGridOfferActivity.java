/*
 * Shows a grid of menu entries, each pairing a title with an icon. PictureAdapter builds the
 * entries and also receives the recruitment type stored in shared preferences.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.PictureAdapter;

public class MeGridOfferActivity extends BaseActivity{
	
	@ViewInject(R.id.GridView1)
	private GridView gridView;
	/**
	 * These literal titles are replaced by the string-array resource in onCreate before the
	 * adapter is built. The icons below follow the same order.
	 */
	private String titles[] = {"应聘进度","我的Offer","入职办理","我的招聘会","常见问题"};
	private int images[]={R.mipmap.me_nine_progrees, R.mipmap.me_nine_offer,
			R.mipmap.me_nine_banliruzhi,R.mipmap.me_nine_recruit,
			R.mipmap.me_nine_help };

	private int recruitsType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			titles = getResources().getStringArray(R.array.str_megridofferactivity_title);
			setContentView(R.layout.activity_me_grid);
			initView();
	}
	private void initView() {
		// Read from shared preferences each time the view is set up, then handed to the adapter.
		recruitsType = SharePreferenceManager.getResumeType(context);
		PictureAdapter adapter = new PictureAdapter(titles, images, MeGridOfferActivity.this, recruitsType);
		gridView.setAdapter(adapter);
	}
}
