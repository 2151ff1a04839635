/*
 * Shows a list of dates passed in through the launching intent and saves the one the user taps.
 * onCreate reads the serialized entity and either shows the empty layout or binds the adapter. An
 * item click moves the check mark, shows a loading dialog and sends the chosen date through
 * MeHttpService. The shared callback compares each response id with the stored request handle. On
 * success it returns the date to the caller with result code 1314 and closes; on failure it only
 * dismisses the dialog and shows the message.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.DateOrderAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.DateOrderEntity;
import com.huawei.ihuaweimodel.me.entity.DateSetEntity;

public class DateOrderActivity extends BaseActivity {
	@ViewInject(R.id.lv_order_date)
	private ListView listView;
	@ViewInject(R.id.layout_non)
	private RelativeLayout non;
	private DateOrderAdapter adapter;
	private DateOrderEntity dateOrderEntity;
	private LoadingDialog loadingDialog;
	private ImageView imgIv;
	private String date;
	private Feature<ResultForJob<DateSetEntity>> setFeature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_order_edit);
		// When the extra is missing, the entity is null and neither branch below runs, so no
		// adapter is set and the list has no rows to click.
		dateOrderEntity = (DateOrderEntity) getIntent().getSerializableExtra("dateOrderEntity");
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		if (dateOrderEntity != null) {
			// getData() is dereferenced here, so a non-null entity must carry a non-null list. An
			// empty list shows the placeholder layout and leaves the list without an adapter.
			if (dateOrderEntity.getData().size() == 0) {
				non.setVisibility(View.VISIBLE);
			} else {
				adapter = new DateOrderAdapter(context, dateOrderEntity.getData(), dateOrderEntity.getSelecteddate());
				listView.setAdapter(adapter);
			}
		}
	}

	@OnItemClick(R.id.lv_order_date)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (-1 != adapter.pos) {
			// getChildAt takes an index among the visible rows, so the adapter's pos is shifted by
			// the first visible position. For example, pos 7 with first visible 5 gives child 2. A
			// row scrolled off screen gives null, which the next check skips.
			View lastSelectView = parent.getChildAt(adapter.pos - parent.getFirstVisiblePosition());
			if (adapter.pos != position && lastSelectView != null) {
				lastSelectView.findViewById(R.id.iv_selete).setVisibility(View.GONE);
			}
		}
		imgIv = (ImageView) view.findViewById(R.id.iv_selete);
		// The tapped row's check mark is shown before the save runs; neither callback hides it
		// again.
		imgIv.setVisibility(View.VISIBLE);
		loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
		loadingDialog.show();
		if (dateOrderEntity.getData() != null) {
			// The date is kept in a field because the success callback puts it into the result
			// intent.
			date = dateOrderEntity.getData().get(position).getRegisterdate();
			setOrderDate(date);
		}
	}

	/**
	 * setFeature is overwritten on every tap, so only the response to the most recent request
	 * passes the id check.
	 */
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			if (setFeature != null && id == setFeature.getId()) {
				loadingDialog.dismiss();
				ToastUtils.showToast(getString(R.string.str_dateorderactivity_set_success));
				Intent intent = getIntent();
				intent.putExtra("datetime", date);
				// The caller receives result code 1314 together with the chosen date under the
				// "datetime" extra.
				setResult(1314, intent);
				finish();
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			if (setFeature != null && id == setFeature.getId()) {
				loadingDialog.dismiss();
				ToastUtils.showToast(getString(R.string.str_dateorderactivity_save_failed) + msg);
			}
		}
	};

	private void setOrderDate(String date) {
		// The returned Feature is stored so callBack can match its id. The employee id comes from
		// shared preferences and the onboard type from the entity.
		setFeature = MeHttpService.setOrderDate(context, callBack, 3, "retransmissionService", "setJoinDate",
				SharePreferenceManager.getEmployeedId(context), dateOrderEntity.getOnboardtype(), date);
	}
}
