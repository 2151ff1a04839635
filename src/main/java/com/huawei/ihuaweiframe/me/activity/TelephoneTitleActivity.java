/*
 * Shows a list of telephone area codes and returns the entry the user taps. init first tries a
 * JSON list cached in SharedPreferences under keyCode. On a miss, it loads entries through
 * AddressUtil and sorts them on a worker thread, putting China first and ordering the rest by the
 * spelling string from CharacterParser. Back on the UI thread it shows the sorted list, caches it
 * and ends the loading state. onItemClick indexes telephoneTitles, which is the same list the
 * adapter shows, and returns the entry as the "telephoneTitle" extra with RESULT_OK.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.me.adapter.TelephoneTitleAdapter;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweimodel.me.entity.TelephoneTitleEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 电话区号类
 */
public class TelephoneTitleActivity extends BaseActivity {

    //region Fields
    @ViewInject(R.id.telephoneTitle_loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.lv_activity_telephoneTitle)
    private ListView telephoneTitleLV;

    /**
     * Row positions index into this list, so it must be sorted before it reaches an adapter;
     * otherwise a tap would return the wrong entry.
     */
    private List<TelephoneTitleEntity> telephoneTitles;
    private TelephoneTitleAdapter adapter;

    /**
     * SharedPreferences key under which the sorted list is saved as JSON.
     */
    private String keyCode="telephoneTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_title);
        // Both branches of init call endRequest, so the loading view always leaves its busy state
        // once the list is shown.
        loadingPager.beginRequest();

        init();
    }


    /**
     * 初始化数据
     */
    private void init(){
        adapter= new TelephoneTitleAdapter(context);
        telephoneTitleLV.setAdapter(adapter);
        // A non-null parse means a list was saved earlier. That list was already sorted before it
        // was cached, so it is shown without sorting again.
        if (getTelephoneTitlesFromCache()!=null){
            telephoneTitles=getTelephoneTitlesFromCache();
            adapter.update(telephoneTitles);
            loadingPager.endRequest();
        }else{
            telephoneTitles= AddressUtil.getTelephoneTitles(this);
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // Example: any entry whose Chinese name equals the china string sorts ahead of
                    // every other entry. Two other entries compare by the strings getSelling
                    // returns, using lexicographic String.compareTo.
                    Collections.sort(telephoneTitles, new Comparator<TelephoneTitleEntity>() {
                        @Override
                        public int compare(TelephoneTitleEntity lhs, TelephoneTitleEntity rhs) {
                            int result;
                            if (lhs.getNameCN().equals(getString(R.string.china))){
                                result=-1;
                            }else if (rhs.getNameCN().equals(getString(R.string.china))){
                                result=1;
                            }else {
                                String c1 = CharacterParser.getInstance().getSelling(lhs.getNameCN());
                                String c2 = CharacterParser.getInstance().getSelling(rhs.getNameCN());
                                result= c1.compareTo(c2);
                            }
                            return result;
                        }
                    });

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh adapter replaces the one set at the start of init, and
                            // append fills it with the sorted list.
                            TelephoneTitleAdapter adapter=new TelephoneTitleAdapter(TelephoneTitleActivity.this);
                            telephoneTitleLV.setAdapter(adapter);
                            adapter.append(telephoneTitles);
                            // The list is cached only after sorting, so the next launch takes the
                            // cache branch and gets it already in order.
                            saveTelephoneTitleForCache(telephoneTitles);
                            loadingPager.endRequest();
                        }
                    });

                }
            });
        }
    }




    private void saveTelephoneTitleForCache(final List<TelephoneTitleEntity> titleEntityList){
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Serialising and writing run on a worker thread, off the UI thread.
                String listStr=GsonUtils.parseObjToString(titleEntityList);
                SharedPreferencesUtil.putString(context,keyCode,listStr);
            }
        });
    }

    private List<TelephoneTitleEntity> getTelephoneTitlesFromCache(){
        String listStr=SharedPreferencesUtil.getString(context,keyCode);
        // The anonymous TypeToken carries the generic List<TelephoneTitleEntity> type, so Gson can
        // rebuild each element as a TelephoneTitleEntity.
        List<TelephoneTitleEntity> titleEntityList=GsonUtils.parseTObject(listStr,null,new TypeToken<List<TelephoneTitleEntity>>() { }.getType());
        return titleEntityList;
    }

    //endregion

    //region  Event
    @OnItemClick(R.id.lv_activity_telephoneTitle)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Putting the entity in an intent extra requires TelephoneTitleEntity to be Serializable
        // or Parcelable.
        TelephoneTitleEntity telephoneTitle=telephoneTitles.get(position);
        Intent intent = getIntent();
        intent.putExtra("telephoneTitle",telephoneTitle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    //endregion
}
