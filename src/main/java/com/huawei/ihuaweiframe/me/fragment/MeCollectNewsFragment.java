/*
 * Shows the user's saved posts as one list built from two requests, feature and featureGroup, and
 * lets the user remove an entry. initDate sends both through the shared callBack; each answer sets
 * its own flag and goes to setData. setData buffers entries in mList and sorts them and hands them
 * to the adapter only once both flags are set. The first load waits until the fragment becomes
 * visible. A long press stores longClickPosition and shows the delete dialog, whose right button
 * sends the removal; returning from a post screen with the saved flag cleared drops the row at
 * intentPosition.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.MeCollectNewsAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.message.dialog.MyDialog;
import com.huawei.ihuaweiframe.message.interfaces.ZDialogOnclickInterface;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweimodel.me.entity.MyCollectNewsEntity;
import com.huawei.ihuaweimodel.news.entity.AddCollectionEntity;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeCollectNewsFragment extends BaseFragment implements
        ZDialogOnclickInterface {

    @ViewInject(R.id.lv_me_news_collect)
    private PullToRefreshListView mRefreshListView;

    @ViewInject(R.id.collect_news_loadingpager)
    private LoadingPager loadingPager;

    private MeCollectNewsAdapter meNesAdapter;

    /**
     * Page-load handles; callBack compares their ids with each incoming result to tell the two
     * answers apart.
     */
    private Feature<PageResult<MyCollectNewsEntity>> feature;
    private Feature<PageResult<MyCollectNewsEntity>> featureGroup;

    /**
     * Buffer for entries from both answers until both have arrived; cleared at the start of every
     * load.
     */
    private List<MyCollectNewsEntity> mList = new ArrayList<MyCollectNewsEntity>();

    private MyDialog myDialogDelete;

    private int longClickPosition;

    private LoadingDialog loadingDialog;

    private int intentPosition;

    /**
     * Handle of the pending removal request, matched by id in callBack.
     */
    private Feature<AddCollectionEntity> collect;

    /**
     * True until the first load has started; setUserVisibleHint clears it and onViewCreated reads
     * it.
     */
    private boolean isFrist = true;
    
    /**
     * True when the next answer should clear the list first; setData turns it off after the first
     * answer of a load so the second one adds to it.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_news_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the fragment is shown to the user, so a fragment that stays
        // off-screen sends no requests.
        if (isFrist && getUserVisibleHint()) {
            initDate();
            isFrist = false;
        }

    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingPager.beginRequest();
        myDialogDelete = new MyDialog(mContext, R.style.MyDialogStyle, this);
        // An adapter that survived with rows is reused and shown at once. Otherwise a new adapter
        // is made, and data is reloaded here only if a load was started before (isFrist false) and
        // an adapter already existed, since the very first load is left to setUserVisibleHint.
        if (meNesAdapter != null && meNesAdapter.getCount() > 0) {
            mRefreshListView.setAdapter(meNesAdapter);
            loadingPager.endRequest();
        } else {
            boolean reload = !isFrist && meNesAdapter != null;
            meNesAdapter = new MeCollectNewsAdapter(mContext);
            mRefreshListView.setAdapter(meNesAdapter);
            loadingPager.setRetryListener(new LoadingPager.RetryListener() {

                @Override
                public void retry() {
                    loadingPager.beginRequest();
                    initDate();
                }
            });
            if (reload) {
                initDate();
            }
        }
        setLisenter();
    }

    private void initDate() {
        // Both flags are reset so setData waits again for both answers of this load before showing
        // anything.
        isNewCollect = false;
        isNewGroupCollect = false;
        mList.clear();

        // Both requests go out at once and may answer in either order.
        feature = MeHttpService.getCollectNewsEntity(mContext, callBack,
                SharePreferenceManager.getMaskId(mContext), "1", "60");
        featureGroup = MeHttpService.getCollectNewsGroupEntity(mContext,
                callBack, SharePreferenceManager.getMaskId(mContext), "1", "40");

    }

    private boolean isNewCollect = false;
    private boolean isNewGroupCollect = false;
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Each page-load answer sets its flag before setData, so setData can tell when the
            // second one has come in.
            if (feature != null && id == feature.getId()) {
                isNewCollect = true;
                setData(feature);
            }
            if (featureGroup != null && id == featureGroup.getId()) {
                isNewGroupCollect = true;
                setData(featureGroup);
            }
            // A successful removal deletes adapter row longClickPosition - 1 and switches to the
            // empty view if no rows remain.
            if (collect != null && collect.getId() == id) {
                meNesAdapter.delete(longClickPosition - 1);
                loadingDialog.dismiss();
                loadingPager.endRequest();
                if (meNesAdapter.getDatas().size() == 0) {
                    loadingPager.setComplete(false);
                    loadingPager.showEmptyInfoWithRetry();
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            LogUtils.error("onfail");
            // Any failure stops the refresh and shows the error view; a failed removal also shows
            // a toast and closes its progress dialog.
            mRefreshListView.onRefreshComplete();
            loadingPager.showExceptionInfo();
            if (collect != null && collect.getId() == id) {
                ToastUtils.showToast(R.string.dialog_delete);
                loadingDialog.dismiss();
            }
        }

    };

    private void setData(Feature<PageResult<MyCollectNewsEntity>> feature) {

        // In a refresh, the first answer clears the buffer and adapter and the second only adds.
        // Example: the first answer carries 5 items, so mList holds 5 and isRefresh goes false; a
        // second answer with 3 items brings mList to 8.
        if (isRefresh) {
            mList.clear();
            meNesAdapter.clear();
            mList.addAll(feature.getData().getPageData());
            isRefresh = false;       
        } else {
            mList.addAll(feature.getData().getPageData());
        }
        // Only when both answers are in is the merged list sorted by the entity's own ordering and
        // appended, so the 8 entries above appear together.
        if (isNewCollect && isNewGroupCollect) {
            Collections.sort(mList);
            meNesAdapter.append(mList);

            if (meNesAdapter.getDatas().size() > 0) {
                loadingPager.endRequest();
            } else {
                loadingPager.setComplete(false);
                loadingPager.showEmptyInfoWithRetry();
            }
            // Pull-up is turned off after every completed load, so only pull-down reloads the
            // list.
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            mRefreshListView.onRefreshComplete();

        }

    }

    private void setLisenter() {
    	
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    	 isRefresh = true;
                        Animation animation = AnimationUtils.loadAnimation(
                                mContext, R.anim.bottom_out);
                        animation.setFillAfter(true);

                        myDialogDelete.dismiss();
                        initDate();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                     	// Pull-up also sets isRefresh, so it reloads the whole list like pull-down
                     	// rather than fetching more.
                     	isRefresh = true;

                        myDialogDelete.dismiss();
                        initDate();
                    }
                });

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are one more than adapter indexes, so tapping position 1 opens
                // adapter row 0. Entries with a group name open as "group", the rest as "forum".
                MyCollectNewsEntity itemNews = meNesAdapter.getItem(position-1);
                intentPosition = position;

                if (!StringUtils.isEmptyOrNull(itemNews.getGroupName())) {
                    // 群组
                    OpenActivity.getInstance().openNewsActivity(
                            itemNews.getTid(), "group", mContext,
                            MeCollectNewsFragment.this, false);

                } else {
                    // 主题
                    OpenActivity.getInstance().openNewsActivity(
                            itemNews.getTid(), "forum", mContext,
                            MeCollectNewsFragment.this, false);

                }

            }
        });

        mRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                longClickPosition = position;
                DisplayMetrics dm = new DisplayMetrics();
                Display d = mContext.getWindowManager().getDefaultDisplay();
                d.getMetrics(dm);
                WindowManager.LayoutParams params = myDialogDelete
                        .getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                // With bottom gravity, y counts up from the screen bottom, so screen height minus
                // the row's top places the dialog just above the pressed row.
                params.y = d.getHeight() - location[1];
                myDialogDelete.getWindow().setAttributes(params);
                myDialogDelete.setCanceledOnTouchOutside(true);
                myDialogDelete.show();
                myDialogDelete.setLeftText(getString(R.string.cancel));
                return true;
            }
        });
    }

    @Override
    public void leftOnclick() {
        myDialogDelete.dismiss();

    }

    @Override
    public void zDismiss() {
    }

    @Override
    public void rightOnclick() {
        // Without a network only a toast is shown. Otherwise the removal is sent with the entry's
        // collection id and tid, plus "group" for entries with a group name and null for the rest;
        // the result comes back through callBack.
        if (!PublicUtil.isNetActive(mContext)) {
            ToastUtils.showToast(R.string.network_disconnected_hint);
            myDialogDelete.dismiss();
        } else {
            if (!StringUtils.isEmptyOrNull(meNesAdapter
                    .getItem(longClickPosition - 1).getGroupName())) {
                collect = NewsHttpService.getInstance().deleteCollect(mContext,
                        callBack,
                        meNesAdapter.getItem(longClickPosition - 1)
                                .getCollectionId(),
                        meNesAdapter.getItem(longClickPosition - 1).getTid(),
                        "group");
            } else {
                collect = NewsHttpService.getInstance().deleteCollect(mContext,
                        callBack,
                        meNesAdapter.getItem(longClickPosition - 1)
                                .getCollectionId(),
                        meNesAdapter.getItem(longClickPosition - 1).getTid(),
                        null);
            }

            myDialogDelete.dismiss();
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.my_collect_deleting));
            loadingDialog.show();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-cancelled results (code other than 0) for request code 2 are read. An
        // iscollection extra of false removes the row at intentPosition - 1, while a missing extra
        // defaults to true and keeps it.
        if (resultCode != 0) {
            if (requestCode == 2) {
                boolean isCollection = data
                        .getBooleanExtra("iscollection", true);
                if (!isCollection) {
                    meNesAdapter.getDatas().remove(intentPosition - 1);
                    meNesAdapter.notifyDataSetChanged();
                    if (meNesAdapter.getDatas().size() == 0) {
                        loadingPager.setComplete(false);
                        loadingPager.showEmptyInfoWithRetry();
                    }
                }
            }
        }
    }

}
