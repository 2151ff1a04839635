/*
 * Shows campus-recruitment search results in a pull-to-refresh list, filtered by three dropdowns
 * (job category, publish time, experience) that share one popup window and one CategoryAdapter. On
 * view creation it builds the filter lists, with categories fetched from the server and time and
 * experience read from string arrays, then sets the adapters, builds the popup and wires the
 * listeners. Every request through ChanceHttpService reports to the single resultCallback, which
 * routes each response by comparing its id with the typeData and changeData features. Paging state
 * (curPager, isFrist, isLast) is cleared by reset() before a fresh query, while a pull-up makes
 * the next page append.
 */
package com.huawei.ihuaweiframe.chance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.Mode;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.SearchActivity;
import com.huawei.ihuaweiframe.chance.adapter.CategoryAdapter;
import com.huawei.ihuaweiframe.chance.adapter.ChangeAdapter;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.chance.util.DateUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.LoadingPager.RetryListener;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.TabulationEntity;
import com.huawei.ihuaweimodel.chance.entity.TalenteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园招聘
 */
public class SchoolFragment extends BaseFragment {

	/**
	 * setAdapter dereferences this during onViewCreated, so it must already be bound to the
	 * fragment layout by then.
	 */
	@ViewInject(R.id.lv_school)
	private PullToRefreshListView lvSchool; // 校园招聘listview
	@ViewInject(R.id.rl_school_category)
	private RelativeLayout rlSchoolCategory; // 校园招聘职位类别下拉
	@ViewInject(R.id.rl_school_time)
	private RelativeLayout rlSchoolTime; // 校园招聘发布时间下拉
	@ViewInject(R.id.rl_school_experience)
	private RelativeLayout rlSchoolExperience; // 校园招聘工作经验下拉
	@ViewInject(R.id.tv_school_category)
	private TextView tvSchoolCategory; // 职位类别
	@ViewInject(R.id.tv_school_time)
	private TextView tvSchoolTime; // 发布时间
	@ViewInject(R.id.tv_school_experience)
	private TextView tvSchoolExperience; // 工作经验
	private PopupWindow popupWindow; // 选择职位类别施用的弹出框
	private CategoryAdapter categoryAdapter; // 弹出框的adapter
	private ChangeAdapter changeAdapter; // 校园招聘职位信息的adapter
	private List<TalenteEntity> typeList; // 职位类别集合
	private List<TalenteEntity> experienceList; // 工作经验集合
	private List<TalenteEntity> timeList; // 发布时间集合
	/**
	 * Handle of the job-category request; resultCallback matches its id to recognise the category
	 * response.
	 */
	private Feature<PageResultForJob<TalenteEntity>> typeData; // 职位类别feature
	private Feature<ResultForJob<TabulationEntity>> changeData; // 职位信息feature
	/**
	 * Next page to request: the callback increments it after each loaded page until totalPages,
	 * and reset() sets it back to 1.
	 */
	private int curPager = 1; // 当前页数默认1
	private int pagerCount = 15; // 展示量默认15
	/**
	 * When true, the next result replaces the adapter contents and scrolls to the top; when false,
	 * the result is appended; a pull-up sets it to false.
	 */
	private boolean isFrist = true; // 标识是否第一次请求数据
	/**
	 * Resume type read from shared preferences and sent as the type argument in requestData.
	 */
	private int id; // 简历类型
	private String jobName = "";
	private String startDateSchool; // 开始时间
	private String endDateSchool; // 结束时间
	private String workExperience; // 工作经验
	private String cityCode;
	private String positionCategories; // 职位类别
	@ViewInject(R.id.seach_loadpager)
	private LoadingPager seachLoadpager;
	private SearchActivity searchActivity;

	/**
	 * Bound by IOCUtils.inject against the popup layout in initPopuWindow, not the fragment
	 * layout, so it is null until that method runs.
	 */
	@ViewInject(R.id.lv_popu_society)
	private ListView lvPopuSchool; // 弹出框的listview

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means the fragment only works inside SearchActivity; the reference is later
		// used to hide the keyboard for its search field.
		searchActivity = (SearchActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewSchool = inflater.inflate(R.layout.school_fragment, null);
		return viewSchool;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initSchoolView();
	}

	/**
	 * 初始化校园招聘界面
	 */
	private void initSchoolView() {
		// Order matters: setAdapter creates changeAdapter, which the callback uses, and
		// initPopuWindow binds lvPopuSchool and categoryAdapter before initSchoolListener attaches
		// listeners to them.
		initData();
		setAdapter();
		initPopuWindow();
		initSchoolListener();
	}

	/**
	 * 0 = category, 1 = publish time, 2 = experience; showPopu writes it and the popup item
	 * listener reads it.
	 */
	private int type; // 决断点击的是哪个下拉列表(类别 工作经验 发布时间)
	/**
	 * True once the final page has been loaded; it drives the "no more jobs" toast when the list
	 * bottom becomes visible.
	 */
	private boolean isLast;
	private ResultCallback resultCallback = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			if (changeData != null && changeData.getId() == id) {
				// Status 99 is handled as "no results": it shows the empty message and disables
				// pulling, so no further pages are requested.
				if (changeData.getStatus() == 99) {
					seachLoadpager
							.showEnptyUserInfo(getString(R.string.str_school_no_work_search));
					lvSchool.onRefreshComplete();
					lvSchool.setMode(Mode.DISABLED);
				} else {
					TabulationEntity tabulationEntity = changeData.getData()
							.getData();
					List<Change> list = tabulationEntity.getResult();
					int totalPages = tabulationEntity.getPageVO()
							.getTotalPages();
					// isFrist decides replace or append; for example, a filter change calls
					// reset(), so the first page replaces the list.
					if (isFrist == true) {
						changeAdapter.update(list);
						lvSchool.getRefreshableView()
								.setSelection(0);
					} else {
						changeAdapter.append(list);
					}
					lvSchool.onRefreshComplete();
					// Paging example: with totalPages 3, loading page 1 advances curPager to 2 for
					// the next pull-up, and after page 3 curPager equals totalPages, so isLast is
					// set and pulling is disabled.
					if (curPager < totalPages) {
						isLast = false;
						curPager++;
					} else {
						isLast = true;
						lvSchool.setMode(Mode.DISABLED);
					}
					seachLoadpager.endRequest();
				}
			} else if (typeData != null && typeData.getId() == id) {
				// Replaces the empty list made in initData and prepends an "All" entry with an
				// empty code, so choosing popup position 0 clears the category filter.
				typeList = typeData.getData().getData();

				TalenteEntity talenteAll = new TalenteEntity();
				talenteAll.setCode("");
				talenteAll.setName(getString(R.string.str_common_all));
				typeList.add(0, talenteAll);
				for (int i = 0; i < typeList.size(); i++) {
					typeList.get(i).setIsSelect(false);
				}
			}
		};

		@Override
		public void onFail(int id, String msg, Exception e) {
			// Runs for any failed request, including the category list, and shows the exception
			// page whose retry re-issues both requests.
			lvSchool.onRefreshComplete();
			seachLoadpager.showExceptionInfo();
			// Only the no-network message is toasted; other failure messages show nothing beyond
			// the exception page.
			if (msg.equals(getString(R.string.str_schoolfragment_no_net))) {
				ToastUtils.showToast(msg);
			}
		}

	};

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The category request is asynchronous; typeList stays empty until resultCallback receives
		// the matching id.
		id = SharePreferenceManager.getResumeType(mContext);
		typeData = ChanceHttpService.getTypeData(mContext, resultCallback,
				SharePreferenceManager.getUserId(mContext),
				"huaweiBasicDataService", "jobtype", "", "");

		// 职位类别
		typeList = new ArrayList<TalenteEntity>();
		// 经验集合
		experienceList = new ArrayList<TalenteEntity>();
		// The order of this array must match the position cases in clickItemPosition (0 to 3).
		String[] experienceArray = getResources().getStringArray(
				R.array.experience_array);
		for (int i = 0; i < experienceArray.length; i++) {
			TalenteEntity talenteEntity = new TalenteEntity();
			talenteEntity.setName(experienceArray[i]);
			talenteEntity.setIsSelect(false);
			experienceList.add(talenteEntity);
		}

		// 时间集合
		timeList = new ArrayList<TalenteEntity>();
		// The order of this array must match the position cases in clickPublishTimeItem (0 to 4).
		String[] timeArray = getResources().getStringArray(R.array.time_array);
		for (int i = 0; i < timeArray.length; i++) {
			TalenteEntity talenteEntity = new TalenteEntity();
			talenteEntity.setIsSelect(false);
			talenteEntity.setName(timeArray[i]);
			timeList.add(talenteEntity);
		}

	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		changeAdapter = new ChangeAdapter(mContext);
		lvSchool.setAdapter(changeAdapter);
		// Only pull-up is enabled: it loads the next page, and the pull-down handler is empty.
		lvSchool.setMode(Mode.PULL_FROM_END);
	}

	/**
	 * 发起请求
	 */
	public void startRequset(Context context, int type, String name,
			String city) {
		// Uses the passed type, name and city with empty date, experience and category filters,
		// and the current curPager, because it does not call reset() itself.
		seachLoadpager.setComplete(false);
		seachLoadpager.beginRequest();
		jobName = name;
		changeData = ChanceHttpService.getSeachData(context, resultCallback,
				name, curPager, pagerCount, type, "", "", "", "", city,
				"searchService");
	}

	/**
	 * 发送请求
	 */
	public void requestData() {
		seachLoadpager.beginRequest();
		// Sends every current filter field and curPager; whether the response replaces or appends
		// is decided by isFrist when it arrives.
		changeData = ChanceHttpService.getSeachData(mContext, resultCallback,
				jobName, curPager, pagerCount, id, startDateSchool,
				endDateSchool, workExperience, positionCategories, cityCode,
				"searchService");
	}

	/**
	 * 设置监听器
	 */
	private void initSchoolListener() {

		// 弹出选择职位类别
		rlSchoolCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each dropdown puts its own list into the shared categoryAdapter, so selection
				// flags set later change the entities of that list.
				showPopu(0, rlSchoolCategory, typeList, R.drawable.bg_popu);
			}
		});

		// 弹出选择发布时间
		rlSchoolTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopu(1, rlSchoolTime, timeList, R.drawable.bg_popu_back);
			}
		});

		// 弹出选择职位经验
		rlSchoolExperience.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopu(2, rlSchoolExperience, experienceList,
						R.drawable.bg_popu);
			}
		});

		// 弹出的事件监听
		lvPopuSchool.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismisses the popup, applies the chosen filter for the current type, then resets
				// paging and queries again from page 1.
				popupWindow.dismiss();
				seachLoadpager.setComplete(false);
				switch (type) {
				case 0:
					// The category code comes from the tapped entity; position 0 is the "All"
					// entry with an empty code.
					positionCategories = categoryAdapter.getDatas()
							.get(position).getCode();
					tvSchoolCategory.setText(categoryAdapter.getDatas()
							.get(position).getName());
					tvSchoolCategory.setSelected(true);
					break;
				case 1:
					clickPublishTimeItem(position);
					break;
				case 2:
					clickItemPosition(position);
					break;
				}
				reset();
				requestData();
				// The net effect is that only the tapped entry of the list currently shown in the
				// popup stays marked selected.
				for (int i = 0; i < categoryAdapter.getDatas().size(); i++) {
					categoryAdapter.getDatas().get(i).setIsSelect(false);
					// 设置是否被选中
					categoryAdapter.getDatas().get(position).setIsSelect(true);
				}
			}
		});

		// 滑到底部时提示没有更多职位
		lvSchool.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (isLast == true) {
					ToastUtils
							.showToast(getString(R.string.str_common_no_more_work));
				}
			}
		});

		// 触摸listview时隐藏软键盘
		lvSchool.getRefreshableView().setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false lets the touch still reach the list for scrolling and
						// item clicks.
						PublicUtil.hidenSoftInput(mContext,
								searchActivity.getEtSeach());
						return false;
					}
				});

		// listview的上拉 下拉监听器
		lvSchool.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Appends the page that curPager already points to, because the previous success
				// advanced it.
				isFrist = false;
				requestData();
			}
		});

		seachLoadpager.setRetryListener(new RetryListener() {
			@Override
			public void retry() {
				// onFail cannot tell which request failed, so retry re-issues both the job list
				// and the category list.
				requestData();
				typeData = ChanceHttpService.getTypeData(mContext,
						resultCallback,
						SharePreferenceManager.getUserId(mContext),
						"huaweiBasicDataService", "jobtype", "", "");
			}
		});
		
		// 点击item跳转到另一个activity
		lvSchool.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String strEducation = "";
						OpenActivity.getInstance().openJobActiviy(mContext,
								SchoolFragment.this,
								changeAdapter.getDatas().get(position - 1)
										.getJobIssuanceId(), strEducation);
						// Disabling the list blocks repeated taps while the detail screen opens;
						// onResume re-enables it.
						lvSchool.getRefreshableView().setEnabled(false);
					}
				});

	}

	/**
	 * 选择发布时间的判断
	 */
	private void clickPublishTimeItem(int position) {
		// Position 0 clears the date range; positions 1 to 4 set the start to the last day, week,
		// month or half year and the end to today. Any other position keeps the previous dates but
		// still updates the label.
		switch (position) {
		case 0:
			startDateSchool = "";
			endDateSchool = "";
			break;
		case 1:
			startDateSchool = DateUtil.getInstance().getLastDay();
			endDateSchool = DateUtil.getInstance().getCurDate();
			break;
		case 2:
			startDateSchool = DateUtil.getInstance().getLastWeek();
			endDateSchool = DateUtil.getInstance().getCurDate();
			break;
		case 3:
			startDateSchool = DateUtil.getInstance().getLastMonth();
			endDateSchool = DateUtil.getInstance().getCurDate();
			break;
		case 4:
			startDateSchool = DateUtil.getInstance().getHalfYear();
			endDateSchool = DateUtil.getInstance().getCurDate();
			break;
		}
		// The label is read from categoryAdapter, which currently holds timeList because showPopu
		// loaded it.
		tvSchoolTime
				.setText(categoryAdapter.getDatas().get(position).getName());
		tvSchoolTime.setSelected(true);
	}

	/**
	 * 选择工作经验的判断
	 */
	private void clickItemPosition(int position) {
		// Maps each experience position to the code sent to the server; position 0 clears the
		// filter.
		switch (position) {
		case 0:
			workExperience = "";
			break;
		case 1:
			workExperience = "2";
			break;
		case 2:
			workExperience = "0";
			break;
		case 3:
			workExperience = "1";
			break;
		}
		tvSchoolExperience.setText(categoryAdapter.getDatas().get(position)
				.getName());
		tvSchoolExperience.setSelected(true);
		reset();
		requestData();
	}

	/**
	 * 弹出选择 类别的弹框
	 */
	private void showPopu(int type, RelativeLayout rl,
			List<TalenteEntity> list, int drawid) {
		// Acts as a toggle: tapping any dropdown while the popup is open only closes it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					drawid));
			// Shows the popup 10dp below the tapped dropdown.
			popupWindow.showAsDropDown(rl, 0, (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
							.getDisplayMetrics()));
			categoryAdapter.update(list);
			PublicUtil.hidenSoftInput(mContext, searchActivity.getEtSeach());
			// type is stored after the list update so the item listener knows which filter the
			// tapped row belongs to.
			this.type = type;
		}
	}

	/**
	 * 初始化弹出框
	 */
	private void initPopuWindow() {
		// Width is 5dp plus a third of the screen; for example, with a 1080px-wide screen at
		// density 3, the width is 15 + 360 = 375px.
		int popuWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources()
						.getDisplayMetrics())
				+ getResources().getDisplayMetrics().widthPixels / 3;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.society_popu_item, null);
		IOCUtils.inject(this, view);
		popupWindow = new PopupWindow(view, popuWidth,
				LayoutParams.WRAP_CONTENT);
		// Focusable together with outside-touchable lets a tap outside the popup dismiss it.
		popupWindow.setFocusable(true); // 点击空白区域消失popuwindow
		popupWindow.setOutsideTouchable(true);
		categoryAdapter = new CategoryAdapter(mContext);
		lvPopuSchool.setAdapter(categoryAdapter);
	}

	/**
	 * 重置到初始状态
	 */
	public void reset() {
		// Puts paging back to page 1 in replace mode and re-enables pull-up, which an empty result
		// or the last page may have disabled.
		curPager = 1;
		isFrist = true;
		isLast = false;
		lvSchool.setMode(Mode.PULL_FROM_END);
	}

	/**
	 * 重置文本
	 */
	public void resetText() {
		// Clears every filter value and the job name, restores the default dropdown labels and
		// unmarks all entries in the three lists.
		startDateSchool = "";
		endDateSchool = "";
		positionCategories = "";
		workExperience = "";
		jobName = "";
		tvSchoolExperience.setText(getString(R.string.str_schoolfragment_people_type));
		tvSchoolTime.setText(getString(R.string.str_schoolfragment_fb_time));
		tvSchoolCategory.setText(getString(R.string.str_schoolfragment_work_type));
		tvSchoolExperience.setSelected(false);
		tvSchoolTime.setSelected(false);
		tvSchoolCategory.setSelected(false);
		for (int i = 0; i < typeList.size(); i++) {
			typeList.get(i).setIsSelect(false);
		}
		for (int i = 0; i < experienceList.size(); i++) {
			experienceList.get(i).setIsSelect(false);
		}
		for (int i = 0; i < timeList.size(); i++) {
			timeList.get(i).setIsSelect(false);
		}
	}

	public void setPagerLoad() {
		seachLoadpager.setComplete(false);
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * 处理职位详情页返回的结果
	 */
	@Override
	public void onActivityResult(int requestCodeSch, int resultCode, Intent data) {
		super.onActivityResult(requestCodeSch, resultCode, data);
		// Result code 0 (cancelled) returns early, so data is not read.
		if (resultCode == 0) {
			return;
		}
		switch (requestCodeSch) {
		case 1:
			// The list is redrawn only when the detail screen reports isjob as true.
			boolean isjob = data.getBooleanExtra("isjob", false);
			if (isjob)
				changeAdapter.notifyDataSetChanged(); // 刷新数据
			break;

		default:
			break;
		}
	}

	public void setDataValue(String jobName, String cityCode) {
		// resetText clears jobName, so the new name must be assigned after it.
		reset();
		resetText();
		this.jobName = jobName;
		setCityCode(cityCode);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the list that was disabled when a row was tapped.
		lvSchool.getRefreshableView().setEnabled(true);
	}

	/**
	 * Changes the city and queries again, keeping the current filters and paging state.
	 */
	public void setData(String code) {
		setCityCode(code);
		setPagerLoad();
		requestData();
	}
	
}
