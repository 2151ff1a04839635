/*
 * Fills a grid with nine fixed hot-city names and links a text view to MoreActivity. The layout is
 * inflated in onCreateView, and onViewCreated does all the wiring after super.onViewCreated
 * returns, using the injected grid and text view.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.MoreActivity;
import com.huawei.ihuaweiframe.chance.adapter.CityGradViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择的“全部城市”页：热门城市网格，底部进入更多城市
 */
public class WholeFragment extends BaseFragment {

    @ViewInject(R.id.gv_whole_city)
    private GridView gvWholeCity;
    @ViewInject(R.id.tv_whole_more)
    private TextView tvWholeMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.whole_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // String resource ids in display order, resolved with getString so the names follow the
        // current locale.
        int[] hotCities = {R.string.str_more_address_beijing, R.string.str_more_address_shanghai,
                R.string.str_more_address_shenzheng, R.string.str_more_address_hangzhou,
                R.string.str_more_address_nanjing, R.string.str_more_address_suzhou,
                R.string.str_more_address_wuhan, R.string.str_more_address_chengdu,
                R.string.str_more_address_xian};
        List<String> list = new ArrayList<>();
        // Builds the list in the same order as hotCities, so grid position i shows the i-th city.
        for (int city : hotCities) {
            list.add(getString(city));
        }
        // The adapter is attached to the grid while empty and then filled through its update
        // method.
        CityGradViewAdapter adapter = new CityGradViewAdapter(mContext);
        gvWholeCity.setAdapter(adapter);
        adapter.update(list);
        tvWholeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MoreActivity.class));
            }
        });
    }
}
