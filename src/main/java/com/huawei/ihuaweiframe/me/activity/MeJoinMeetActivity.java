/*
 * Shows the user's interview meeting status and refreshes it every 40 seconds while the screen is
 * in the foreground. The base class supplies the user id through getUserIdSuccess, which builds
 * the request map and sends the first request. Each success or failure of that request queues a
 * delayed message on MyHandler, which resends the same map only if the activity is resumed. A
 * response leads to an empty view, to setWait when the first entry has no process type, or to
 * setData. setData fills the main card from the first entry and a second card from the second
 * entry. getMeetType turns the numeric process type into a label.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.MeJoinMeetEntity;
import com.huawei.mjet.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeJoinMeetActivity extends ChanceBaseIdActivity {
	@ViewInject(R.id.me_front1_t)
	private TextView pleaseWaitT;
	@ViewInject(R.id.tv_meeting_wait)
	private TextView meetingWait;
	@ViewInject(R.id.tv_meeting_wait_t)
	private TextView meetingWaitT;
	@ViewInject(R.id.me_front2)
	private TextView waits;
	@ViewInject(R.id.me_front2_t)
	private TextView waitsT;
	@ViewInject(R.id.me_front3)
	private TextView meetingNumb;
	@ViewInject(R.id.me_front3_t)
	private TextView meetingNumbT;
	@ViewInject(R.id.tv_meet_name)
	private TextView meetingName;
	@ViewInject(R.id.tv_meet_dress)
	private TextView meetingAddress;
	@ViewInject(R.id.me_meet_join_loadingpager)
	private LoadingPager loadingPager;
	@ViewInject(R.id.tv_meet_stime)
	private TextView meetingsTime;
	@ViewInject(R.id.tv_meet_etime)
	private TextView meetingeTime;
	@ViewInject(R.id.me_front1)
	private TextView pleaseWait;
	@ViewInject(R.id.tv_pro_t)
	private TextView processTypeT;
	@ViewInject(R.id.tv_pro)
	private TextView processType;
	@ViewInject(R.id.ll_me_meet_join)
	private RelativeLayout meMeetJoin;
	@ViewInject(R.id.ll_me_meet_join_t)
	private RelativeLayout meMeetJoinT;
	@ViewInject(R.id.rl_dress)
	private RelativeLayout rlDress;

	private Feature<PageResultForJob<MeJoinMeetEntity>> feature;
	private String userId;
	/**
	 * Entries from the latest response; index 0 fills the main card and index 1 the second card.
	 */
	private List<MeJoinMeetEntity> list;
	/**
	 * Built in initDate and reused by every polled request, so polling keeps the userId and resume
	 * type captured then.
	 */
	private Map<String,Object> map;
	/**
	 * True between onResume and onPause; MyHandler checks it so polls are sent only while the
	 * screen is in the foreground.
	 */
	private boolean isResume;
	/**
	 * Each instance has its own handler, created in onCreate.
	 */
	private MyHandler handler;
	private ResultCallback callBack = new  ResultCallback() {
		@Override
		public void onSuccess(int id) {
			if(feature != null && id == feature.getId()){
				// The next poll is scheduled before the response is inspected, so polling
				// continues after empty or status-99 results.
				handler.sendEmptyMessageDelayed(1, 40000);
				// Status 99 is shown as an empty page with a retry option.
				if(feature.getStatus() == 99){
					loadingPager.showEmptyInfoWithRetry();
				}else{
					loadingPager.endRequest();
					list = new ArrayList<MeJoinMeetEntity>();
					list = feature.getData().getData();
					if(list.isEmpty()){
						loadingPager.showEmptyInfoWithRetry();
					}else if(StringUtils.isEmptyOrNull(list.get(0).getProcessType())){
						setWait();
					}else{
						setData();
					}
				}
			}

		}
		@Override
		public void onFail(int id, String msg, Exception e) {
			// A failure also reschedules, so while the error view shows, another request is tried
			// 40 seconds later if still resumed.
			handler.sendEmptyMessageDelayed(1, 40000);
			loadingPager.showExceptionInfo();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_join_meet_activity);
		// Created before anything posts to it; onResume and both callback paths send messages to
		// this handler.
		handler =new MyHandler(this);
		loadingPager.beginRequest();
		setListener();
	}

	private void setListener() {
		loadingPager.setRetryListener(new LoadingPager.RetryListener() {
			@Override
			public void retry() {
				// Retry puts the pager back into loading and rebuilds the request map from the
				// current userId.
				loadingPager.beginRequest();
				initDate();

			}
		});
	}

	@Override
	protected void getUserIdSuccess(String userId) {
		this.userId =userId;
		initDate();
	}

	@Override
	protected void getUserIdFail() {
		loadingPager.showExceptionInfo();
	}

	private void initDate() {
		// The stored resume type is sent as recruitmentType; language is fixed to zh_CN.
		int resumeType = SharePreferenceManager.getResumeType(context);
		map = new HashMap<String, Object>();
		map.put("language", "zh_CN");
		map.put("userId", userId);
		map.put("recruitmentType", resumeType);
		map.put("serviceName","retransmissionService");
		map.put("urlLastName",	"fairInterview");
		feature = MeHttpService.getMeJoinMeet(context, callBack, map);
	}
	@Override
	protected void onResume() {
		super.onResume();
		isResume =true;
		// Each resume queues a poll 40 seconds later.
		handler.sendEmptyMessageDelayed(1, 40000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
	}
	@Override
	protected void onDestroy() {
		// Drops pending poll messages so none fires after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * Holds the activity weakly to reach its context, but as an inner class it reads isResume,
	 * feature, callBack and map straight from the enclosing activity.
	 */
	private final class MyHandler extends Handler{
		private final WeakReference<MeJoinMeetActivity> mActivity;
		public MyHandler(MeJoinMeetActivity activity) {
			mActivity = new WeakReference<MeJoinMeetActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MeJoinMeetActivity activity = mActivity.get();
			// Only message 1 is handled, and only while resumed; a message that arrives while
			// paused is dropped without rescheduling, so polling restarts from onResume.
			if(msg.what == Integer.valueOf(1) && isResume){
				feature = MeHttpService.getMeJoinMeet(activity.context, callBack, map);
			}

		}
	}
	private void setWait(){
		meMeetJoinT.setVisibility(View.GONE);
		// Without a meeting name or interviewee id there is nothing to show, so the address row is
		// hidden and the empty view with retry is shown.
		if(StringUtils.isEmptyOrNull(list.get(0).getMeetingName()) || StringUtils.isEmptyOrNull(list.get(0).getIntervieweeId())){
			rlDress.setVisibility(View.GONE);
			loadingPager.setComplete(false);
			loadingPager.showEmptyInfoWithRetry();
		}else{
			rlDress.setVisibility(View.VISIBLE);
			meetingName.setText(list.get(0).getMeetingName());
			meetingAddress.setText(list.get(0).getMeetingAddress());
			// No interview step is active, so the count views are hidden with INVISIBLE and the
			// larger status text fills the card.
			waits.setVisibility(View.INVISIBLE);
			meetingNumb.setVisibility(View.INVISIBLE);
			meetingWait.setVisibility(View.INVISIBLE);
			pleaseWait.setTextSize(20);
			meetingsTime.setText(getString(R.string.me_fragment_add_work_startTime_tv)+"："+list.get(0).getStartTime());
			meetingeTime.setText(getString(R.string.me_fragment_add_work_endTime_tv)+"："+list.get(0).getEndTime());
			// Interviewee status 6 or 41 shows the finished texts; any other status shows the
			// waiting texts.
			if("6".equals(list.get(0).getIntervieweeStatus()) || "41".equals(list.get(0).getIntervieweeStatus())){
				pleaseWait.setText(getString(R.string.str_mejoinmeetactivity_finish_meet));
				processType.setText(getString(R.string.str_mejoinmeetactivity_over_meet));
			}else{
				pleaseWait.setText(getString(R.string.str_mejoinmeetactivity_waite));
				processType.setText(getString(R.string.str_mejoinmeetactivity_no_meeting));
			}
		}
	}
	private void setData(){
		if(!list.isEmpty()){
			// With two or more entries and the first at complete_interview, the main card is
			// hidden, leaving the second card to show the current step.
			if(list.size() >= 2 && "complete_interview".equals(list.get(0).getProStatus())){
				meMeetJoin.setVisibility(View.GONE);
			}else{
				meMeetJoin.setVisibility(View.VISIBLE);
			}
			// The second card is hidden here and shown again below only when a second entry
			// exists.
			meMeetJoinT.setVisibility(View.GONE);
			waits.setVisibility(View.VISIBLE);
			meetingNumb.setVisibility(View.VISIBLE);
			meetingWait.setVisibility(View.VISIBLE);
			pleaseWait.setTextSize(16);
			meetingName.setText(list.get(0).getMeetingName());
			meetingAddress.setText(list.get(0).getMeetingAddress());
			// A process type containing the digit 6 labels the count as groups instead of people;
			// the same string is then parsed with Integer.parseInt for the type label, so it must
			// be numeric.
			if(list.get(0).getProcessType().contains("6")){
				meetingNumb.setText(getString(R.string.str_lable_group));
			}else{
				meetingNumb.setText(getString(R.string.str_lable_people));
			}
			processType.setText(getMeetType(Integer.parseInt(list.get(0).getProcessType())));
			// Fewer than 10 waiting uses the red style: waits "3" turns red, "12" keeps the normal
			// colour; getWaits must parse as an int.
			if(Integer.parseInt(list.get(0).getWaits()) < 10){
				waits.setBackgroundResource(R.mipmap.me_meet_waits_red);
				waits.setTextColor(getResources().getColor(R.color.ff6060));
				meetingWait.setText(getString(R.string.str_mejoinmeetactivity_lable1));
			}else{
				waits.setBackgroundResource(R.mipmap.me_meet_waits);
				waits.setTextColor(getResources().getColor(R.color.ff1fcdae));
				meetingWait.setText(getString(R.string.str_mejoinmeetactivity_waite));
			}
			waits.setText(list.get(0).getWaits());
			meetingsTime.setText(getString(R.string.me_fragment_add_work_startTime_tv)+"："+list.get(0).getStartTime());
			meetingeTime.setText(getString(R.string.me_fragment_add_work_endTime_tv)+"："+list.get(0).getEndTime());
			// Status 41 with exactly one entry switches the card to the finished layout; otherwise
			// the text size goes back to 16.
			if("41".equals(list.get(0).getIntervieweeStatus()) && list.size()==1){
				waits.setVisibility(View.INVISIBLE);
				meetingNumb.setVisibility(View.INVISIBLE);
				meetingWait.setVisibility(View.INVISIBLE);
				pleaseWait.setTextSize(20);
				pleaseWait.setText(getString(R.string.str_mejoinmeetactivity_finish_meet));
				processType.setText(getString(R.string.str_mejoinmeetactivity_over_meet));
			}else{
				pleaseWait.setTextSize(16);
			}
			// Checked last, so this description overrides the texts set above, including the
			// status-41 branch, and removes the count views with GONE.
			if("待签到".equals(list.get(0).getIntervieweeStatusDesc())){
				pleaseWait.setText(getString(R.string.str_mejoinmeetactivity_waite));
				processType.setText(getString(R.string.str_mejoinmeetactivity_no_meeting));
				waits.setVisibility(View.GONE);
				meetingNumb.setVisibility(View.GONE);
				meetingWait.setVisibility(View.GONE);
			}
		}
		// The second entry gets the same count label, type label and waiting-style rules as the
		// main card.
		if(list.size() >= 2){
			meMeetJoinT.setVisibility(View.VISIBLE);
			waitsT.setVisibility(View.VISIBLE);
			meetingNumbT.setVisibility(View.VISIBLE);
			meetingWaitT.setVisibility(View.VISIBLE);
			pleaseWaitT.setTextSize(16);
			if(list.get(1).getProcessType().contains("6")){
				meetingNumbT.setText(getString(R.string.str_lable_group));
			}else{
				meetingNumbT.setText(getString(R.string.str_lable_people));
			}
			processTypeT.setText(getMeetType(Integer.parseInt(list.get(1).getProcessType())));
			if(Integer.parseInt(list.get(1).getWaits()) < 10){
				waitsT.setBackgroundResource(R.mipmap.me_meet_waits_red);
				waitsT.setTextColor(getResources().getColor(R.color.ff6060));
				meetingWaitT.setText(getString(R.string.str_mejoinmeetactivity_lable1));
			}else{
				waitsT.setBackgroundResource(R.mipmap.me_meet_waits);
				waitsT.setTextColor(getResources().getColor(R.color.ff1fcdae));
				meetingWaitT.setText(getString(R.string.str_mejoinmeetactivity_waite));
			}
			waitsT.setText(list.get(1).getWaits());
			// The second card is hidden again once its entry reaches complete_interview.
			if ("complete_interview".equals(list.get(1).getProStatus())) {
				meMeetJoinT.setVisibility(View.GONE);
			}else{
				meMeetJoinT.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Types 1 to 9 each have their own label; any other number, such as 0 or 10, gets the default
	 * label.
	 */
	private String getMeetType(int type){
		String meetType ;
		switch (type) {
			case 1:
				meetType = getString(R.string.str_mejoinmeetactivity_zige);
				break;
			case 2:
				meetType = getString(R.string.str_mejoinmeetactivity_kaoshi);
				break;
			case 3:
				meetType = getString(R.string.str_mejoinmeetactivity_language_test);
				break;
			case 4:
				meetType = getString(R.string.str_mejoinmeetactivity_business_meeting1);
				break;
			case 5:
				meetType = getString(R.string.str_mejoinmeetactivity_business_meeting2);
				break;
			case 6:
				meetType = getString(R.string.str_mejoinmeetactivity_group_meeting);
				break;
			case 7:
				meetType = getString(R.string.str_mejoinmeetactivity_zonghe_test);
				break;
			case 8:
				meetType = getString(R.string.str_mejoinmeetactivity_zonghe_meeting);
				break;
			case 9:
				meetType = getString(R.string.str_mejoinmeetactivity_zonghe_meeting2);
				break;
			default:
				meetType = getString(R.string.str_mejoinmeetactivity_zhuanye_meeting);
				break;
		}
		return meetType;
	}
}
