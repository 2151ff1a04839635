/*
 * Drives a job-search screen where typing in the search box schedules a debounced suggestion
 * request, and submitting text, picking a suggestion or tapping a history entry hides the history
 * fragment and starts a search in the school or society fragment, chosen by the stored resume
 * type. All three network requests share one ResultCallback, which routes each response by
 * comparing its id with the stored Feature handles. A city list fetched at startup lets text equal
 * to a city name open a dialog offering to switch city, and a location fix can open a second
 * dialog offering the located city. The chosen city lives in selectLocationEntity and is persisted
 * as JSON per user and resume type.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.AutoComleteAdapter;
import com.huawei.ihuaweiframe.chance.dialog.CityDialog;
import com.huawei.ihuaweiframe.chance.fragment.FistoryFragment;
import com.huawei.ihuaweiframe.chance.fragment.SchoolFragment;
import com.huawei.ihuaweiframe.chance.fragment.SocietyFragment;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.util.AMapLocationUtil;
import com.huawei.ihuaweiframe.chance.util.SearchActivityUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.CityEntity;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索职位界面
 */
public class SearchActivity extends BaseActivity implements AMapLocationUtil.MapLocationListener {

    @ViewInject(R.id.seach_state_view)
    private View stateView;
    @ViewInject(R.id.tv_seach_exit)
    private TextView tvSeachExit;
    @ViewInject(R.id.iv_delete)
    private ImageView ivDelete;
    @ViewInject(R.id.et_search)
    private AutoCompleteTextView etSeach;
    @ViewInject(R.id.vw_background)
    private View vwBackground;
    @ViewInject(R.id.tv_search_county)
    private TextView tvSearchCounty;
    /**
     * Stays null until the city-list response arrives; until then setCityText skips its city-name
     * check and the county screen is opened with a null extra.
     */
    private List<CityEntity> cityList;
    /**
     * Each handle's id is how resultCallback tells responses apart; reassigning it means a
     * response to an older suggestion request no longer matches and is ignored.
     */
    private Feature<PageResultForJob<Change>> feature;
    private Feature<PageResultForJob<CityEntity>> cityListFeature;
    private Feature<ResultForJob<CodeNameEntity>> codeFeature;
    private SchoolFragment schoolFragment;
    private SocietyFragment societyFragment;
    private FistoryFragment fistoryFragment;
    private AutoComleteAdapter autoComleteAdapter;
    private CodeNameEntity codeEntity;
    private CityDialog cityDialog;
    private CityDialog ereaDialog;
    /**
     * Cleared while the box text is set from code, so the text watcher does not start a suggestion
     * request for a value the user picked.
     */
    private boolean isSelect = true;
    /**
     * Gates whether a suggestion response may open the drop-down; it is cleared once a search
     * starts so a late response does not pop up over the results.
     */
    private boolean isEnable = true;
    private AMapLocationUtil aMapLocationUtil;
    private int type = 0;//0：学生岗，1：社招岗
    private SelectLocationEntity selectLocationEntity;//获取所选择的市或者区
    private PublicHandle handler = new PublicHandle(this);

    /**
     * Holds the activity only weakly, so a delayed message still queued cannot keep a finished
     * activity reachable; message code 0 carries the typed text to request suggestions for.
     */
    static class PublicHandle extends Handler {
        WeakReference<SearchActivity> searchActivityWeakReference;

        public PublicHandle(SearchActivity searchActivity) {
            super();
            searchActivityWeakReference = new WeakReference<>(searchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // sendMessage uses obtainMessage without setting what, so its messages have code 0 and
            // land here.
            if (msg.what == 0) {
                SearchActivity searchActivity = searchActivityWeakReference.get();
                if (searchActivity != null) {
                    searchActivity.startRequest((String) msg.obj);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // The response arrives later through resultCallback and fills cityList.
        startCityListRequest();
        initView();
        SearchActivityUtil.setViewHeight(stateView, getStatusBarHeight(this));//设置高度实现沉浸式效果
        initFragment();
        autoComleteAdapter = SearchActivityUtil.initListPopuWindow(getApplicationContext(), etSeach);
        // type is read from preferences inside initView, so this must run after it; earlier it
        // would still hold its default 0.
        SearchActivityUtil.addFragment(getSupportFragmentManager(), type == 0 ? schoolFragment : societyFragment);
        // Must follow initView, which creates the dialogs and looks up the history fragment that
        // the listeners are attached to.
        initListener();
    }
    /**
     * 获取联想词条信息
     */
    private void startRequest(String jobName) {
        // Passing type keeps suggestions to the same kind of posting the fragments search.
        feature = ChanceHttpService.getJobNameData(SearchActivity.this, resultCallback, jobName, type);

    }

    /**
     * 获取城市列表信息
     */
    private void startCityListRequest() {
        cityListFeature = ChanceHttpService.getCityListData(SearchActivity.this,
                resultCallback, "", "",
                SharePreferenceManager.getResumeType(context));
    }

    private void initView() {
        cityDialog = new CityDialog(this);
        ereaDialog = new CityDialog(this);
        fistoryFragment = (FistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        type = SharePreferenceManager.getResumeType(context);//获取期望职位的岗位性质
        // Same key as saveCity, built from user id plus "change_city" plus resume type, so each
        // user and resume type keep their own saved city.
        String str = SharedPreferencesUtil.getString(SearchActivity.this, SharePreferenceManager.getUserId(context) + "change_city" + SharePreferenceManager.getResumeType(SearchActivity.this));
        Gson gson = new Gson();
        PublicUtil.showSoftInput(context, etSeach);
        // Gson returns null for a null string, so with nothing saved the label keeps its layout
        // text.
        selectLocationEntity = gson.fromJson(str, SelectLocationEntity.class);
        if (selectLocationEntity != null) {
            SearchActivityUtil.setTextData(selectLocationEntity, tvSearchCounty);
        }
        // A location lookup starts unless the label shows the all-regions string; its result
        // arrives in onLocationChanged.
        if (!tvSearchCounty.getText().toString().equals(
                getString(R.string.str_search_address_allearth))) {
            aMapLocationUtil = new AMapLocationUtil();
            aMapLocationUtil.getLocation(SearchActivity.this);
        }
    }

    private void initFragment() {
        schoolFragment = new SchoolFragment();
        societyFragment = new SocietyFragment();
    }

    /**
     * Hides the keyboard, shows the fragment matching type and hands it the job name and city
     * code; any type other than 0 or 1 does nothing.
     */
    private void showPager(String cityCode, String jobName) {
        PublicUtil.hidenSoftInput(SearchActivity.this, etSeach);
        if (type == 1) {
            setPager(type);
            societyFragment.setDataValue(jobName, cityCode);
            societyFragment.startRequset(SearchActivity.this, type, jobName, cityCode);
        } else if (type == 0) {
            setPager(type);
            schoolFragment.setDataValue(jobName, cityCode);
            schoolFragment.startRequset(SearchActivity.this, type, jobName, cityCode);
        }
    }

    /**
     * 获取城市代码
     */
    private String getCityCode() {
        // An empty string means no city is selected.
        String cityCode = "";
        if (selectLocationEntity != null) {
            cityCode = selectLocationEntity.getCode();
        }
        return cityCode;
    }

    /**
     * 点击文本或者热门词条发出请求
     */
    private void setRequest(String string) {
        // If the text names a city other than the current one, this opens cityDialog, and the
        // search below is skipped so the dialog buttons can run it instead.
        setCityText(string);
        isSelect = false;
        etSeach.setText(string);
        etSeach.setSelection(etSeach.getText().toString().length());
        isSelect = true;
        isEnable = false;
        if (!cityDialog.isShowing()) {
            // Text equal to the current city label searches by city alone with an empty job name.
            if (string.equals(tvSearchCounty.getText().toString())) {
                showPager(getCityCode(), "");
            } else {
                showPager(getCityCode(), string);
            }
            fistoryFragment.putHistoryData(string);
        }
    }

    private void initListener() {
        // setOnDismissListener needs API 17, so on older devices the dim background is never shown
        // (see updateBackground).
        if (Build.VERSION.SDK_INT >= 17) {
            etSeach.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    autoComleteAdapter.setShow(false);
                    vwBackground.setVisibility(View.INVISIBLE);
                }
            });
        }
        etSeach.setOnItemClickListener(etSearch);
        fistoryFragment.setOnItemClickListener(new FistoryFragment.OnItemClickListener() {
            @Override
            public void onClick(String str) {
                setRequest(str);
            }
        });
        fistoryFragment.setOnTagClickListener(new FistoryFragment.OnTagClickListener() {
            @Override
            public void onTagClick(String str) {
                setRequest(str);

            }
        });
        etSeach.addTextChangedListener(etSeachWatcher);
        tvSearchCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this,
                        CountyActivity.class);
                // Passed as null if the city list has not loaded yet.
                intent.putExtra("city", (ArrayList<CityEntity>) cityList);
                // Request code 1 is the one onActivityResult accepts.
                startActivityForResult(intent, 1);
            }
        });
        tvSeachExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSeach.getText().clear();
            }
        });
        etSeach.setOnEditorActionListener(etSearchEditAction);
        cityDialog.setOnCityClickListener(cityDialogListener);
        ereaDialog.setOnCityClickListener(ereaDialogClickListener);
    }

    /**
     * 进行搜索
     */
    private void setEditorListener() {
        etSeach.dismissDropDown();
        // Fewer than two non-blank characters only shows a toast; for example "a " trims to "a"
        // and is rejected.
        if (etSeach.getText().toString().trim().length() < 2) {
            ToastUtils.showToast(getString(R.string.change_str_search_word_num));
        } else {
            setCityText(etSeach.getText().toString().trim());
            if (!cityDialog.isShowing()) {
                if (etSeach.getText().toString().trim().equals(tvSearchCounty.getText().toString())) {
                    // History stores the untrimmed text although the comparison above uses the
                    // trimmed text.
                    fistoryFragment.putHistoryData(etSeach.getText().toString());
                    showPager(getCityCode(), "");
                } else {
                    fistoryFragment.putHistoryData(etSeach.getText().toString());
                    showPager(getCityCode(), etSeach.getText().toString());
                }
            }
            isEnable = false;
        }
    }

    /**
     * 输入内容与某城市名相同时弹出切换城市提示
     */
    private void setCityText(String string) {
        // Stops at the first city whose name equals the string; a match counts even when it is
        // already the current city, in which case no dialog opens.
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                boolean resutl = cityIsCurrentSelectCity(string, cityList.get(i));
                if (resutl) {
                    return;
                }
            }
        }
    }

    private boolean cityIsCurrentSelectCity(String selectCity, CityEntity mCityEntity) {
        boolean result = true;
        // Returns true on any name match, so the caller stops scanning; the dialog opens only if
        // the name differs from the label.
        if (selectCity.equals(mCityEntity.getName())) {
            if (!selectCity.equals(tvSearchCounty.getText().toString())) {
                cityDialog.show();
                cityDialog.setCityEntity(mCityEntity);
                String str = getString(R.string.str_search_address);
                cityDialog.setContent(String.format(str, selectCity, selectCity));
            }
        } else {
            result = false;
        }
        return result;
    }

    private void setPager(int curpager) {
        fistoryFragment.getView().setVisibility(View.GONE);
        SearchActivityUtil.showFragment(getSupportFragmentManager(), curpager == 0 ? schoolFragment : societyFragment);
    }

    /**
     * Debounces typing: each change drops the pending request and posts a new one 500 ms later, so
     * typing "java" quickly sends one request for "java" instead of four.
     */
    private void sendMessage(String name) {
        handler.removeMessages(0);
        Message message = handler.obtainMessage();
        message.obj = name;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result of the county picker started with request code 1 updates the
        // city.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setselectLocationEntity(data);
        }
    }

    private void setselectLocationEntity(Intent data) {
        selectLocationEntity = (SelectLocationEntity) data
                .getSerializableExtra("cityCode");
        if (selectLocationEntity != null) {
            SearchActivityUtil.setTextData(selectLocationEntity, tvSearchCounty);
            setFragmentData();
            saveCity();
        }
    }

    /**
     * Resets the active fragment, clears its filter text if the history is still showing and no
     * search has run yet, then shows it and requests data for the new city code.
     */
    private void setFragmentData() {
        if (type == 0) {
            schoolFragment.reset();
            if (fistoryFragment.getView().getVisibility() == View.VISIBLE) {
                schoolFragment.resetText();
            }
            setPager(type);
            schoolFragment.setData(selectLocationEntity.getCode());
        } else {
            societyFragment.reset();
            if (fistoryFragment.getView().getVisibility() == View.VISIBLE) {
                societyFragment.resetFilterText();
            }
            setPager(type);
            societyFragment.setCityAndRequestData(selectLocationEntity.getCode());

        }
    }

    private void saveCity() {
        Gson gson = new Gson();
        String city = gson.toJson(selectLocationEntity);
        SharedPreferencesUtil.putString(SearchActivity.this,
                SharePreferenceManager.getUserId(context) + "change_city" + SharePreferenceManager.getResumeType(SearchActivity.this), city);
    }

    /**
     * 获得输入框
     */
    public EditText getEtSeach() {
        return etSeach;
    }

    @Override
    public void onLocationChanged(AMapLocation result) {
        // The city name must contain the configured city suffix, which is stripped before asking
        // for its code; the location client is destroyed after the first usable fix so no further
        // updates arrive.
        if (result != null &&
                result.getCity() != null &&
                !TextUtils.isEmpty(result.getCity()) &&
                result.getCity().contains(getString(R.string.str_common_address_city))) {
            startCityCodeRequest(result.getCity().replace(
                    getString(R.string.str_common_address_city), ""));
            aMapLocationUtil.getmLocationClient().onDestroy();
        }
    }

    /**
     * 请求根据城市获取地理编码的接口(自动请求，定位得到城市)
     */
    private void startCityCodeRequest(String city) {
        // Its response is recognised in resultCallback only through codeFeature, and handled by
        // getCodeFeature.
        codeFeature = ChanceHttpService.getCityCodeData(SearchActivity.this,
                resultCallback, "",city,
                "huaweiBasicDataService",
                "findCity");
    }

    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Checked in order: suggestions, then city list, then city code; getCodeFeature checks
            // its own id, so a response to a superseded suggestion request falls through and is
            // dropped.
            if (feature != null && (feature.getId() == id)) {
                getAssociateFeature();
            } else if (cityListFeature != null && (cityListFeature.getId() == id)) {
                getCityListFeatrueData(id);
            } else if (codeFeature != null) {
                getCodeFeature(id);
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Every failure, whichever request it belongs to, only closes the drop-down.
            etSeach.dismissDropDown();
        }
    };
    private AdapterView.OnItemClickListener etSearch = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Suppresses the watcher so setting the chosen suggestion does not request suggestions
            // again.
            isSelect = false;
            etSeach.setText(autoComleteAdapter.getDatas().get(position).getJobName());
            etSeach.setSelection(etSeach.getText().toString().length());
            isSelect = true;
            isEnable = false;
            showPager(getCityCode(), autoComleteAdapter.getDatas().get(position).getJobName());
            etSeach.dismissDropDown();
            fistoryFragment.putHistoryData(autoComleteAdapter.getDatas().get(position).getJobName());
        }

    };

    private TextView.OnEditorActionListener etSearchEditAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Blank input shows a toast and consumes the action; other actions and valid searches
            // return false so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(etSeach.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.change_str_search_comment);
                    return true;
                }
                setEditorListener();
            }
            return false;
        }
    };
    private CityDialog.OnCityClickListener cityDialogListener = new CityDialog.OnCityClickListener() {
        @Override
        public void onRightClick() {
            // Stays null if the dialog holds no city, and showPager then receives null as the city
            // code.
            String code = null;
            cityDialog.dismiss();
            if (cityDialog.getCityEntity() != null) {
                tvSearchCounty.setText(cityDialog.getCityEntity().getName());
                if(selectLocationEntity == null){
                    selectLocationEntity = new SelectLocationEntity();
                }
                SearchActivityUtil.setSelectLocation(
                        selectLocationEntity, cityDialog.getCityEntity().getCode(),
                        cityDialog.getCityEntity().getName());
                code = cityDialog.getCityEntity().getCode();
                saveCity();
            }
            // Confirming switches to the matched city and searches it with no job name;
            // onLeftClick keeps the current city and searches the typed text.
            fistoryFragment.putHistoryData(etSeach.getText().toString());
            showPager(code, "");
        }

        @Override
        public void onLeftClick() {
            showPager(getCityCode(), etSeach.getText().toString());
            fistoryFragment.putHistoryData(etSeach.getText().toString());

        }
    };
    private CityDialog.OnCityClickListener ereaDialogClickListener = new CityDialog.OnCityClickListener() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick() {
            ereaDialog.dismiss();
            // Adopts the located city from codeEntity and saves it, but unlike cityDialog starts
            // no search.
            selectLocationEntity = new SelectLocationEntity();
            SearchActivityUtil.setSelectLocation(selectLocationEntity,
                    codeEntity.getCode(), codeEntity.getName());
            SearchActivityUtil.setTextData(selectLocationEntity, tvSearchCounty);
            saveCity();
        }
    };

    private void getAssociateFeature() {
        List<Change> list = feature.getData().getData();
        // Drops the response when a search has already started or the box was cleared.
        if (isEnable) {
            autoComleteAdapter.setShow(true);
            etSeach.showDropDown();
            autoComleteAdapter.update(list);
            updateBackground();
        }
    }

    private void updateBackground() {
        // Dims the background only when there are suggestions, and only on API 17 or later, where
        // the dismiss listener can hide it again.
        if (autoComleteAdapter.getDatas().size() != 0) {
            if (Build.VERSION.SDK_INT >= 17) {
                vwBackground.setVisibility(View.VISIBLE);
            }
        }
    }


    private void getCityListFeatrueData(int id) {
        if (cityListFeature.getId() == id) {
            // Repeats the id check already made in resultCallback.
            cityList = cityListFeature.getData().getData();
        }
    }

    private void getCodeFeature(int id) {
        if (codeFeature.getId() == id) {
            codeEntity = codeFeature.getData().getData();
            // The returned name may hold several parts joined by "-"; only the last part is
            // compared with the label, and the dialog opens only when they differ.
            String[] str = codeEntity.getName().split("-");
            if (!tvSearchCounty.getText().toString().equals(str[str.length - 1])) {
                ereaDialog.show();
                String strQ = getString(R.string.str_search_address_change);
                ereaDialog.setContent(
                        String.format(strQ, str[str.length - 1], str[str.length - 1]));
            }
        }
    }

    private TextWatcher etSeachWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Empty or blank text brings the history back, cancels any pending suggestion request
            // and blocks late responses from opening the drop-down.
            if ((arg0.length() == 0) || arg0.toString().trim().equals("")) {
                fistoryFragment.getView().setVisibility(View.VISIBLE);
                handler.removeMessages(0);
                etSeach.dismissDropDown();
                ivDelete.setVisibility(View.GONE);
                isEnable = false;
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                // Skipped for text set from code, where isSelect is false.
                if (isSelect) {
                    isEnable = true;
                    sendMessage(arg0.toString());
                    autoComleteAdapter.setInput(arg0.toString());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending suggestion request so it cannot fire after the screen is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
