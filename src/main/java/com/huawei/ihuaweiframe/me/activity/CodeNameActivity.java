/*
 * Lets the user pick one entry (school, department, major, education level, degree, language,
 * country, nationality, intended or acceptable work place) from a server-provided list, and hands
 * it back to the caller as the "codeName" extra. onCreate reads the "type", "country", "superCode"
 * and "dataType" extras and maps the type to a title, a search hint, a request method and a
 * SharedPreferences cache key. Any cached list is shown at once, before the reply arrives. The
 * shared callback picks the reply by request id. setData then fills in local defaults and sorts on
 * a worker thread while holding the activity's lock, and afterwards updates the adapter and
 * rewrites the cache on the UI thread. Typing filters the full list, and a row click or the Done
 * key ends the activity with RESULT_OK.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.CodeNameAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 简介：选择学校／院系／专业／学历等
 */
public class CodeNameActivity extends BaseActivity {

    @ViewInject(R.id.lv_activity_school_schools)
    private ListView listView;
    @ViewInject(R.id.et_activity_school_search)
    private EditText searchET;
    @ViewInject(R.id.rl_activity_school_search)
    private RelativeLayout searchRL;
    @ViewInject(R.id.iv_activity_school_delete)
    private ImageView deleteIV;
    @ViewInject(R.id.school_loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.rl_activity_school_title)
    private TopBarView title;
    private CodeNameAdapter adapter;
    /**
     * When true, a search with no match offers the typed text as a row of its own. It is set only
     * for school, courtyard, major and languageName, and the filter skips languageName.
     */
    private boolean isAdd = false;
    private boolean isSort = true;//是否排序，默认排序
    /**
     * Local fallback names used by addCodeNames when the server returns an empty list. onCreate
     * replaces both arrays with resource arrays before they can be read.
     */
    private String[] qulications = {"博士研究生", "硕士研究生", "本科", "大专", "中专", "其他"};
    private String[] degrees = {"博士", "硕士", "双学士", "学士", "无学位"};
    private int dataType = -1;//用于添加“学历”（本科等）和添加“学位”（学士等）的状态
    private String type;
    /**
     * SharedPreferences key for this list's JSON cache. It joins country, superCode (department
     * and major only) and type with a fixed suffix, so for example country "X" and type "school"
     * give "Xschoolcache".
     */
    private String keyForCache;

    /**
     * Full, unfiltered list behind the search. setData replaces it, and the worker thread then
     * changes it while holding the lock on this activity, which the filter also takes before
     * reading it.
     */
    private List<CodeNameEntity> codeNames;
    /**
     * RESTful Service Features: - 学校\院系\专业\学历 服务
     */
    private Feature<PageResultForJob<CodeNameEntity>> schoolFeature;
    private Feature<PageResultForJob<CodeNameEntity>> courtyardFeature;
    private Feature<PageResultForJob<CodeNameEntity>> majorFeature;
    private Feature<PageResultForJob<CodeNameEntity>> recordFeature;
    private Feature<PageResultForJob<CodeNameEntity>> degreeFeature;
    private Feature<PageResultForJob<CodeNameEntity>> languageNameFeature;
    private Feature<PageResultForJob<CodeNameEntity>> nationalityFeature;
    private Feature<PageResultForJob<CodeNameEntity>> countryFeature;
    private Feature<PageResultForJob<CodeNameEntity>> intentionPlaceFeature;
    private Feature<PageResultForJob<CodeNameEntity>> acceptWorkSiteFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);

        // These resource arrays replace the inline defaults, so the literals above are never used
        // by addCodeNames.
        qulications = getResources().getStringArray(R.array.str_codenameactivity_xueli);
        degrees = getResources().getStringArray(R.array.str_codenameactivity_xuewei);

        dataType = getIntent().getIntExtra("dataType", -1);//1-学位（学士等）；0-学历（本科等）
        type = getIntent().getStringExtra("type");//数据类型
        final String country = getIntent().getStringExtra("country");
        final String superCode = getIntent().getStringExtra("superCode");
        initView();
        setListeners();

        // The pager stays in its loading state until a callback or a non-empty cache calls
        // endRequest or shows an error view.
        loadingPager.beginRequest();
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                initRetryData(type, country, superCode);//重试事件
            }
        });

        // Converts the type extra into an index for the setup switch. A type that matches no case
        // leaves -1, so no title, request or cache key is set. A null type makes the String switch
        // throw a NullPointerException.
        int sedin = -1;
        switch (type) {
            case "school":
                sedin = 0;
                break;
            case "courtyard":
                sedin = 1;
                break;
            case "major":
                sedin = 2;
                break;
            case "record":
                sedin = 3;
                break;
            case "degree":
                sedin = 4;
                break;
            case "languageName":
                sedin = 5;
                break;
            case "country":
                sedin = 6;
                break;
            case "nationality":
                sedin = 7;
                break;
            case "intention_place":
                sedin = 8;
                break;
            case "accept_work_site":
                sedin = 9;
                break;
        }
        switch (sedin) {
            case 0:
                title.setTopTitle(getString(R.string.str_codenameactivity_school));
                initSchoolData(country);
                searchET.setHint(getString(R.string.str_codenameactivity_label_school_name));
                isAdd = true;
                // School, record and degree keys are scoped by country only. Department and major
                // keys also include superCode, so each parent code gets its own cache entry.
                keyForCache = country + type + "cache";
                break;
            case 1:
                title.setTopTitle(getString(R.string.str_codenameactivity_yuanxi));
                searchET.setHint(getString(R.string.str_codenameactivity_label_yuanxi_name));
                initCourtyardData(country, superCode);
                keyForCache = country + superCode + type + "cache";
                isAdd = true;
                break;
            case 2:
                title.setTopTitle(getString(R.string.str_codenameactivity_label_zhuanye));
                searchET.setHint(getString(R.string.str_codenameactivity_label_zhuanye_name));
                initMajorData(country, superCode);
                keyForCache = country + superCode + type + "cache";
                isAdd = true;
                break;
            case 3:
                title.setTopTitle(getString(R.string.change_str_study));
                searchET.setHint(getString(R.string.str_codenameactivity_label_xueli_name));
                // The search bar is hidden here and for degree, country, nationality,
                // intention_place and accept_work_site. Only school, courtyard, major and
                // languageName let the user search.
                searchRL.setVisibility(View.GONE);
                initRecordData(country);
                keyForCache = country + type + "cache";
                break;
            case 4:
                title.setTopTitle(getString(R.string.me_fragment_edit_education_degree));
                searchET.setHint(getString(R.string.str_codenameactivity_label_xuewei_name));
                // Degree entries keep the order the server sent, because setData only sorts when
                // isSort is true.
                isSort = false;
                searchRL.setVisibility(View.GONE);
                initDegreeData(country);
                keyForCache = country + type + "cache";
                break;
            case 5:
                title.setTopTitle(getString(R.string.str_codenameactivity_label_language));
                searchET.setHint(getString(R.string.str_codenameactivity_label_language_name));
                isAdd = true;
                getLanguageName();
                keyForCache = type + "cache";
                break;
            case 6:
                title.setTopTitle(getString(R.string.str_codenameactivity_label_country));
                searchET.setHint(getString(R.string.str_codenameactivity_label_country_name));
                searchRL.setVisibility(View.GONE);
                getCountries();
                keyForCache = type + "cache";
                break;
            case 7:
                title.setTopTitle(getString(R.string.str_codenameactivity_label_guoji));
                searchRL.setVisibility(View.GONE);
                getNationality();
                keyForCache = type + "cache";
                break;
            case 8:
                title.setTopTitle(getString(R.string.str_codenameactivity_intention_place));
                searchRL.setVisibility(View.GONE);
                getIntentionPlace();
                keyForCache = type + "cache";
                break;
            case 9:
                title.setTopTitle(getString(R.string.str_codenameactivity_work_site));
                searchRL.setVisibility(View.GONE);
                getAcceptWorkSite();
                keyForCache = type + "cache";
                break;
        }

        // Runs after the request has been sent. A non-empty cached list is shown at once, and the
        // network reply later replaces it through setData. Because codeNames is set here, the
        // search can filter the cached list before the reply arrives.
        codeNames = getCodeNameFormCache();
        if (codeNames != null && !codeNames.isEmpty()) {
            adapter.update(codeNames);
            loadingPager.endRequest();
        }
    }

    /**
     * RESTful Request Callback Class 请求回调
     */
    private ResultCallback callBack = new ResultCallback() {

        // Matches requestId against each Feature that has been created. If two ids were equal, the
        // later check would win. When nothing matches, or the matched feature has no data, only
        // the loading state ends and the list is left as it is.
        @Override
        public void onSuccess(int requestId) {
            PageResultForJob<CodeNameEntity> result = null;
            if (schoolFeature != null && (requestId == schoolFeature.getId())) {
                result = schoolFeature.getData();
            }
            if (courtyardFeature != null && (requestId == courtyardFeature.getId())) {
                result = courtyardFeature.getData();
            }
            if (majorFeature != null && (requestId == majorFeature.getId())) {
                result = majorFeature.getData();
            }
            if (recordFeature != null && (requestId == recordFeature.getId())) {
                result = recordFeature.getData();
            }
            if (degreeFeature != null && (requestId == degreeFeature.getId())) {
                result = degreeFeature.getData();
            }
            if (languageNameFeature != null && (requestId == languageNameFeature.getId())) {
                result = languageNameFeature.getData();
            }
            if (countryFeature != null && (requestId == countryFeature.getId())) {
                result = countryFeature.getData();
            }
            if (nationalityFeature != null && (requestId == nationalityFeature.getId())) {
                result = nationalityFeature.getData();
            }
            if (intentionPlaceFeature != null && (requestId == intentionPlaceFeature.getId())) {
                result = intentionPlaceFeature.getData();
            }
            if (acceptWorkSiteFeature != null && (requestId == acceptWorkSiteFeature.getId())) {
                result = acceptWorkSiteFeature.getData();
            }
            if (result != null) {
                // The inner list may be null, and setData then shows the empty view.
                setData(result.getData());
            } else {
                loadingPager.endRequest();
            }
        }

        @Override
        public void onFail(int requestId, String message, Exception e) {
            // Any failure switches to the error view, whose retry listener sends the request
            // again.
            loadingPager.showExceptionInfo();
        }

    };

    /**
     * 重试事件
     */
    private void initRetryData(String type, final String country, String superCode) {
        // Same type-to-request mapping as onCreate, but it only resends the request. An unknown
        // type does nothing.
        switch (type) {
            case "school":
                initSchoolData(country);
                break;
            case "courtyard":
                initCourtyardData(country, superCode);
                break;
            case "major":
                initMajorData(country, superCode);
                break;
            case "record":
                initRecordData(country);
                break;
            case "degree":
                initDegreeData(country);
                break;
            case "languageName":
                getLanguageName();
                break;
            case "country":
                getCountries();
                break;
            case "nationality":
                getNationality();
                break;
            case "intention_place":
                getIntentionPlace();
                break;
            case "accept_work_site":
                getAcceptWorkSite();
                break;
        }
    }

    private void setListeners() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done with non-blank text returns the typed, trimmed text as a new entity
                // with only its name set. This happens whether or not isAdd is set for this type.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String name = searchET.getText().toString().trim();
                    // Blank input consumes the Done key without closing the screen.
                    if (name.length() == 0) {
                        return true;
                    }
                    CodeNameEntity codeName = new CodeNameEntity();
                    codeName.setName(name);

                    PublicUtil.hidenSoftInput(context, searchET);

                    // Reuses the launching intent, so the caller gets its own extras back along
                    // with codeName.
                    Intent intent = getIntent();
                    intent.putExtra("codeName", codeName);
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        // Clearing the text fires afterTextChanged, which restores the full list and hides this
        // icon.
        deleteIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchET.setText("");
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text shows the full list. Otherwise the rows are the
                // entries whose name AddressUtil.isContain accepts for the trimmed text.
                String text = s.toString().trim();
                if (text.length() == 0) {
                    deleteIV.setVisibility(View.GONE);
                    adapter.update(codeNames);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.VISIBLE);
                    List<CodeNameEntity> cns = new ArrayList<>();
                    cns.clear();

                    // Takes the same lock as setData's worker, so the scan never runs while
                    // addCodeNames or sortCodeName is changing codeNames.
                    synchronized (CodeNameActivity.this) {
                        if (codeNames != null) {
                            for (CodeNameEntity cn : codeNames) {
                                if (AddressUtil.isContain(cn.getName(), text)) {
                                    cns.add(cn);
                                }
                            }
                        }
                    }
                    // Outside languageName, with isAdd set, a query with no hits becomes one row
                    // holding just the typed name. Typing "Foo" with no match, for example, shows
                    // a single "Foo" row that a click returns.
                    if (!"languageName".equals(type)) {
                        if (cns.isEmpty() && isAdd) {
                            CodeNameEntity cn = new CodeNameEntity();
                            cn.setName(text);
                            cns.add(cn);
                        }
                    }
                    adapter.update(cns);
                }
            }
        });
        title.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View view) {
            }

            // Finishes without calling setResult, so the caller receives Android's default
            // RESULT_CANCELED and no codeName.
            @Override
            public void onLeftBtnClick(View view) {
                PublicUtil.hidenSoftInput(CodeNameActivity.this, searchET);
                finish();
            }
        });
    }


    /**
     * 请求学校数据
     */
    private void initSchoolData(String country) {
        // Each request method sends the fixed language "zh_CN", the stored user id, the module
        // name and an operation code. It stores the returned Feature so the shared callback can
        // recognise the reply by its id.
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "ET";
        schoolFeature = MeHttpService.getSchools(context, callBack, lang, userId,
                moduleType, operationType, country);
    }

    /**
     * 请求学院数据
     */
    private void initCourtyardData(String country, String superCode) {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        // Departments are requested under the school given by superCode as well as the country.
        String operationType = "CS";
        courtyardFeature = MeHttpService.getCourtyards(context, callBack, lang, userId,
                moduleType, operationType, country, superCode);
    }

    /**
     * 请求专业数据
     */
    private void initMajorData(String country, String superCode) {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        // Majors are requested under the parent code superCode, like departments.
        String operationType = "MR";
        majorFeature = MeHttpService.getMajors(context, callBack, lang, userId,
                moduleType, operationType, country, superCode);
    }

    /**
     * 请求学历数据
     */
    private void initRecordData(String country) {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "QN";
        recordFeature = MeHttpService.getRecords(context, callBack, lang, userId,
                moduleType, operationType, country);
    }

    /**
     * 请求学位数据
     */
    private void initDegreeData(String country) {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "DE";
        degreeFeature = MeHttpService.getDegrees(context, callBack, lang, userId,
                moduleType, operationType, country);
    }

    /**
     * 请求语言类型数据
     */
    private void getLanguageName() {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        // Lookup requests name the list by a lookup type. The same getLanguages call serves
        // nationality, intention place and work site, each with a different type string.
        String operationType = "lookup";
        String type = "TALENT_BASE_LanguageType";
        languageNameFeature = MeHttpService.getLanguages(context, callBack, lang, userId,
                moduleType, operationType, type);
    }

    /**
     * 国籍
     */
    private void getNationality() {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "lookup";
        String type = "TALENT_BASE_Nationality";
        // Stored in its own field, so the callback tells this reply apart from the other
        // getLanguages-based lookups.
        nationalityFeature = MeHttpService.getLanguages(context, callBack, lang, userId,
                moduleType, operationType, type);
    }

    /**
     * 意向工作地点
     */
    private void getIntentionPlace() {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "lookup";
        String type = "TALENT_BASE_INTENTION_PLACE";
        intentionPlaceFeature = MeHttpService.getLanguages(context, callBack, lang, userId,
                moduleType, operationType, type);
    }

    /**
     * 可接受工作地点
     */
    private void getAcceptWorkSite() {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "lookup";
        String type = "TALENT_BASE_AcceptabilityWorkSite";
        acceptWorkSiteFeature = MeHttpService.getLanguages(context, callBack, lang, userId,
                moduleType, operationType, type);
    }

    /**
     * 获取国家
     */
    private void getCountries() {
        String lang = "zh_CN";
        String userId = SharePreferenceManager.getUserId(this);
        String moduleType = "huaweiBasicDataService";
        String operationType = "country";
        // Passes this activity rather than context, plus a fixed extra argument that the other
        // requests do not have.
        countryFeature = MeHttpService.getCountries(this, callBack, lang, userId, moduleType,
                operationType, "az");
    }

    /**
     * Parses the JSON stored under keyForCache back into a list. onCreate checks the result for
     * null or empty before using it.
     */
    private List<CodeNameEntity> getCodeNameFormCache() {
        String gsonStr = SharedPreferencesUtil.getString(context, keyForCache);
        List<CodeNameEntity> list = GsonUtils.parseTObject(gsonStr, null,
                new TypeToken<List<CodeNameEntity>>() {
                }.getType());
        return list;
    }

    /**
     * Serialises and writes on a background thread. It is called from the UI thread after the
     * adapter has been updated, and passes the same list object that the adapter was given.
     */
    private void savaListForCache(final List<CodeNameEntity> list) {
        //  保存到缓存
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(list);
                SharedPreferencesUtil.putString(context, keyForCache, gsonStr);
            }
        });
    }

    /**
     * codeNames is assigned on the calling thread, and string resources are read before the
     * hand-off. The worker fills in defaults and sorts while holding the lock, then posts the
     * adapter update and cache write to the UI thread. A null list shows the empty view instead,
     * and the loading state ends in both cases.
     */
    private void setData(List<CodeNameEntity> data) {
        codeNames = data;
        final String china = getString(R.string.china);
        final String english = getString(R.string.language_english);
        final String other = getString(R.string.language_name_other);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CodeNameActivity.this) {
                    addCodeNames();
                    if (isSort && codeNames != null) {
                        sortCodeName(china, english, other);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (codeNames != null) {
                            adapter.update(codeNames);
                            savaListForCache(codeNames);
                        } else {
                            loadingPager.showEnptyInfo();
                        }
                        loadingPager.endRequest();
                    }
                });
            }
        });
    }

    private void addCodeNames() {
        // Fills only a non-null list that the server returned empty. dataType 0 adds the
        // qualification names and 1 adds the degree names, in array order. Any other dataType
        // leaves the list as it is.
        if (dataType == 0) {
            //准备数据
            if (codeNames != null && codeNames.isEmpty()) {
                for (int i = 0; i < qulications.length; i++) {
                    CodeNameEntity codeNameEntity = new CodeNameEntity();
                    codeNameEntity.setName(qulications[i]);
                    codeNames.add(codeNameEntity);
                }
            }
        } else if (1 == dataType) {
            //准备数据
            if (codeNames != null && codeNames.isEmpty()) {
                for (int i = 0; i < degrees.length; i++) {
                    CodeNameEntity codeNameEntity = new CodeNameEntity();
                    codeNameEntity.setName(degrees[i]);
                    codeNames.add(codeNameEntity);
                }
            }
        }
    }

    /**
     * Sorts codeNames in place. The default order puts "China" or the localised China name first
     * and compares the rest by the string CharacterParser.getSelling returns for each name. This
     * needs every name to be non-null.
     */
    private void sortCodeName(final String china, final String english, final String other) {
        //排序
        Comparator<CodeNameEntity> comParator = new Comparator<CodeNameEntity>() {
            @Override
            public int compare(CodeNameEntity codeNameEntity1, CodeNameEntity codeNameEntity2) {
                if (codeNameEntity1.getName().equals("China") || codeNameEntity1.getName().equals(china)) {
                    return -1;
                }
                if (codeNameEntity2.getName().equals("China") || codeNameEntity2.getName().equals(china)) {
                    return 1;
                }
                String leftHead = CharacterParser.getInstance().getSelling(codeNameEntity1.getName());
                String rightHead = CharacterParser.getInstance().getSelling(codeNameEntity2.getName());
                return leftHead.compareTo(rightHead);
            }
        };

        // For languages, "English" or its localised name takes the leading place instead of China.
        if ("languageName".equals(type)) {
            comParator = new Comparator<CodeNameEntity>() {
                @Override
                public int compare(CodeNameEntity codeNameEntity1, CodeNameEntity codeNameEntity2) {
                    if (codeNameEntity1.getName().equals("English") || codeNameEntity1.getName().equals(english)) {
                        return -1;
                    }
                    if (codeNameEntity2.getName().equals("English") || codeNameEntity2.getName().equals(english)) {
                        return 1;
                    }
                    String leftHead = CharacterParser.getInstance().getSelling(codeNameEntity1.getName());
                    String rightHead = CharacterParser.getInstance().getSelling(codeNameEntity2.getName());
                    return leftHead.compareTo(rightHead);
                }
            };
        }

        // For education levels, this comparator returns -1 only when the first name starts with an
        // ASCII letter and the second does not, and 0 in every other case. Each name must have at
        // least one character for substring(0, 1).
        if ("record".equals(type)) {
            comParator = new Comparator<CodeNameEntity>() {
                @Override
                public int compare(CodeNameEntity codeNameEntity1, CodeNameEntity codeNameEntity2) {
                    String regx = "[a-zA-Z]";
                    String rightHead = codeNameEntity1.getName().substring(0, 1).trim();
                    String leftHead = codeNameEntity2.getName().substring(0, 1).trim();
                    if (!leftHead.matches(regx) && rightHead.matches(regx)) {
                        return -1;
                    }
                    return 0;
                }
            };
        }

        // The comparator is chosen before this single sort, so only one of the three orders ever
        // applies.
        Collections.sort(codeNames, comParator);

        // After sorting languages, the entry whose name equals the localised "other" label is
        // moved to the end. If several match, only the last one found is moved.
        if ("languageName".equals(type)) {
            CodeNameEntity otherEntity = null;
            for (CodeNameEntity codeNameEntity : codeNames) {
                if (codeNameEntity.getName().equals(other)) {
                    otherEntity = codeNameEntity;
                }
            }
            if (otherEntity != null) {
                codeNames.remove(otherEntity);
                codeNames.add(codeNames.size(), otherEntity);
            }
        }
    }

    /**
     * The adapter must exist before onCreate loads the cache or any reply arrives, because both
     * call adapter.update.
     */
    private void initView() {
        adapter = new CodeNameAdapter(this);
        listView.setAdapter(adapter);
    }


    /**
     * Reads the row from the adapter's current data, which may be the filtered list or the single
     * typed-name row, so the returned entity is the one shown at that position.
     */
    @OnItemClick(R.id.lv_activity_school_schools)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublicUtil.hidenSoftInput(this, searchET);
        CodeNameEntity codeName = adapter.getDatas().get(position);

        Intent intent = getIntent();
        intent.putExtra("codeName", codeName);
        setResult(RESULT_OK, intent);
        finish();
    }

}
