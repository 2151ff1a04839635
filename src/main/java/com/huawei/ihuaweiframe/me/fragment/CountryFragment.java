/*
 * Lists countries for the host EditAddressActivity and stores the picked one on it before calling
 * the activity's addState. The load starts once in onViewCreated and again on each LoadingPager
 * retry through MeHttpService.getCachedCountries, and the shared callback ignores responses whose
 * id differs from the kept Feature. setData sorts the China entry ahead of the rest, which go by
 * their getSelling strings, and gives the list to the adapter, whose row positions onItemClick
 * reads back from the same list. Pressing back finishes the whole activity.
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

public class CountryFragment extends BaseFragment {

    @ViewInject(R.id.lv_fragment_country)
    private ListView listView;
    @ViewInject(R.id.fragment_country_loadingPager)
    private LoadingPager loadingPager;
    private AddressAdapter adapter;
    private Feature<PageResultForJob<CodeNameEntity>> countryFeature;
    private EditAddressActivity editAddress;
    private List<CodeNameEntity> countries;

    @Override
    public void onAttach(Activity activityCountry) {
        super.onAttach(activityCountry);
        // The cast throws ClassCastException under any other activity type; the chosen country is
        // stored through this reference.
        editAddress = (EditAddressActivity) activityCountry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_country, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView();
        // Unlike CityFragment, the load runs once when the view is created rather than on every
        // resume.
        loadingPager.beginRequest();
        getCountries();
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                getCountries();
            }
        });
    }


    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            PageResultForJob<CodeNameEntity> data = null;
            // A callback whose id differs from the latest countryFeature leaves data null and is
            // ignored.
            if (countryFeature != null && id == countryFeature.getId()) {
                // Status 99 only ends the loading state without touching the list.
                if (countryFeature.getStatus() == 99) {
                    loadingPager.endRequest();
                    return;
                } else {
                    data = countryFeature.getData();
                }
            }
            if (data != null){
                setData(data);
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Any failure shows the pager's error view, from which retry requests the countries
            // again.
            loadingPager.showExceptionInfo();
        }
    };

    private void getCountries() {
        // No code is needed here; the Feature is kept so onSuccess can match the response.
        countryFeature = MeHttpService.getCachedCountries(mContext, callBack, "zh_CN",
                SharePreferenceManager.getUserId(mContext), "huaweiBasicDataService", "country", "az");
    }

    private void setData(PageResultForJob<CodeNameEntity> data) {
        countries = data.getData();
        if (countries != null) {
            // China is always listed first, the rest by pinyin
            Collections.sort(countries, new Comparator<CodeNameEntity>() {
                @Override
                public int compare(CodeNameEntity cn1, CodeNameEntity cn2) {
                    int compareTo = 0;
                    // China is matched by the literal English name or by the localized
                    // R.string.china text. Example: comparing China with France gives -1 and
                    // France with China gives 1, so China ends up first.
                    if (cn1.getName().equals("China") || cn1.getName().equals(getString(R.string.china))) {
                        compareTo = -1;
                    } else if (cn2.getName().equals("China") || cn2.getName().equals(getString(R.string.china))) {
                        compareTo = 1;
                    } else {
                        String c1 = CharacterParser.getInstance().getSelling(cn1.getName());
                        String c2 = CharacterParser.getInstance().getSelling(cn2.getName());
                        compareTo = c1.compareTo(c2);
                    }
                    return compareTo;
                }
            });
            adapter.update(countries);
        } else {
            // Only a null list shows the empty view; an empty non-null list still goes to the
            // adapter.
            loadingPager.showEnptyInfo();
        }
        loadingPager.endRequest();
    }

    private void initView() {
        // The flag passed here is true, while CityFragment passes false.
        adapter = new AddressAdapter(mContext,true);
        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_fragment_country)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the sorted countries list that was given to the adapter.
        CodeNameEntity country = countries.get(position);
        // CityFragment later reads this country from the activity and sends it back in the result
        // intent.
        editAddress.country = country;
        editAddress.addState();
    }

    @Override
    public void fragmentOnBackPressed() {
        // Back from the country list closes the whole activity instead of going to an earlier
        // step.
        mContext.finish();
        super.fragmentOnBackPressed();
    }
}
