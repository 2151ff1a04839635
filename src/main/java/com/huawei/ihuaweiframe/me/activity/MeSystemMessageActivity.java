/*
 * Shows the user's push messages in a swipeable list, drawing first on the locally stored list and
 * then merging in messages fetched from the server. onCreate registers a broadcast receiver, and
 * initDate then requests messages newer than the stored push time and fills the adapter from the
 * store without waiting for the reply. The callback parses each returned message, appends those
 * not already stored, and redraws the list. Clicks and swipe actions look up the stored list by
 * the same position as the adapter to pick a target screen. The receiver, onResume and
 * onActivityResult all reload the adapter from the store.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenu;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuCreator;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuItem;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuListView;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.Manifest;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.MeSystemMessageAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.jmessage.entity.MessageContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushMessageEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeSystemMessageActivity extends BaseActivity {

	/**
	 * Handle of the pending list request; the callback compares its id with the incoming id so
	 * results of other requests are ignored.
	 */
	private Feature<PageResultForJob<PushMessageEntity>> featureMessage;
	@ViewInject(R.id.me_face_system_lv)
	private SwipeMenuListView listView;
	@ViewInject(R.id.offer_loadingpager)
	private LoadingPager loadingPager;

	private MeSystemMessageAdapter meSystemMessageAdapter;
	private HashMap<String, Object> map;
	private List<PushMessageEntity> pushMessageList;
	private String pushTimeHalf;
	/**
	 * Snapshot of the stored push list, reloaded before each position lookup so it matches what
	 * was last saved.
	 */
	private List<PushDataEntity> listPushes;

	private String userId;
	private MessageReceiver mMessageReceiver;
	/**
	 * Time in milliseconds of the last accepted item click, used to drop repeated taps.
	 */
	private long lastClickOffer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_system_message_activity);
		// The receiver accepts only broadcasts from senders holding the JPUSH_MESSAGE permission,
		// and onDestroy unregisters it.
		registerMessageReceiver();
		initDate();
		setListener();

	}
	
	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filters = new IntentFilter();
		filters.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filters.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filters, Manifest.permission.JPUSH_MESSAGE, null);
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//句柄时间校验
				if((System.currentTimeMillis() - lastClickOffer) > 1000L){
					lastClickOffer = System.currentTimeMillis();	
					meSystemMessageAdapter.getItem(position).setIsReaded(true);
					meSystemMessageAdapter.notifyDataSetChanged();
					
					// The read flag is set on the adapter item and the adapter's whole list is
					// saved back, so the flag persists; the type is read from the snapshot loaded
					// here, so stored order must match adapter order.
					listPushes = SharePreferenceManager.getPushDataEntityList(context); 

					//将该条推送设置为已读
					SharePreferenceManager.savePushDataEntitylist(context, meSystemMessageAdapter.getDatas());
					String pushType = listPushes.get(position).getType();
					//0推送系统消息，1推送职位审核消息，2推送首面审核消息
					if("1".equals(pushType)){
						OpenActivity.getInstance().openQuestionActivity(context, meSystemMessageAdapter.getItem(position),userId);
					}else if("2".equals(pushType)){	
						OpenActivity.getInstance().openFaceActivity(context, meSystemMessageAdapter.getItem(position),userId);
					}else{
						LogUtils.error("push type is error");
					}
				}
			}
		});

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the open item and index 1 is delete, because the menu creator adds
				// open first.
				if (index == Integer.valueOf(0)) {
					listPushes = SharePreferenceManager.getPushDataEntityList(context); 
					String pushTypeMenu = listPushes.get(position).getType();
					//0推送系统消息，1推送职位审核消息，2推送首面审核消息
					if("1".equals(pushTypeMenu)){
						OpenActivity.getInstance().openQuestionActivity(context, meSystemMessageAdapter.getItem(position),userId);
						}else if("2".equals(pushTypeMenu)){	
						OpenActivity.getInstance().openFaceActivity(context, meSystemMessageAdapter.getItem(position),userId);
						}else{
							LogUtils.error("push type is error");
						}
						// Saving the adapter list after opening keeps the store in step with any
						// change the adapter holds.
						SharePreferenceManager.savePushDataEntitylist(context, meSystemMessageAdapter.getDatas());
					} else if (index == Integer.valueOf(1)) {
						// Removing the entry at the same position from both the store and the
						// adapter keeps the two lists aligned for later lookups.
						SharePreferenceManager.deletePushData(context, position);
						meSystemMessageAdapter.delete(position);
						// When the last entry is deleted, the pager is reset and shows its empty
						// state.
						if (meSystemMessageAdapter.getCount() == 0) {
							loadingPager.setComplete(false);
							loadingPager.beginRequest();
							loadingPager.showEnptyInfo();
						}
					}
					listView.closeMenu();
					return false;
				}
		});
	}

	// 初始化数据源
	private void initDate() {
		loadingPager.beginRequest();
		map = new HashMap<String, Object>();
		map.put("serviceName", "myPushMessageServiceList");
		map.put("w3Account", SharePreferenceManager.getUserId(context));
		// The stored time is either already formatted as yyyy-MM-dd HH:mm:ss, which is exactly 19
		// characters, or a millisecond count such as a 13-digit number, which is parsed and
		// formatted here.
		String pushTime = SharePreferenceManager.getPushTime(context,2);
		if(pushTime.length() != 19 ){
			long endTime = Long.parseLong(pushTime);
			pushTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", endTime);
		}
		map.put("dateTime", pushTime);
		// The request is sent first, and the stored list is then shown straight away so the screen
		// is not blank while it runs.
		featureMessage = MeHttpService.pushMessageList(context, callBack, map);
		listPushes = SharePreferenceManager.getPushDataEntityList(context);
		for (PushDataEntity pushDataEntity : listPushes) {
			LogUtils.warn(pushDataEntity.toString());
		}
		meSystemMessageAdapter = new MeSystemMessageAdapter(context);
		listView.setAdapter(meSystemMessageAdapter);
		setSwipeMenuCreator();
		renewsAdapter(listPushes);
	}

	/**
	 * A non-empty list ends the loading state and fills the adapter; an empty one only marks the
	 * pager incomplete, so the loading view stays.
	 */
	private void renewsAdapter(List<PushDataEntity> listPushes) {
		if (!listPushes.isEmpty()) {
			loadingPager.endRequest();
			meSystemMessageAdapter.update(listPushes);
		} else {
			loadingPager.setComplete(false);
		}
	}
	
	private void setSwipeMenuCreator() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				//设置颜色
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// 设置滑动的item的宽度
				openItem.setWidth(dp2px(80));
				// 设置标题
				openItem.setTitle(getString(R.string.str_mesystemmessageactivity_open));
				// Both menu items get a 10 dp bottom margin, converted to pixels with the screen
				// density.
				openItem.setMarginBottom((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
				// 设置标题大小
				openItem.setTitleSize(16);
				// 设置标题颜色
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				deleteItem.setWidth(dp2px(80));
				deleteItem.setTitle(getString(R.string.me_fragment_edit_resume_continue_delete));
				deleteItem.setTitleSize(16);
				deleteItem.setMarginBottom((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
				}
		};
		listView.setMenuCreator(creator);
	}
	
	/**
	 * Converts dp to pixels and truncates; for example, 80 dp at density 2.0 gives 160 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMessageReceiver);
	}

	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 leaves the list as it is; otherwise request code 3 with isSubmit set
		// to true reloads the adapter from the store.
		if (resultCode == 0) {

		} else {
			switch (requestCode) {
			case 3:
				boolean isSubmit = data.getBooleanExtra("isSubmit", false);
				if (isSubmit) {
					meSystemMessageAdapter.update(SharePreferenceManager.getPushDataEntityList(context));
				}
			}
		}
	};
	
	
	  @Override
	  protected void onResume() {
		  super.onResume();
		  // Reloading on every resume shows read flags or entries changed while another screen was
		  // open.
		  meSystemMessageAdapter.update(SharePreferenceManager.getPushDataEntityList(context));
	  }

	private ResultCallback callBack = new ResultCallback() {
		@Override
		public void onSuccess(int id) {
			// Status 99 with an empty adapter shows the empty state; otherwise the loading view is
			// ended before the results are merged.
			if (featureMessage != null && id == featureMessage.getId()) {
				if (featureMessage.getStatus() == 99 && meSystemMessageAdapter.getCount() == 0) {
					loadingPager.showEnptyInfo();
				} else {
					loadingPager.endRequest();

				}
				if (featureMessage.getData() != null) {
					pushMessageList = featureMessage.getData().getData();
					//当第一次点击系统消息时，消息列表为空，对其进行添加
					for (int i = 0; i <pushMessageList.size(); i++) {
						PushDataEntity pushDataEntity = new PushDataEntity();
						String  content = pushMessageList.get(i).getMessageContent();
						String typeFlag = pushMessageList.get(i).getMessageFlag();
						MessageContentEntity MessageContentEntity = GsonUtils.parseTObject(content, null, new TypeToken<MessageContentEntity>(){}.getType());
						//0推送系统消息，1推送职位审核消息，2推送首面审核消息
						if(!"0".equals(MessageContentEntity.getType())){
							PushContentEntity pushContentEntity = GsonUtils.parseTObject(MessageContentEntity.getData().getContent(),null,new TypeToken<PushContentEntity>(){}.getType());
							pushDataEntity.setPushContentEntity(pushContentEntity);
							}else{
								pushDataEntity.setContent(MessageContentEntity.getData().getContent());
							}
						   pushDataEntity.setType(MessageContentEntity.getType());
						   pushDataEntity.setTitle(MessageContentEntity.getData().getTitle());
						   pushDataEntity.setQuestId(MessageContentEntity.getData().getQuestId());
						   pushDataEntity.setIntervieweeId(MessageContentEntity.getData().getIntervieweeId());
						   pushDataEntity.setRecruitmentType(MessageContentEntity.getData().getRecruitmentType());
						   // A message flag of "1" marks the entry unread; any other flag value
						   // marks it read.
						   if("1".equals(typeFlag)){
							   pushDataEntity.setIsReaded(false);
						   }else{
							   pushDataEntity.setIsReaded(true);
						   }
						   pushDataEntity.setPushTime(MessageContentEntity.getData().getPushTime());
						   // cleanRepeat decides whether the entry is a duplicate. Only a new
						   // entry advances the stored push time, is appended to the store, and
						   // triggers a reload and redraw, so the list is redrawn once for each
						   // added message.
						   HomeActivity homeActivity = new HomeActivity();
						   if(!homeActivity.cleanRepeat(context, pushDataEntity)){
								   SharePreferenceManager.putPushTime(context,MessageContentEntity.getData().getPushTime());
								   SharePreferenceManager.addPushDataEntity(context,pushDataEntity);						  
								   listPushes = SharePreferenceManager.getPushDataEntityList(context); 
								   renewsAdapter(listPushes);
					   }
				   }
					// After the merge, the pager state follows whether the adapter ended up
					// holding any entries.
					if (meSystemMessageAdapter.getCount() != 0) {
						loadingPager.endRequest();
					} else {
						loadingPager.showEnptyInfo();
					}
				}
		   }
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			// On failure the stored entries stay visible if there are any; otherwise the empty
			// state is shown.
			if (meSystemMessageAdapter.getCount() == 0) {
				loadingPager.showEnptyInfo();
			} else {
				loadingPager.endRequest();
			}
		}
	};

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			// Only this custom action triggers a refresh; other intents that reach the receiver
			// are ignored.
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {

				// A one-shot Timer delays the refresh by 1000 ms. The work is posted with
				// runOnUiThread because a TimerTask runs on the timer's own thread, and cancel
				// then ends that thread.
				final Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {

					@Override
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Clears the two notifications with these ids, and then reloads
								// the adapter from the store so newly stored messages appear.
								JPushInterface.clearNotificationById(context, 1250);
								JPushInterface.clearNotificationById(context, 1251);
								loadingPager.setComplete(false);
								loadingPager.endRequest();
								meSystemMessageAdapter.update(SharePreferenceManager.getPushDataEntityList(context));
								}
						});
						timer.cancel();
					}
				};
				timer.schedule(timerTask, 1000);
			}
		}
	}
}
