/*
 * Shows a search screen's saved search history as a list and a set of hot-keyword tags. When the
 * view is created, up to five stored strings are read from shared preferences and shown in the
 * list, with the clear button in a footer row. Ten hot keywords are then requested, and their
 * names fill the tag view. New searches come in through putHistoryData; taps on the clear button,
 * on a row's delete or on a row or tag update the list and the stored JSON, or pass the chosen
 * string to the listeners set by the host. The host activity must be a SearchActivity, because
 * touching the list casts the context to it.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.SearchActivity;
import com.huawei.ihuaweiframe.chance.adapter.SearchAdapter;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.view.TagView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.HotEntity;
import com.huawei.ihuaweimodel.chance.entity.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * Explain    历史记录Fragment
 */
public class FistoryFragment extends BaseFragment {

    @ViewInject(R.id.lv_search)
    private ListView listView;
    @ViewInject(R.id.tv_delete)
    private TextView tvDelete;
    @ViewInject(R.id.TagView)
    private TagView tagView;
    private SearchAdapter searchAdapter;
    private View view;
    /**
     * Holds the history; every add, delete and clear below works on the list that getDataList
     * returns.
     */
    private Search search;
    private List<String> list;
    private OnItemClickListener onItemClickListener;
    private OnTagClickListener onTagClickListener;
    /**
     * Handle from the hot-word request; the callback compares its id with the incoming id to pick
     * out this response.
     */
    private Feature<PageResultForJob<HotEntity>> feature;
    /**
     * Built anew by each successful hot-word response, in the same order as the tags, so a tag's
     * position indexes into it; null until the first success.
     */
    private List<String> tagList;//要传入tagview的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fistory_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setAdapter reads the list that initData fills, and initListener registers
        // on the adapter that setAdapter creates.
        initData();
        setAdapter();
        initListener();
        startRequest();
    }

    /**
     * 请求热词
     */
    private void startRequest() {
        // The returned feature is kept so that resultCallback can recognise its own response.
        feature = ChanceHttpService.getHotJobData(mContext, resultCallback, "10", SharePreferenceManager.getResumeType(mContext));
    }

    /**
     * 热词监听
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // A response that arrives before any request handle is stored is ignored.
            if (null == feature) {
                return;
            }
            if (id == feature.getId()) {
                List<HotEntity> hotList = feature.getData().getData();
                // Old tags are removed and tagList is rebuilt so that positions line up, e.g.
                // three hot entries give tags 0 to 2 that map to tagList.get(0) to tagList.get(2).
                tagView.removeAllViews();
                tagList = new ArrayList<>();
                for (HotEntity hotEntity : hotList) {
                    tagList.add(hotEntity.getKeyWordName());
                }
                tagView.addTag(tagList);
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {

        }
    };

    private void initData() {
        search = new Search();
        list = getData();
        search.setList(list);
        search.setDataList(list);

    }


    /**
     * 从持久化获取数据
     */
    private List<String> getData() {
        // The key joins user id, "chance_seach" and resume type, e.g. user "u1" with type "2"
        // gives "u1chance_seach2", so each user and resume type keeps separate history.
        String str = SharedPreferencesUtil.getString(mContext, SharePreferenceManager.getUserId(mContext) + "chance_seach" + SharePreferenceManager.getResumeType(mContext));
        List<String> list = null;
        if (str != null && !TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            list = gson.fromJson(str, new TypeToken<List<String>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.size() > 5) {
            list = list.subList(0, 5);
        }
        return list;
    }

    /**
     * Ignores null or empty input; otherwise, on a worker thread, inserts the string at index 0
     * unless it is already present (an existing entry keeps its place) and drops the last entry
     * once there are more than five, e.g. [a,b,c,d,e] plus "f" becomes [f,a,b,c,d].
     */
    public void putHistoryData(final String dataStr) {
        if (dataStr == null || TextUtils.isEmpty(dataStr)) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                final List<String> list = search.getDataList();
                boolean isAdd = false;//判断数据是否已经添加到集合中
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i)).equals(dataStr)) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    list.add(0, dataStr);
                }
                if (list.size() > 5) {
                    list.remove(list.size() - 1);
                }
                // The adapter and the delete button are touched only on the UI thread, while
                // saving carries on in the worker.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.update(list);
                        tvDelete.setVisibility(View.VISIBLE);
                    }
                });
                String jsonStr = gson.toJson(list);
                SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + "chance_seach" + SharePreferenceManager.getResumeType(mContext), jsonStr);
            }
        });

    }

    /**
     * Attaches the footer before setting the adapter, then hides the clear button when there is no
     * history.
     */
    private void setAdapter() {

        searchAdapter = new SearchAdapter(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.search_foot_item, null);
        // Injects the footer's annotated views into this fragment's fields.
        IOCUtils.inject(this, view);
        listView.addFooterView(view);
        listView.setAdapter(searchAdapter);
        searchAdapter.update(search.getDataList());
        if (search.getDataList().size() == 0) {
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听
     */
    private void initListener() {
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.getDataList().clear();
                searchAdapter.update(search.getDataList());
                // Stores an empty string instead of removing the key; getData treats an empty
                // value as no history.
                boolean isEnable = SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + "chance_seach" + SharePreferenceManager.getResumeType(mContext), "");
                if (isEnable) {
                    Log.i("存储成功", "存储成功");
                }
                tvDelete.setVisibility(View.GONE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position getCount(), so this check keeps taps on it from
                // reaching the listener.
                if (onItemClickListener != null && position < searchAdapter.getCount()) {
                    onItemClickListener.onClick(searchAdapter.getDatas().get(position));
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard of the host's search box; returning
                // false lets the list still scroll and handle clicks.
                PublicUtil.hidenSoftInput(mContext, ((SearchActivity) mContext).getEtSeach());
                return false;
            }
        });
        searchAdapter.setOnDeleteItemListener(new SearchAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItem(final int position) {
                // A position beyond the current size is skipped, but the adapter is still
                // refreshed.
                if (search.getDataList().size() > position) {
                    search.getDataList().remove(position);
                }
                searchAdapter.update(search.getDataList());
                if (search.getDataList().size() == 0) {
                    tvDelete.setVisibility(View.GONE);
                }
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Saves the adapter's data, which after the update above no longer holds
                        // the deleted entry.
                        String jsonStr = gson.toJson(searchAdapter.getDatas());
                        SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + "chance_seach" + SharePreferenceManager.getResumeType(mContext), jsonStr);
                    }
                });
            }
        });
        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                if (null != onTagClickListener) {
                    // Takes the tag's text from tagList by position, relying on the order set up
                    // in the hot-word callback.
                    onTagClickListener.onTagClick(tagList.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onClick(String str);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        public void onTagClick(String str);
    }
}
