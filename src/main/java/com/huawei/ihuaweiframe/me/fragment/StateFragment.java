/*
 * Lists the areas for the country held by the host EditAddressActivity, sorted, and hands a tapped
 * one back to it. onResume starts a request through getStates each time the fragment resumes, and
 * retry repeats it. callBack passes the matching response to setData, which sorts it and shows it
 * with AddressAdapter. A tap stores the entry in the activity's state field and calls addCity,
 * while back calls addCountry before the default back handling.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.EditAddressActivity;
import com.huawei.ihuaweiframe.me.adapter.AddressAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StateFragment extends BaseFragment {
	private EditAddressActivity editAddress;
	@ViewInject(R.id.lv_fragment_country)
	private ListView listView;
	@ViewInject(R.id.fragment_country_loadingPager)
	private LoadingPager loadingPager;
	private AddressAdapter adapter;
	private List<CodeNameEntity> states;
	private Feature<PageResultForJob<CodeNameEntity>> stateFeature;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an EditAddressActivity; getStates reads its country and onItemClick
		// writes its state.
		editAddress = (EditAddressActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_country, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		loadingPager.setRetryListener(new LoadingPager.RetryListener() {

			@Override
			public void retry() {
				loadingPager.beginRequest();
				getStates();
			}
		});
		
	}

	

	private void getStates() {
		// The country code is passed twice, along with the fixed service, type and "az" arguments
		// as given.
		stateFeature = MeHttpService.getStates(editAddress.country.getCode(),
				mContext, callBack, "zh_CN", SharePreferenceManager
						.getUserId(mContext), "huaweiBasicDataService", "area",
				"az", editAddress.country.getCode());

	}

	private ResultCallback callBack = new ResultCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int id) {
			// entity stays null for any response not matching stateFeature, so such responses
			// change nothing.
			PageResultForJob<CodeNameEntity> entity = null;
			if (stateFeature != null && id == stateFeature.getId()) {
				// Status 99 ends the loading view without touching the list.
				if (stateFeature.getStatus() == 99) {
					loadingPager.endRequest();
					return;
				} else {
					entity = stateFeature.getData();
				}
			}
			if(entity!=null){
				setData(entity);
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			// A failure with any id shows the error view.
			loadingPager.showExceptionInfo();
		}
	};

	private void setData(PageResultForJob<CodeNameEntity> entity) {
		states = entity.getData();
		if (states != null) {
			// Orders entries by comparing the getSelling results of their names with
			// String.compareTo, which compares UTF-16 code units.
			Collections.sort(states, new Comparator<CodeNameEntity>() {
				@Override
				public int compare(CodeNameEntity cn1, CodeNameEntity cn2) {
					String c1 = CharacterParser.getInstance().getSelling(
							cn1.getName());
					String c2 = CharacterParser.getInstance().getSelling(
							cn2.getName());
					return c1.compareTo(c2);
				}
			});
		}
		// A null list shows the empty view; endRequest is called in both cases.
		if (states != null) {
			adapter.update(states);
		} else {
			loadingPager.showEnptyInfo();
		}
		loadingPager.endRequest();
	}

	private void initView() {
		adapter = new AddressAdapter(mContext, true);
		listView.setAdapter(adapter);
	}

	@OnItemClick(R.id.lv_fragment_country)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// states is the same sorted list given to the adapter, so the click position indexes it
		// directly.
		editAddress.state = states.get(position);
		editAddress.addCity();
	}

	@Override
	public void fragmentOnBackPressed() {
		editAddress.addCountry();
		super.fragmentOnBackPressed();
	}
	@Override
	public void onResume() {
		// Resets the pager and reloads the list on every resume.
		loadingPager.setComplete(false);
		loadingPager.beginRequest();
		getStates();
		super.onResume();
	}
}
