/*
 * Shows the cities of the state chosen in the host EditAddressActivity and hands the picked
 * country, state and city back to the activity's caller. Each onResume and each LoadingPager retry
 * starts a request through MeHttpService.getCities and keeps the returned Feature; the shared
 * callback checks the callback id against that Feature before reading data. setData shortens the
 * names, sorts them and gives the list to the adapter, and onItemClick later reads the same list
 * by position, so the list and the adapter rows stay in the same order. The host's state must be
 * set before any request is made.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.content.Intent;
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

public class CityFragment extends BaseFragment {

    @ViewInject(R.id.lv_fragment_country)
    private ListView listView;
    @ViewInject(R.id.fragment_country_loadingPager)
    private LoadingPager loadingPager;
    private AddressAdapter adapter;
    private Feature<PageResultForJob<CodeNameEntity>> cityFeature;
    private EditAddressActivity editAddess;
    private List<CodeNameEntity> cities;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other activity type; every later step reads
        // the state, country and city through this reference.
        editAddess = (EditAddressActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
                getCities();
            }
        });
    }

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            PageResultForJob<CodeNameEntity> data = null;
            // A callback whose id differs from the latest cityFeature leaves data null, so a
            // response to an earlier request changes nothing.
            if (cityFeature != null && id == cityFeature.getId()) {
                // Status 99 only ends the loading state and leaves the list as it was.
                if (cityFeature.getStatus() == 99) {
                    loadingPager.endRequest();
                    return;
                } else {
                    data = cityFeature.getData();
                }
            }
            if (data != null){
                setData(data);
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Any failure, whatever its id, switches the pager to its error view, from which the
            // retry listener can start the request again.
            loadingPager.showExceptionInfo();
        }
    };

    private void getCities() {
        // The state's code picks the cities; the Feature is kept so onSuccess can match the
        // response to this request.
        cityFeature = MeHttpService.getCities(editAddess.state.getCode(), mContext, callBack, "zh_CN",
                SharePreferenceManager.getUserId(mContext), "huaweiBasicDataService", "city", "az", editAddess.state.getCode());
    }

    private void setData(PageResultForJob<CodeNameEntity> data){
        cities = data.getData();
        if (cities != null){
            // Names are shortened first, so the sort below compares the shortened names.
            cities = getCityNameList(cities);
            Collections.sort(cities, new Comparator<CodeNameEntity>() {
                @Override
                public int compare(CodeNameEntity cn1, CodeNameEntity cn2) {
                    String c1 = CharacterParser.getInstance().getSelling(cn1.getName());
                    String c2 = CharacterParser.getInstance().getSelling(cn2.getName());
                    // Ascending order of the strings getSelling returns for each name, compared
                    // with String.compareTo.
                    return c1.compareTo(c2);
                }
            });
            adapter.update(cities);
        }else{
            // Only a null list shows the empty view; an empty but non-null list still goes to the
            // adapter.
            loadingPager.showEnptyInfo();
        }
        loadingPager.endRequest();
    }

    private void initView(){
        adapter = new AddressAdapter(mContext,false);
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_fragment_country)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the sorted cities list, the same list the adapter was given, so the
        // clicked row and entity agree.
        editAddess.city = cities.get(position);
        // The activity's own launch intent is reused to carry all three choices back with
        // RESULT_OK before the activity closes.
        Intent i = editAddess.getIntent();
        i.putExtra("country", editAddess.country);
        i.putExtra("state", editAddess.state);
        i.putExtra("city", editAddess.city);
        editAddess.setResult(Activity.RESULT_OK,i);
        editAddess.finish();
    }

    private List<CodeNameEntity> getCityNameList(List<CodeNameEntity> list){
        for(CodeNameEntity city : list){
            String cityName = city.getName();
            // Example: "A-B-C" splits into A, B and C and the entity is renamed "C"; a name
            // without a hyphen is left as it is. The rename changes the entity itself.
            if (cityName.contains("-")){
                String[] s = cityName.split("-");
                cityName = s[s.length-1];
                city.setName(cityName);
            }
        }
        return list;
    }

    @Override
    public void fragmentOnBackPressed() {
        editAddess.addState();
        super.fragmentOnBackPressed();
    }

    @Override
    public void onResume() {
        // Reloading on every resume keeps the list in step with the activity's current state each
        // time this fragment comes back.
        loadingPager.setComplete(false);
        loadingPager.beginRequest();
        getCities();
        super.onResume();
    }
}
