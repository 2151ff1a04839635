/*
 * Shows the phone's contacts in a lettered list and lets the user send an SMS invite to any of
 * them. onCreate reads the cached contact list on a worker thread and posts it to ZHandler as
 * message 9. An empty cache starts ZTask, which scans the device contacts behind a progress
 * dialog; a non-empty cache is shown at once and then refreshed by updateCotact in the background.
 * Both paths look up each number with JMessageClient, and each hit goes out through sendMessage,
 * which drops any pending update so a burst of callbacks leads to one list refresh. onPause writes
 * the adapter's data back as the cache.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.SideBar;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.jmessage.adapter.LocaleContactsAdapter;
import com.huawei.ihuaweiframe.jmessage.entity.Contact;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweiframe.login.view.VersionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocaleContactsActivity extends BaseActivity {

	/**
	 * Key passed to both JMessageClient.getUserInfo lookups in this class.
	 */
	private static final String JCHAT_APP_KEY = "YOUR_JCHAT_APP_KEY";

	@ViewInject(R.id.sideBar)
	private SideBar sideBar;
	@ViewInject(R.id.tvWord)
	private TextView tvWord;
	@ViewInject(R.id.lvLocaleContacts)
	private ListView lvLocaleContacts;
	private LocaleContactsAdapter adapter;
	private String message; // 邀请的内容
	private ZHandler handler;

	private VersionDialog dialog;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmessage_localecontactsactivity);

		adapter = new LocaleContactsAdapter(context);
		// Fills the two placeholder tokens in the invite template with the masked user name and
		// the download URL, then escapes every & as &amp;; the escape runs last so ampersands from
		// the URL are escaped as well.
		message = getString(R.string.invite_message)
				.replace("ZZZZZZ", SharePreferenceManager.getMaskName(context))
				.replace("QQQQQQ", UrlContent.APKLOADURL).replace("&", "&amp;");
		adapter.setOnInviteListener(new LocaleContactsAdapter.OnInviteListener() {

			@Override
			public void inviteListener(int position) {

				showInviteDialog(position);

			}
		});
		lvLocaleContacts.setAdapter(adapter);
		loadingDialog = new LoadingDialog(context);
		// Stays visible until ZHandler handles message 9.
		loadingDialog.show();
		// The handler must exist before the worker below starts, because its run() posts to it.
		handler = new ZHandler(this);
		
		adapter.clear();
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {

				List<Contact> contacts = SharePreferenceManager.getContactlistFormCache(context);
				Message msg = Message.obtain();
				// Code 9 marks the cached-list result; ZHandler dismisses the loading dialog on it
				// and chooses between a full scan and a background refresh.
				msg.what = 9;
				msg.obj=contacts;
				handler.sendMessage(msg);
			}
		});
		sideBar.setTextView(tvWord);
		// A touched letter jumps the list to the first row the adapter maps to it; -1 means no
		// contact under that letter, so the list stays where it is.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {

				int position = adapter.getPositionByWord(s);
				if (position != -1) {
					lvLocaleContacts.setSelection(position);
				}
			}
		});
	}


	// //////////////////////////////内部定义的方法////////////////////////////////////

	private void showInviteDialog(final int position) {

		// The dialog is built once and reused, so its title and message are set only on first use.
		if (dialog == null) {
			dialog = new VersionDialog(context);
			dialog.setTitle(getString(R.string.str_common_yq_regist));
			dialog.setMessage(getString(R.string.invite_dialog));

		}
		// The OK listener is replaced on every call so that it captures the position tapped this
		// time.
		dialog.setOKListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LoginHttpService.sendVerificationMessage(context, new ResultCallback() {

					@Override
					public void onSuccess(int id) {

						// The invite time is stored under the phone number only after the send
						// succeeds.
						SharePreferenceManager.savaInviteTime(context, adapter.getItem(position).getPhoneNumber());
						ToastUtils.showToast(getString(R.string.str_common_sending_success));
					}

					@Override
					public void onFail(int id, String msg, Exception e) {

						ToastUtils.showToast(getString(R.string.str_common_sending_failed));
					}
				}, "pro", "sendSmsService", adapter.getItem(position).getPhoneNumber(), message);

				// Dismisses as soon as the request is issued, without waiting for its result.
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 在后台同步通讯录数据
	 */
	private void updateContactsOnBackground() {

		// Keeps updateCotact off the UI thread; its results reach the UI only through
		// runOnUiThread and the handler.
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {

				updateCotact();
			}
		});
	}

	/**
	 * Built in onCreate, so it handles messages on the main thread. Code 1 replaces the adapter
	 * data, and code 9 carries the cached list.
	 */
	private final static class ZHandler extends Handler {

		LocaleContactsActivity activity;

		public ZHandler(LocaleContactsActivity activity) {

			this.activity = new WeakReference<LocaleContactsActivity>(activity).get();
		}

		@Override
		public void handleMessage(Message msg) {

			// onDestroy clears this field, so messages that arrive late are dropped.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				activity.getAdapter().update((List<Contact>) msg.obj);
				break;
			case 9:
				activity.getLoadingDialog().dismiss();
				List<Contact> contacts=(List<Contact>) msg.obj;
				// An empty cache triggers a full scan; otherwise the cached list is shown
				// immediately and refreshed in the background.
				if(contacts.isEmpty()){
					// A new ZTask is made for each scan, since an AsyncTask instance can execute
					// only once.
					activity.getZTask().execute(activity.context);//开启异步任务
				}else{
					activity.getAdapter().update(contacts);
					activity.updateContactsOnBackground();
				}
			default:
				break;
			}
		}
	}

	public ZTask getZTask(){
		return new ZTask();
	}
	
	/**
	 * 获取手机联系人,并封装为自定义的Contact集合(包括是否注册等)
	 */
	private void updateCotact() {

		final List<Contact> contacts = ZUtil.queryContacts(context);
		// An empty query result clears the list on the UI thread and saves the empty list, so the
		// cache matches the device.
		if(contacts.isEmpty()){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adapter.clear();
				}
			});
			SharePreferenceManager.saveContactlist(context, contacts);
		}
		for (final Contact c : contacts) {

			// One lookup per contact; each callback updates its Contact inside the shared contacts
			// list.
			JMessageClient.getUserInfo(c.getPhoneNumber(), JCHAT_APP_KEY, new GetUserInfoCallback() {

				@Override
				public void gotResult(int i, String s, UserInfo info) {

					if (i == 0) {

						c.setIsRegisted(true);
						c.setUserInfo(info);
						if (TextUtils.isEmpty(SharePreferenceManager.getMarkName(context, c.getPhoneNumber()))) {
							SharePreferenceManager.setMarkName(context, c.getPhoneNumber(), c.getName());
						}
						// Each hit pushes the update 3000 ms further out, so hits arriving less
						// than 3 s apart end in one refresh 3 s after the last hit.
						sendMessage(contacts,3000);
					}
				}
			});
		}
		// Shows the list at once, before any lookup answers; a later hit replaces this pending
		// message.
		sendMessage(contacts, 0);
	}
	
	/**
	 * Removes any pending code-1 message before posting, so only the newest list and delay stand.
	 * For example, a post at t=0 and another at t=1000 ms, both with 3000 ms delay, give a single
	 * update at t=4000 ms.
	 */
	private void sendMessage(List<Contact> contacts,long timeMillis){
		handler.removeMessages(1);
		
		Message msg= Message.obtain();
		msg.obj=contacts;
		msg.what=1;
		handler.sendMessageDelayed(msg, timeMillis);
	}

	/**
	 * onPreExecute opens the contacts cursor and the progress dialog on the UI thread,
	 * doInBackground walks the cursor, and onPostExecute sorts the result and shows it.
	 */
	private final class ZTask extends AsyncTask<Context, Integer, List<Contact>>{
		
		ProgressDialog dialog;
		/**
		 * Shared with the lookup callbacks; every access synchronizes on the list itself.
		 */
		private List<Contact> foundContacts;
		private Cursor contactCursor;

		@Override
		protected List<Contact> doInBackground(Context... params) {
			
			int i = 0;
			while (contactCursor.moveToNext()) {
				// Progress is the row index, and the dialog's maximum is the cursor's row count.
				publishProgress(i++);
				String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
				String name = contactCursor.getString(contactCursor
						.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				/**
				 * 查找该联系人的phone信息
				 */
				String hasPhone = contactCursor.getString(contactCursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// Only contacts whose HAS_PHONE_NUMBER column is "1" get a phone query, filtered
				// by this contact's id.
				if ("1".equals(hasPhone)) {
					Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + " = " + id, null, null);
					while (phones.moveToNext()) {
						// NORMALIZED_NUMBER can be null, and such rows are skipped.
						String number = phones.getString(phones.getColumnIndex(Phone.NORMALIZED_NUMBER));
						if (number != null) {

							// The +86 prefix is removed before DataUtil.isPhoneNumber checks the
							// number.
							number = number.replace("+86", "");
							if(DataUtil.isPhoneNumber(number)){
								final Contact contact =new Contact(name, number);
								
								synchronized (foundContacts) {
									foundContacts.add(contact);
								}
								
								JMessageClient.getUserInfo(contact.getPhoneNumber(), JCHAT_APP_KEY, new GetUserInfoCallback() {

									@Override
									public void gotResult(int i, String s, UserInfo info) {
										if (i == 0) {

											contact.setIsRegisted(true);
											contact.setUserInfo(info);
											
											if (TextUtils.isEmpty(SharePreferenceManager.getMarkName(context, contact.getPhoneNumber()))) {
												SharePreferenceManager.setMarkName(context, contact.getPhoneNumber(),
														contact.getName());
											}
											
											// The callback sends a copy taken under the lock, so
											// the handler never gets the list while the scan is
											// still adding to it.
											List<Contact> snapshot;
											synchronized (foundContacts) {
												snapshot = new ArrayList<Contact>(foundContacts);
											}
											// An 800 ms delay merges lookup hits that arrive close
											// together into one list refresh.
											sendMessage(snapshot, 800);
										}
									}
								});
							}
						}
					}
					phones.close();
				}
				
			}
			// 关闭游标
			contactCursor.close();
			return foundContacts;
		}

		@Override
		protected void onPreExecute() {
			try{
				foundContacts = new ArrayList<Contact>();
				contactCursor = context.getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
				// Row count becomes the progress maximum.
				int max=contactCursor.getCount();
				
				dialog= new ProgressDialog(LocaleContactsActivity.this);
				dialog.setTitle(getString(R.string.str_localecontactsactivity_lable_contact));
				dialog.setMessage(getString(R.string.str_localecontactsactivity_lable_contact_updating));
				dialog.setCancelable(false);
				dialog.setMax(max);
				dialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_zprogressbar));
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setIndeterminate(false);
				dialog.show();
			}catch (Exception e) {
				// Any failure while opening the cursor or building the dialog shows a toast asking
				// the user to enable the contacts permission, then cancels the task.
				ToastUtils.showToast("获取手机联系人失败,请开启该权限后再试");
				cancel(true);
			}
			
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			dialog.setProgress(values[0]);
			super.onProgressUpdate(values);
		}
		

		@Override
		protected void onPostExecute(List<Contact> result) {
			dialog.dismiss();
			// An update queued with an unsorted snapshot is dropped; the sorted list replaces it.
			handler.removeMessages(1);
			// The result is sorted before zSet4SideBar and the adapter receive it.
			Collections.sort(result);
			ZUtil.zSet4SideBar(result);
			adapter.update(result);
			tvWord.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onPause() {
		
		// Saves what the list shows, so the next onCreate reads it as the cache.
		SharePreferenceManager.saveContactlist(context, adapter.getDatas());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending message and callback; clearing the field makes any
		// message that arrives later return early.
		handler.removeCallbacksAndMessages(null);
		handler.activity = null;
		super.onDestroy();
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}
	
	public LocaleContactsAdapter getAdapter() {
		return adapter;
	}
}
