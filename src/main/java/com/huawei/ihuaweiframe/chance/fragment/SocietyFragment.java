/*
 * Drives the job-search results tab inside SearchActivity: a paged, pull-up-to-load list of jobs,
 * filtered by job category and posting time through a shared drop-down popup. Setup runs in order:
 * load the time options and request the categories, attach the list adapter, build the popup, then
 * wire the listeners. Every request reports to one resultCallback, which tells the search and
 * category replies apart by request id. Paging state (curPager, isFrist, isLast) and the filter
 * fields are shared by requestData, reset, resetFilterText and the callback, so the host calls
 * reset/setDataValue before a fresh search and requestData to fetch the page curPager points at.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.SearchActivity;
import com.huawei.ihuaweiframe.chance.adapter.ChangeAdapter;
import com.huawei.ihuaweiframe.chance.adapter.MoldAdapter;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.util.DateUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.MoldEntity;
import com.huawei.ihuaweimodel.chance.entity.TabulationEntity;
import com.huawei.ihuaweimodel.chance.entity.TalenteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会招聘fragment
 */
public class SocietyFragment extends BaseFragment {
        @ViewInject(R.id.so_loadingpager)
        private LoadingPager loadingpager;
        @ViewInject(R.id.lv_society)
        private PullToRefreshListView lvSociety;
        /**
         * Lives in the popup layout, not the fragment layout, so it is bound only when
         * initPopuWindow injects fields from the popup view.
         */
        @ViewInject(R.id.lv_popu_society)
        private ListView lvPopuSociety;
        @ViewInject(R.id.rl_socirty_category)
        private RelativeLayout rlSocirtyCategory;
        @ViewInject(R.id.tv_socirty_category)
        private TextView tvSocirtyCategory;
        @ViewInject(R.id.rl_socirty_experience)
        private RelativeLayout rlSocirtyExperience;
        @ViewInject(R.id.rl_socirty_time)
        private RelativeLayout rlSocirtyTime;
        @ViewInject(R.id.tv_socirty_time)
        private TextView tvSocirtyTime;
        /**
         * Backdrop made visible while the filter popup is open and hidden again by the popup's
         * dismiss listener.
         */
        @ViewInject(R.id.view_back)
        private View viewBack;

        /**
         * The latest category request; its id is compared in resultCallback to recognise the
         * category reply.
         */
        private Feature<PageResultForJob<TalenteEntity>> typeData;
        /**
         * True once the last page has arrived; pull-up is then disabled and reaching the list end
         * shows a "no more" toast.
         */
        private boolean isLast;
        private PopupWindow popupWindow;
        private MoldAdapter categoryAdapter;
        /**
         * Category options for the popup, refilled on each category reply, with an "all" entry at
         * index 0.
         */
        private List<MoldEntity> typeListSociety;
        /**
         * Time options built from a string array with empty codes; the clicked position, not the
         * code, picks the date range.
         */
        private List<MoldEntity> timeList;
        private List<String> experienceList;
        private ChangeAdapter changeAdapter;
        /**
         * The latest search request; only a reply whose id matches it updates the job list.
         */
        private Feature<ResultForJob<TabulationEntity>> changeData;
        /**
         * Resume type read from preferences and sent with every filtered search.
         */
        private int id;
        private String city;
        /**
         * Next page to ask for, starting at 1; advanced only after a successful page that is not
         * the last.
         */
        private int curPager = 1;
        private int pagerCount = 15;
        /**
         * True when the next search reply should replace the list rather than append to it.
         */
        private boolean isFrist = true;
        /**
         * Which filter opened the popup: 0 for category, 2 for time, read by the popup item click
         * handler.
         */
        private int type;
        private String startDateSociety;
        private String endDateSociety;
        /**
         * 岗位类别 code
         */
        private String positionCategories;
        private SearchActivity searchActivity;
        /**
         * Keyword kept from startRequset so later pages and filter changes search the same text.
         */
        private String jobName="";


        @Override
        public void onAttach(Activity activity) {
                super.onAttach(activity);
                // The host must be a SearchActivity, or this cast throws; its search field is used
                // to hide the soft keyboard.
                searchActivity = (SearchActivity) activity;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.society_fragment, null);
                return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                initSocietyView();
        }

        /**
         * The order matters: initPopuWindow creates popupWindow and binds lvPopuSociety, both of
         * which initSocietyListener uses.
         */
        private void initSocietyView() {
                initData();
                setAdapter();
                initPopuWindow();
                initSocietyListener();
        }


        private void initData() {
                id = SharePreferenceManager.getResumeType(mContext);
                // Category request fired at once; its reply fills typeListSociety through
                // resultCallback.
                typeData = ChanceHttpService.getTypeData(mContext, resultCallback, SharePreferenceManager.getUserId(mContext), "huaweiBasicDataService", "jobtype", "", "");
                typeListSociety = new ArrayList<>();
                experienceList = new ArrayList<>();
                String[] experienceArray = getResources().getStringArray(R.array.experience_array);
                for (int i = 0; i < experienceArray.length; i++) {
                        experienceList.add(experienceArray[i]);
                }
                // Each time entry starts unselected with an empty code.
                timeList = new ArrayList<>();
                String[] timeArray = getResources().getStringArray(R.array.time_array);
                for (int i = 0; i < timeArray.length; i++) {
                        MoldEntity moldEntity = new MoldEntity(timeArray[i], "", false);
                        timeList.add(moldEntity);
                }
        }


        /**
         * Starts a keyword search with the passed id and city and no date or category filter; it
         * does not store id or city, so later requestData calls still use the fields.
         */
        public void startRequset(Context context, int id, String jobName, String cityCode) {
                loadingpager.setComplete(false);
                loadingpager.beginRequest();
                this.jobName = jobName;
                // Uses the current curPager, so callers run reset first to begin from page 1.
                changeData = ChanceHttpService.getSeachData(context, resultCallback, jobName, curPager, pagerCount, id, "", "", "", "", cityCode, "searchService");

        }

        /**
         * 请求更多数据
         *
         */
        public void requestData() {
                loadingpager.beginRequest();
                // Sends every active filter with the current page; after a success on page 2 of 5,
                // curPager is 3 and this asks for page 3.
                changeData = ChanceHttpService.getSeachData(mContext, resultCallback, jobName, curPager, pagerCount, id, startDateSociety, endDateSociety, "", positionCategories, city, "searchService");

        }

        /**
         * 重置 p
         */
        public void reset() {
                // Makes the next reply replace the list, and brings back pull-up loading, which
                // the callback turns off after the last page or an empty result.
                curPager = 1;
                isFrist = true;
                isLast = false;
                lvSociety.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        private void setAdapter() {
                changeAdapter = new ChangeAdapter(mContext);
                lvSociety.setAdapter(changeAdapter);
                // Only pulling from the end is enabled, so pulling is used just to load the next
                // page.
                lvSociety.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        }

        private void initSocietyListener() {
                lvSociety.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Makes the coming reply append below the rows already shown.
                                isFrist = false;
                                requestData();
                        }
                });
                loadingpager.setRetryListener(new LoadingPager.RetryListener() {
                        @Override
                        public void retry() {
                                // A retry re-sends both the current search and the category
                                // request, since a failure of either shows the error page.
                                requestData();
                                typeData = ChanceHttpService.getTypeData(mContext, resultCallback, SharePreferenceManager.getUserId(mContext), "huaweiBasicDataService", "jobtype", "", "");

                        }
                });
                lvSociety.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                        @Override
                        public void onLastItemVisible() {
                                // Nothing is shown before the final page, so the toast appears
                                // only once isLast has been set by the callback.
                                if (isLast) {
                                        ToastUtils.showToast(getString(R.string.str_common_no_more_work));
                                }
                        }
                });
                rlSocirtyCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Category and time share one popup; the first argument tells the
                                // click handler which list is showing.
                                showPopu(0, typeListSociety, rlSocirtyCategory);
                        }
                });
                rlSocirtyExperience.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                });

                rlSocirtyTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                showPopu(2, timeList, rlSocirtyTime);
                        }
                });
                lvSociety.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                // Returning false hides the keyboard without consuming the touch,
                                // so the list still scrolls and takes clicks.
                                PublicUtil.hidenSoftInput(mContext, searchActivity.getEtSeach());
                                return false;
                        }
                });
                lvPopuSociety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Dismissing also hides the backdrop through the dismiss listener.
                                popupWindow.dismiss();
                                loadingpager.setComplete(false);
                                switch (type) {
                                        case 0:
                                                // Picking the leading "all" entry stores an empty
                                                // code, which sends the search with no category
                                                // filter.
                                                positionCategories = categoryAdapter.getDatas().get(position).getCode();
                                                tvSocirtyCategory.setSelected(true);
                                                tvSocirtyCategory.setText(categoryAdapter.getDatas().get(position).getText());
                                                reset();
                                                requestData();
                                                break;
                                        case 2:

                                                // Position 0 clears the date range; positions 1 to 4
                                                // set a start of a day, a week, a month or half a
                                                // year back, each ending at the current date.
                                                switch (position) {
                                                        case 0:

                                                                startDateSociety = "";
                                                                endDateSociety = "";
                                                                break;
                                                        case 1:
                                                                startDateSociety = DateUtil.getInstance().getLastDay();
                                                                endDateSociety = DateUtil.getInstance().getCurDate();
                                                                break;
                                                        case 2:

                                                                startDateSociety = DateUtil.getInstance().getLastWeek();
                                                                endDateSociety = DateUtil.getInstance().getCurDate();
                                                                break;
                                                        case 3:
                                                                startDateSociety = DateUtil.getInstance().getLastMonth();
                                                                endDateSociety = DateUtil.getInstance().getCurDate();
                                                                break;
                                                        case 4:
                                                                startDateSociety = DateUtil.getInstance().getHalfYear();
                                                                endDateSociety = DateUtil.getInstance().getCurDate();
                                                                break;
                                                }
                                                tvSocirtyTime.setSelected(true);
                                                // categoryAdapter holds the time list at this point,
                                                // because showPopu loaded it when type was set to 2.
                                                tvSocirtyTime.setText(categoryAdapter.getDatas().get(position).getText());
                                                reset();
                                                requestData();
                                                break;
                                }

                                // Clears every flag in the shown list, then marks the clicked
                                // entry, so exactly one option stays highlighted.
                                for (int i = 0; i < categoryAdapter.getDatas().size(); i++) {
                                        categoryAdapter.getDatas().get(i).setIsSelect(false);
                                }
                                categoryAdapter.getDatas().get(position).setIsSelect(true);

                        }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                                // Runs for every dismissal, whether from an item click, the toggle
                                // or a touch outside.
                                viewBack.setVisibility(View.INVISIBLE);
                        }
                });
                lvSociety.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String strEducation = "";
                                // Subtracts one from the list position because the refreshable
                                // view's positions run one ahead of the adapter: position 1 opens
                                // adapter item 0.
                                OpenActivity.getInstance().openJobActiviy(mContext, SocietyFragment.this, changeAdapter.getDatas().get(position - 1).getJobIssuanceId(), strEducation);
                                // The list stays disabled to block repeated taps until onResume
                                // enables it again when this screen returns.
                                lvSociety.getRefreshableView().setEnabled(false);
                        }
                });
        }

        /**
         * Toggles the popup: a click while it is open just closes it, otherwise it opens below the
         * anchor with the given list.
         */
        private void showPopu(int type, List<MoldEntity> list, RelativeLayout relativeLayout) {
                if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                } else {
                        // Converts 10 dp to pixels for the current screen; at a density of 2.0
                        // this gives a 20 px gap below the anchor.
                        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                        popupWindow.showAsDropDown(relativeLayout, 0, space);
                        viewBack.setVisibility(View.VISIBLE);
                        categoryAdapter.update(list);
                        PublicUtil.hidenSoftInput(mContext, searchActivity.getEtSeach());
                        // Kept so the item click handler knows whether a category or a time option
                        // was picked.
                        this.type = type;

                }

        }

        private void initPopuWindow() {
                View view = LayoutInflater.from(mContext).inflate(R.layout.society_popu_item, null);
                // Binds the annotated fields found in the popup layout, including lvPopuSociety.
                IOCUtils.inject(this, view);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // With a background drawable set, a touch outside the focusable popup closes it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
                categoryAdapter = new MoldAdapter(mContext);
                lvPopuSociety.setAdapter(categoryAdapter);
        }

        public void setCity(String city) {
                this.city = city;
        }

        /**
         * Clears every filter and the keyword, restores the default header texts and unselects
         * every option in both lists; it does not start a request.
         */
        public void resetFilterText() {
                startDateSociety = "";
                endDateSociety = "";
                positionCategories = "";
                jobName = "";
                tvSocirtyTime.setText(getString(R.string.str_schoolfragment_fb_time));
                tvSocirtyCategory.setText(getString(R.string.str_schoolfragment_work_type2));
                tvSocirtyTime.setSelected(false);
                tvSocirtyCategory.setSelected(false);
                for (int i = 0; i < typeListSociety.size(); i++) {
                        if (typeListSociety.get(i).isSelect()) {
                                typeListSociety.get(i).setIsSelect(false);
                        }
                }
                for (int i = 0; i < timeList.size(); i++) {
                        if (timeList.get(i).isSelect()) {
                                timeList.get(i).setIsSelect(false);
                        }
                }

        }




        public void setPagerLoad() {
                loadingpager.setComplete(false);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only a nonzero result for request code 1 with "isjob" set redraws the list,
                // without fetching it again.
                if(resultCode!=0){
                        if(requestCode==1){

                                boolean isjob = data.getBooleanExtra("isjob", false);
                                if(isjob){
                                        changeAdapter.notifyDataSetChanged();
                                }
                        }
                }
        }

        /**
         * Prepares a new search in the given city: paging back to page 1 and all filters cleared.
         * The input argument is not used, and no request is sent.
         */
        public void setDataValue(String input, String code) {
                reset();
                resetFilterText();
                setCity(code);
        }

        /**
         * Shared by the search and the category requests; each reply is matched by id to the
         * request field that issued it, and an id matching neither is ignored.
         */
        private ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(int id) {
                        if (changeData != null && changeData.getId() == id) {
                                // Status 99 shows the empty-result page and disables pull-up, so
                                // no further pages are asked for until reset.
                                if (changeData.getStatus() == 99) {
                                        loadingpager.showEnptyUserInfo(getString(R.string.str_school_no_work_search));
                                        lvSociety.onRefreshComplete();
                                        lvSociety.setMode(PullToRefreshBase.Mode.DISABLED);
                                        return;
                                } else {
                                        TabulationEntity tabulationEntity = changeData.getData().getData();
                                        List<Change> list = tabulationEntity.getResult();
                                        int totalPages = tabulationEntity.getPageVO().getTotalPages();
                                        // A first page replaces the rows and scrolls to the top;
                                        // later pages are added after the rows already shown.
                                        if (isFrist) {
                                                changeAdapter.update(list);
                                                lvSociety.getRefreshableView().setSelection(0);
                                        } else {
                                                changeAdapter.append(list);
                                        }
                                        lvSociety.onRefreshComplete();
                                        // With 3 total pages: after page 1 curPager becomes 2;
                                        // after page 3, 3 < 3 fails, so isLast is set and pull-up
                                        // is turned off.
                                        if (curPager < totalPages) {
                                                isLast = false;
                                                curPager++;
                                        } else {
                                                isLast = true;
                                                lvSociety.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                        loadingpager.endRequest();
                                }


                        }
                        // Each success replaces the contents of typeListSociety with the fetched
                        // categories. An "all" entry with an empty code is then put at index 0.
                        if (typeData != null && typeData.getId() == id) {
                                // Each category's name and code are copied into a new unselected
                                // option, so selection flags start cleared after every reply.
                                List<TalenteEntity> list = typeData.getData().getData();
                                typeListSociety.clear();
                                for (int i = 0; i < list.size(); i++) {
                                        MoldEntity moldEntity = new MoldEntity(list.get(i).getName(), list.get(i).getCode(), false);
                                        typeListSociety.add(moldEntity);
                                }
                                MoldEntity moldEntity = new MoldEntity(getString(R.string.str_common_all), "", false);
                                typeListSociety.add(0, moldEntity);
                        }

                }

                @Override
                public void onFail(int id, String msg, Exception e) {
                        // Any failure ends the pull animation and shows the error page; a toast
                        // appears only when the message equals the no-network string.
                        lvSociety.onRefreshComplete();
                        loadingpager.showExceptionInfo();
                        if (msg.equals(getString(R.string.str_schoolfragment_no_net)))
                                ToastUtils.showToast(msg);
                }
        };

        /**
         * Unlike setDataValue, this keeps the current page and filters and sends the request at
         * once.
         */
        public void setCityAndRequestData(String cityCode) {
                setCity(cityCode);
                setPagerLoad();
                requestData();
        }


	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the list that the item click disabled when opening a job.
		lvSociety.getRefreshableView().setEnabled(true);
	}
}
