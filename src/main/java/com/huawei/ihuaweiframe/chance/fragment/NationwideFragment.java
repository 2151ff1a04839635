/*
 * Shows a list of names from the type_array string resource, sorted by the pinyin of each name and
 * indexed by first letter. Above the list sits a header grid holding ten copies of the china
 * string. The view is built in order: the header is added, then the parser and comparator are
 * created, and then listeners are set and the sorted data is loaded into the adapter. Dragging
 * along the side bar jumps to the first entry for a letter, and typing in the search box narrows
 * the list by name text or pinyin prefix.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.CityGradViewAdapter;
import com.huawei.ihuaweiframe.chance.adapter.WholeAdapter;
import com.huawei.ihuaweiframe.chance.view.CharacterParser;
import com.huawei.ihuaweiframe.chance.view.PinyinComparator;
import com.huawei.ihuaweiframe.chance.view.SideBar;
import com.huawei.ihuaweimodel.chance.entity.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NationwideFragment extends BaseFragment {

    @ViewInject(R.id.lv_whole)
    private ListView lvWholeNation;
    @ViewInject(R.id.city_et_seach)
    private EditText cityEtSeachNation;
    @ViewInject(R.id.dialog)
    private TextView tvDialogNation;
    @ViewInject(R.id.sidebar)
    private SideBar sideBarNation;
    @ViewInject(R.id.gv_city)
    private GridView gvCity;
    // 汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Full sorted list; filterData searches it, and an empty filter shows it again.
     */
    private List<SortModel> sourceDateList;
    private WholeAdapter nationAdapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nationwide_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header row must be in place before initListener sets the adapter, and the parser and
        // comparator that initListener uses come from initViews.
        addHeardView();
        initViews();
        initListener();

    }

    /**
     * 添加头布局
     */
    private void addHeardView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nation_heard_view, null);
        IOCUtils.inject(this, view);
        List<String> list = new ArrayList<>();
        String china = getString(R.string.china);
        // The grid shows ten identical entries.
        for (int i = 0; i < 10; i++) {
            list.add(china);
        }
        CityGradViewAdapter cityGradViewAdapter = new CityGradViewAdapter(mContext);
        gvCity.setAdapter(cityGradViewAdapter);
        cityGradViewAdapter.update(list);
        lvWholeNation.addHeaderView(view);
    }

    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBarNation.setTextView(tvDialogNation);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        //设置右侧触摸监听
        sideBarNation.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // "↑" jumps to list row 0, the header grid.
                if (s.equals("↑")) {
                    lvWholeNation.setSelection(0);
                } else {
                    //该字母首次出现的位置
                    int position = nationAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // The header takes list row 0, so adapter position p shows at list row p +
                        // 1; -1 means no entry has that letter, so the list stays put.
                        lvWholeNation.setSelection(position + 1);
                    }
                }

            }
        });
        lvWholeNation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Each model gets its sort letter first, so the comparator can order by it.
        sourceDateList = filledData(getResources().getStringArray(R.array.type_array));
        //根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        nationAdapter = new WholeAdapter(mContext);
        lvWholeNation.setAdapter(nationAdapter);
        nationAdapter.update(sourceDateList);

        cityEtSeachNation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModelNation = new SortModel();
            sortModelNation.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Takes the first pinyin character in upper case: pinyin "zhang" gives "Z", while a
            // first character that is not a letter, such as "1", becomes "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModelNation.setSortLetters(sortString.toUpperCase());
            } else {
                sortModelNation.setSortLetters("#");
            }

            mSortList.add(sortModelNation);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateListNation = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses the full list itself, so it is re-sorted in place.
            filterDateListNation = sourceDateList;
        } else {
            filterDateListNation.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // An entry matches when its name contains the text or its pinyin starts with it,
                // e.g. "zh" matches any name whose pinyin begins with "zh"; the pinyin test is
                // case-sensitive.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateListNation.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateListNation, pinyinComparator);
        nationAdapter.update(filterDateListNation);
    }
}
