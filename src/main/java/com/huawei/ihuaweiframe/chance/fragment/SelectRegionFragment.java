/*
 * Lets the user pick a region in two panes: countries in a list on the left, and the chosen
 * country's regions in a grid on the right, with a letter sidebar that scrolls the grid. The city
 * list comes from the launching intent's "city" extra, or from a network request when that extra
 * is absent. Either way dealData turns it into the country list and one region list per country,
 * built in matching order. Taps on either pane check one row and uncheck the rest of that pane,
 * and the picked region is kept in selectLocationEntity. The top bar's confirm button returns that
 * region to the caller under "cityCode".
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.SelectRegionProvinceAdapter;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.view.SideBar;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.CityEntity;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionFragment extends ChanceBaseIdFragment {

    @ViewInject(R.id.ica_select_region_loadingpage)
    private LoadingPager mLoadingPager;

    // 国内外列表
    private ListView mCountryLvw;

    private GridView mProvinceGvw;

    @ViewInject(R.id.dialog)
    private TextView tvDialog;

    @ViewInject(R.id.sidebar)
    private SideBar sideBar;

    @ViewInject(R.id.county_topbarview)
    private TopBarView topBarView;

    /**
     * 右侧的省市适配器
     */
    private SelectRegionProvinceAdapter provinceAdapter;

    /**
     * 左侧的国内外适配器
     */
    private SelectRegionProvinceAdapter countryAdapter;

    /**
     * Kept so the callback can match the response id against it and read the returned page; a
     * retry replaces it.
     */
    private Feature<PageResultForJob<CityEntity>> cityListFeature;

    /**
     * Raw entries; each names a country, and country rows and region rows share this one flat
     * list.
     */
    private List<CityEntity> cityList;

    /**
     * 字母排序集合
     */
    private List<List<SelectLocationEntity>> selectList;

    /**
     * 地址列表
     */
    String[] address = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ica_f_select_region, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * init must run before initData, because dealData reads the address array that init fills.
     * initView must run before setAdapter, because setAdapter needs the list and grid it looks up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initView(view);
        initData();
        setAdapter();
        setListener();
    }

    @Override
    protected void getUserIdSuccess(String userId) {
    }

    @Override
    protected void getUserIdFail() {
    }

    /**
     * Shows the loading state first. The two empty strings and the resume type from shared
     * preferences are passed through as the request filters.
     */
    private void startCityListRequest() {
        mLoadingPager.beginRequest();
        cityListFeature = ChanceHttpService.getCityListData(mContext,
                resultCallback, "", "", SharePreferenceManager.getResumeType(mContext));
    }

    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Responses whose id differs from the current request are ignored, so a stale or
            // unrelated callback cannot overwrite cityList.
            if (null != cityListFeature && cityListFeature.getId() == id) {
                mLoadingPager.endRequest();
                cityList = (ArrayList<CityEntity>) cityListFeature
                        .getData().getData();
                dealData();
            }
        }

        @Override
        public void onFail(int id, String msg, Exception exception) {
            // Failure leaves the old lists untouched; the retry listener set in setListener
            // restarts the request.
            mLoadingPager.showExceptionInfo();
        }
    };

    private void initView(View view) {
        mCountryLvw = (ListView) view.findViewById(R.id.ica_country);
        mProvinceGvw = (GridView) view.findViewById(R.id.ica_province);

        topBarView.toggleRightView(getString(R.string.confirm));
        topBarView.toggleRightBackgroundSelector(mContext.getResources().getDrawable(
                R.drawable.topbar_right_select_selector));
        topBarView.setClickListener(new TopBarView.OnClickListener() {

            @Override
            public void onRightBtnClick(View v) {
                // selectLocationEntity is null when nothing is checked, so the caller can receive
                // a null "cityCode" together with RESULT_OK.
                Intent intent = mContext.getIntent();
                intent.putExtra("cityCode", selectLocationEntity);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }

            @Override
            public void onLeftBtnClick(View v) {
                // Back closes without setting a result.
                mContext.finish();
            }
        });

        sideBar.setTextView(tvDialog);

    }

    private void initData() {
        cityList = (ArrayList<CityEntity>) mContext.getIntent().getSerializableExtra("city");

        provinceAdapter = new SelectRegionProvinceAdapter(mContext, false);

        countryAdapter = new SelectRegionProvinceAdapter(mContext, true);

        // The request runs only when the caller did not pass a list; otherwise the data is built
        // synchronously, before setAdapter attaches the adapters.
        if (cityList == null) {
            startCityListRequest();
        } else {
            mLoadingPager.endRequest();
            dealData();
        }
    }

    /**
     * Builds the country list first, then one region list per country at the same index, so a row
     * position in countryAdapter also indexes selectList.
     */
    private void dealData() {
        List<SelectLocationEntity> selectLocationEntityList = new ArrayList<SelectLocationEntity>();
        for (int i = 0; i < cityList.size(); i++) {
            // Skips entries whose country is "0", whose name is "city" in any case, or whose
            // country equals its own code; the remaining entries only contribute their country
            // names here.
            if (!"0".equals(cityList.get(i).getCountry())
                    && !"city".equals(cityList.get(i).getName().toLowerCase())
                    && !cityList.get(i).getCountry().equals(cityList.get(i).getCode())) {
                getCountyData(selectLocationEntityList, i);
            }
        }
        countryAdapter.update(selectLocationEntityList);/* 获取全球国家 */

        selectList = new ArrayList<List<SelectLocationEntity>>();

        List<SelectLocationEntity> chinaRenmList = new ArrayList<SelectLocationEntity>();

        // For each country, gathers entries of that country whose name differs from the country
        // name and is not "city". Each kept entry goes either to the shared hot list or to that
        // country's own list.
        for (int i = 0; i < selectLocationEntityList.size(); i++) {
            List<SelectLocationEntity> smoList = new ArrayList<SelectLocationEntity>();
            for (int j = 0; j < cityList.size(); j++) {
                if (selectLocationEntityList.get(i).getName().equals(cityList.get(j).getCountry())
                        && !selectLocationEntityList.get(i).getName()
                                .equals(cityList.get(j).getName())) {

                    if (!"city".equals(cityList.get(j).getName()
                            .toLowerCase())) {// 城市的话过滤掉
                        CityEntity city = cityList.get(j);
                        getLocationData(city, chinaRenmList, smoList);
                    }

                }
            }
            // Every region list starts with an "all" entry whose code is empty, so each list has
            // at least one row.
            SelectLocationEntity firstSelectLocationEntity = new SelectLocationEntity();
            firstSelectLocationEntity.setName(getString(R.string.str_search_address_allearth));
            firstSelectLocationEntity.setCode("");
            firstSelectLocationEntity.setSortLetters("");
            smoList.add(0, firstSelectLocationEntity);
            selectList.add(smoList);
        }

        // The hot entries from all countries are sorted by hot-city order and placed right after
        // the "all" row of the first country's list. That country is China whenever China is
        // present.
        bubbleSort(chinaRenmList);
        if (!selectList.isEmpty()) {
            selectList.get(0).addAll(1, chinaRenmList); // 中国热门
        }

        // The first country starts checked and its regions are shown, so the grid is never blank
        // after loading when there is any country.
        if (!selectLocationEntityList.isEmpty()) {
            countryAdapter.getDatas().get(0).setIsChecked(true);
            countryAdapter.notifyDataSetChanged();
            if (!selectList.isEmpty()) {
                sideBar.setVisibility(View.VISIBLE);
                provinceAdapter.update(selectList.get(0));
            }
        }
    }

    /**
     * Adds the country of entry i if it is not already listed. For example, the countries
     * "France", "China", "France" give [China, France], because China goes to the front and the
     * repeated France is skipped.
     */
    private void getCountyData(List<SelectLocationEntity> selectLocationEntityList, int i) {
        // Index 0 is added without a duplicate check or the China rule; the list is still empty at
        // that point.
        if (i == 0) {
            SelectLocationEntity selectLocationEntity = new SelectLocationEntity();
            selectLocationEntity.setName(cityList.get(i).getCountry());
            selectLocationEntityList.add(selectLocationEntity);
        } else if (i >= 1) {
            boolean isAdd = false;
            for (int j = 0; j < selectLocationEntityList.size(); j++) {
                if (selectLocationEntityList.get(j).getName()
                        .equals(cityList.get(i).getCountry())) {
                    isAdd = true;
                    break;
                }
            }

            if (!isAdd) {
                SelectLocationEntity selectLocationEntity = new SelectLocationEntity();
                selectLocationEntity.setName(cityList.get(i).getCountry());
                if (cityList.get(i).getCountry().equals("China")) {
                    selectLocationEntityList.add(0, selectLocationEntity);
                } else {
                    selectLocationEntityList.add(selectLocationEntity);
                }
            }
        }
    }

    /**
     * An entry counts as hot when doSortLetters returns non-null for the address array and the hot
     * label. Other entries get their letter from the city and go to the country's own list.
     */
    private void getLocationData(CityEntity city, List<SelectLocationEntity> chinaRenmList,
            List<SelectLocationEntity> smoList) {
        SelectLocationEntity selectLocationEntity = new SelectLocationEntity(city.getName(),
                city.getCode());
        String remenText = getString(R.string.str_more_address_remen);
        if (selectLocationEntity.doSortLetters(address, remenText) != null) {
            // 中国热门
            chinaRenmList.add(selectLocationEntity);
        } else {
            smoList.add(selectLocationEntity.setLetter(city));
        }
    }

    private void setAdapter() {
        mCountryLvw.setAdapter(countryAdapter);
        mProvinceGvw.setAdapter(provinceAdapter);
    }

    /**
     * 冒泡排序
     * 
     * @param list
     */

    private void bubbleSort(List<SelectLocationEntity> list) {
        try {
            int size = list.size();
            // Orders by index in the address array. For example, names at indexes 3 and 0 are
            // swapped so that index 0 comes first.
            for (int i = 0; i < size - 1; i++) {
                // Re-reads the size on each pass; nothing inside the loop changes it.
                size = list.size();
                for (int j = 1; j < size - i; j++) {
                    if (getPosition(list.get(j).getName()) < getPosition(list.get(j - 1).getName())) {
                        SelectLocationEntity tempEntity = list.get(j - 1);
                        list.set(j - 1, list.get(j));
                        list.set(j, tempEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Fills the hot-city names in their display order; getPosition and getLocationData depend on
     * this order.
     */
    private void init() {

        address = new String[] { getString(R.string.str_more_address_beijing),
                getString(R.string.str_more_address_shanghai),
                getString(R.string.str_more_address_shenzheng),
                getString(R.string.str_more_address_chengdu),
                getString(R.string.str_more_address_hangzhou),
                getString(R.string.str_more_address_nanjing),
                getString(R.string.str_more_address_suzhou),
                getString(R.string.str_more_address_wuhan),
                getString(R.string.str_more_address_xian) };

    }

    /**
     * A name not in the array also returns 0, so it ties with the first hot city and is never
     * swapped ahead of it.
     */
    private int getPosition(String city) {
        for (int i = 0; i < address.length; i++)
            if (city.equals(address[i]))
                return i;
        return 0;
    }

    private void setListener() {
        // 设置侧边字母栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The "all" letter jumps to the top of the grid. For any other letter, -1 means no
                // region starts with it, and the grid stays where it is.
                if (s.equals(getString(R.string.str_common_all))) {
                    mProvinceGvw.setSelection(0);
                } else {
                    // 该字母首次出现的位置
                    int position = provinceAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mProvinceGvw.setSelection(position);
                    }
                }
            }
        });

        mCountryLvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the checked country unchecks it, drops the picked region, empties the
                // grid and hides the sidebar.
                if (countryAdapter.getDatas().get(position).isChecked()) {
                    countryAdapter.getDatas().get(position)
                            .setIsChecked(false);
                    countryAdapter.notifyDataSetChanged();
                    if (selectLocationEntity != null) {
                        selectLocationEntity.setIsChecked(false);
                    }
                    selectLocationEntity = null;
                    provinceAdapter.clear();
                    provinceAdapter.notifyDataSetChanged();
                    sideBar.setVisibility(View.GONE);
                } else {
                    // Relies on selectList being in the same order as the country rows.
                    provinceAdapter.update(selectList.get(position));
                    setNextData(countryAdapter.getDatas(), position, countryAdapter);
                    // Always true, since every region list starts with the "all" entry.
                    if (selectList.get(position).size() > 0) {
                        sideBar.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mProvinceGvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked province unchecks it and clears selectLocationEntity, so
                // confirm no longer returns it.
                if (provinceAdapter.getDatas().get(position).isChecked()) {
                    provinceAdapter.getDatas().get(position)
                            .setIsChecked(false);
                    selectLocationEntity = null;
                    provinceAdapter.notifyDataSetChanged();

                } else {
                    // Unchecks the region picked before, even when it belongs to another country's
                    // list, so at most one region stays checked.
                    if (selectLocationEntity != null) {
                        selectLocationEntity.setIsChecked(false);
                    }
                    setNextData(provinceAdapter.getDatas(), position, provinceAdapter);
                    selectLocationEntity = provinceAdapter.getDatas().get(position);
                }
            }

        });

        mLoadingPager.setRetryListener(new LoadingPager.RetryListener() {

            @Override
            public void retry() {
                startCityListRequest();
            }
        });

    }

    /**
     * The region that confirm returns. Switching country does not clear it.
     */
    private SelectLocationEntity selectLocationEntity;

    /**
     * Compares by identity, so duplicate but distinct entries are unchecked as well; only the
     * tapped row stays checked before the adapter redraws.
     */
    private void setNextData(List<SelectLocationEntity> list, int position,
            SelectRegionProvinceAdapter adapter) {
        for (SelectLocationEntity l : list) {
            if (l != list.get(position)) {
                l.setIsChecked(false);
            }
        }
        list.get(position).setIsChecked(true);
        adapter.notifyDataSetChanged();
    }

}
