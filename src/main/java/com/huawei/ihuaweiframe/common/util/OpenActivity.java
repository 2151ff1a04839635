/*
 * Builds explicit intents for the app's screens and starts them, so callers open any page through
 * one shared instance instead of building intents themselves. Each method copies its arguments
 * into extras under fixed keys and starts the target from a Context, an Activity or a Fragment.
 * The Activity and Fragment forms use startActivityForResult, so the request code comes back to
 * that caller's onActivityResult. Several methods share the static time field as a one-second
 * guard against repeated taps, so opening one guarded screen briefly blocks every other guarded
 * one. The chat path logs in to JMessage when needed, looks up the target user, registers that
 * user when the lookup returns certain codes, and only then opens the chat, keeping a
 * caller-supplied dialog visible throughout.
 */
package com.huawei.ihuaweiframe.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity;
import com.huawei.ihuaweibase.photoview.ImagePagerActivity;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.activity.DeptActivity;
import com.huawei.ihuaweiframe.chance.activity.JobActivity;
import com.huawei.ihuaweiframe.chance.activity.SearchActivity;
import com.huawei.ihuaweiframe.chance.activity.VideoActivity;
import com.huawei.ihuaweiframe.common.scan.decoding.CaptureActivity;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.interview.activity.ConfActivity;
import com.huawei.ihuaweiframe.jmessage.activity.ChatActivity;
import com.huawei.ihuaweiframe.jmessage.activity.ContactsActivity;
import com.huawei.ihuaweiframe.jmessage.activity.FaceMessageActivity;
import com.huawei.ihuaweiframe.jmessage.activity.JobSubscribeActivity;
import com.huawei.ihuaweiframe.jmessage.activity.LocaleContactsActivity;
import com.huawei.ihuaweiframe.jmessage.activity.SearchFriendActivity;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.HandleResponseCode;
import com.huawei.ihuaweiframe.jmessage.util.JMessageLoginManager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.activity.EntranceActivity;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.ihuaweiframe.login.activity.RegisterActivity;
import com.huawei.ihuaweiframe.me.activity.BindingPhoneActivity;
import com.huawei.ihuaweiframe.me.activity.CodeNameActivity;
import com.huawei.ihuaweiframe.me.activity.DateOrderActivity;
import com.huawei.ihuaweiframe.me.activity.EditAddressActivity;
import com.huawei.ihuaweiframe.me.activity.EditResumeActivity;
import com.huawei.ihuaweiframe.me.activity.FAQActivity;
import com.huawei.ihuaweiframe.me.activity.FAQAnswerActivity;
import com.huawei.ihuaweiframe.me.activity.MeAcceptOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeInfoActivity;
import com.huawei.ihuaweiframe.me.activity.MeInfoEditActivity;
import com.huawei.ihuaweiframe.me.activity.MeJoinMeetActivity;
import com.huawei.ihuaweiframe.me.activity.MeMeetActivity;
import com.huawei.ihuaweiframe.me.activity.MeOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeQuesitionActivity;
import com.huawei.ihuaweiframe.me.activity.MeSystemMessageActivity;
import com.huawei.ihuaweiframe.me.activity.MeTimeLineActivity;
import com.huawei.ihuaweiframe.me.activity.MyResumeActivity;
import com.huawei.ihuaweiframe.me.activity.OtherActivity;
import com.huawei.ihuaweiframe.me.activity.RegistResumeActivity;
import com.huawei.ihuaweiframe.me.activity.TelephoneTitleActivity;
import com.huawei.ihuaweiframe.me.activity.WelcomeActivity;
import com.huawei.ihuaweiframe.news.activity.AddCommentActivity;
import com.huawei.ihuaweiframe.news.activity.NewsAddCategoryActivity;
import com.huawei.ihuaweiframe.news.activity.NewsInfoActivity;
import com.huawei.ihuaweiframe.news.activity.ShowWebActivity;
import com.huawei.ihuaweimodel.me.entity.DateOrderEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 *        Desc 各activity打开方法的封装
 */
public final class OpenActivity {

	/**
	 * The single shared instance, created lazily by getInstance.
	 */
	private static OpenActivity instance;

	/**
	 * Time in milliseconds of the last guarded open attempt, shared by every method that compares
	 * against it. It starts at 0, so the first guarded call always passes, because the current
	 * epoch time is far more than 1000 ms past zero.
	 */
	private static long time = 0;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private OpenActivity() {

	}

	public static OpenActivity getInstance() {
		// Creates the object on the first call, and every later call returns that same object.
		if (instance == null) {
			instance = new OpenActivity();
		}
		return instance;
	}

	/**
	 * 
	 * @param context
	 * @param jobId
	 *            职位ID
	 * @param jobIntentId
	 *            职位意向ID
	 */
	public void openJobActiviy(Context context, String jobId, String jobIntentId, String recruitmentType) {
		// Opens the job detail screen without expecting a result. jobId, jobIntentId and
		// recruitmentType are all stored as string extras, including any that are null.
		Intent intent = new Intent(context, JobActivity.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("jobIntentId", jobIntentId);
		intent.putExtra("recruitmentType", recruitmentType);// 招聘类型
		context.startActivity(intent);
	}

	/**
	 *
	 * @param context
	 * @param fragment
	 * @param jobId
	 *            职位ID
	 * @param studentId
	 */
	public void openJobActiviy(Context context, Fragment fragment, String jobId, String studentId) {
		// Unlike the Context overload, this one sends studentId in place of jobIntentId and
		// recruitmentType. It starts through the fragment with request code 1, so the result
		// reaches that fragment's onActivityResult. The context only supplies the intent's
		// package.
		Intent intent = new Intent(context, JobActivity.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("studentId", studentId);
		fragment.startActivityForResult(intent, 1);
	}

	/**
	 * 打开搜索界面
	 */
	public void openSearchActiviy(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	public void openNewsActivity(String newsID, String newstype, Context context, boolean isshowcomment) {
		// The three values are wrapped in a Bundle stored under the single extra key "bundle", so
		// the receiving screen must unwrap that bundle rather than read top-level extras. This
		// overload starts from the context and expects no result.
		Intent newsinfoIntent = new Intent(context, NewsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsID);
		bundle.putString("newstype", newstype);
		bundle.putBoolean("isshowcomment", isshowcomment);
		newsinfoIntent.putExtra("bundle", bundle);
		context.startActivity(newsinfoIntent);
	}

	public void openNewsActivity(String newsID, String newstype, Fragment fragment, boolean isshowcomment) {
		// Builds the intent from the fragment's host activity but starts it through the parent
		// fragment with request code 1001. The result therefore goes to the parent, not to the
		// fragment passed in, and the fragment must be nested inside another fragment.
		Intent newsinfoIntent = new Intent(fragment.getActivity(), NewsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsID);
		bundle.putString("newstype", newstype);
		bundle.putBoolean("isshowcomment", isshowcomment);
		newsinfoIntent.putExtra("bundle", bundle);
		fragment.getParentFragment().startActivityForResult(newsinfoIntent, 1001);
	}
	
	public void openNewsActivity(String newsID, String newstype, Context context,Fragment fragment, boolean isshowcomment) {
		// Same bundle layout as the other overloads. Here the result returns to the given fragment
		// under request code 2.
		Intent newsinfoIntent = new Intent(context, NewsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsID);
		bundle.putString("newstype", newstype);
		bundle.putBoolean("isshowcomment", isshowcomment);
		newsinfoIntent.putExtra("bundle", bundle);
		fragment.startActivityForResult(newsinfoIntent, 2);
	}

	/**
	 * 打开聊天页面
	 * 
	 * @param context
	 * @param dialog
	 *            对话
	 */
	public void openChatActivity(final Context context, final String targetId,
								 final Dialog dialog) {
		// A null or empty target shows a toast and opens nothing. The dialog is not shown in this
		// case.
		if (TextUtils.isEmpty(targetId)) {
			ToastUtils.showToast(context.getString(R.string.str_openactivity_user_is_null));
			return;
		}

		// 自己不能聊天
		if (targetId.equalsIgnoreCase(SharePreferenceManager
				.getUserId(context))) {
            // The comparison ignores case, so "Abc" and "abc" both count as the current user and
            // are refused.
            ToastUtils.showToast(context.getString(R.string.str_openactivity_chat_myself));

			return;
		}
		// A null local user info means the IM client has no logged-in user, so login runs first
		// with the stored user id lower-cased. On both paths the target id is lower-cased before
		// it is used.
		if (JMessageClient.getMyInfo() == null) {
			if (dialog != null) {
				dialog.show();
			}
			// The dialog stays up across the asynchronous login. On success createSingle takes
			// over and dismisses it later. On failure the dialog is dismissed before the toast.
			JMessageLoginManager.jImLogin(SharePreferenceManager.getUserId(context)
							.toLowerCase(),
					new JMessageLoginManager.ImLoginListenter() {

						@Override
						public void loginSuccess() {
							createSingle(context, targetId.toLowerCase(),
									dialog);

						}

						@Override
						public void loginFail() {
							if (dialog != null) {
								dialog.dismiss();
							}
							ToastUtils.showToast(context
									.getString(R.string.str_openactivity_init_chat_failed));
						}
					});
		} else {
			// Already logged in, so the dialog is shown and the user lookup starts directly.
			if (dialog != null) {
				dialog.show();
			}
			createSingle(context, targetId.toLowerCase(), dialog);
		}

	}

	/**
	 * Looks up the target on the IM server and opens a one-to-one chat when it can. A status of 0
	 * opens the chat. A status in the first code list registers the target and opens the chat if
	 * registration returns a code from the second list. Any other status goes to
	 * HandleResponseCode. Every branch dismisses a non-null dialog, so the dialog from
	 * openChatActivity closes once the callbacks complete.
	 */
	private static void createSingle(final Context context,
			final String targetId, final Dialog dialog) {
		JMessageClient.getUserInfo(targetId,
				"YOUR_JPUSH_APP_KEY", new GetUserInfoCallback() {
					@Override
					public void gotResult(int status, String s,
							final UserInfo userInfo) {
						// These statuses lead to registering the target instead of an error
						// message. Arrays.asList over Integer values lets contains compare the
						// boxed status with equals.
						Integer[] code = new Integer[] { 802002, 898002,
								801003, 899002 };
						if (status == 0) {
							if (dialog != null) {
								dialog.dismiss();
							}
							// These extras match the ones set on the registration path: the same
							// app key string, isGroup false and an empty draft.
							Intent intent = new Intent(context,
									ChatActivity.class);
							intent.putExtra("targetId", targetId);
							intent.putExtra("targetAppKey",
									"YOUR_JPUSH_APP_KEY");
							intent.putExtra("isGroup", false);
							intent.putExtra("draft", "");
							context.startActivity(intent);
						} else if (Arrays.asList(code).contains(status)) {
							// The target id is passed as both string arguments of register, and
							// the nested callback then decides whether the chat opens.
							JMessageClient.register(targetId, targetId,
									new BasicCallback() {
										@Override
										public void gotResult(int status1,
												String s1) {
											// This list includes 0, so that result and the four
											// other listed codes are handled alike: a single
											// conversation with the target is created, and then
											// the chat screen opens.
											Integer[] code = new Integer[] {
													0, 1002, 898001, 899001,
													810007 };
											if (Arrays.asList(code).contains(
													status1)) {
												Conversation
														.createSingleConversation(targetId);
												if (dialog != null) {
													dialog.dismiss();
												}
												Intent intent = new Intent(
														context,
														ChatActivity.class);
												intent.putExtra("targetId",
														targetId);
												intent.putExtra("targetAppKey",
														"YOUR_JPUSH_APP_KEY");
												intent.putExtra("isGroup",
														false);
												intent.putExtra("draft", "");
												context.startActivity(intent);
											} else {
												if (dialog != null) {
													dialog.dismiss();
												}
												// A register result outside the list is handed to
												// HandleResponseCode with the register status, not
												// the lookup status.
												HandleResponseCode.onHandle(
														context, status1);
											}
										}
									});
						} else {
							if (dialog != null) {
								dialog.dismiss();
							}
							// A lookup status in neither case is reported through
							// HandleResponseCode.
							HandleResponseCode.onHandle(context, status);
						}
					}
				});
	}
	public void openImageActivity(Context context,int position,List<String> imageUrls){
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_index", position);
		// The list is cast to ArrayList for putStringArrayListExtra, so callers must pass an
		// ArrayList or this line throws ClassCastException. position is the starting index within
		// that list.
		intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imageUrls);
		context.startActivity(intent);
	}
	public void openWebViewActivity(String showurl, Context context) {
		Intent intent = new Intent(context, ShowWebActivity.class);
		intent.putExtra("url", showurl);
		context.startActivity(intent);
	}

	/**
	 * 播放视屏文件
	 * 
	 * @param context
	 * @param videoUrl
	 */
	public void openVideoActivity(final Context context, final String videoUrl) {
		//判断cpu的版本是否支持即时播放
		String cpuType = TextUtils.isEmpty(Build.CPU_ABI)?"":Build.CPU_ABI.toLowerCase();
		// Matches when the lower-cased ABI contains "x86", such as "x86" or "x86_64".
		// Values like "armeabi-v7a" or an empty ABI do not match and go on to the network check.
		if(cpuType.contains("x86")){
			// An x86 device stops here with a toast before any network check, so neither a dialog
			// nor the video screen appears.
			ToastUtils.showToast(R.string.video_version_notmate);
			return;
		}
		// Only 0, 1 and 2 are handled below. Any other value falls through every branch, and
		// nothing happens.
		int netType = CommonUtil.getConnectState(context);

		// 0 无网络，1 移动网络，2 WiFi
		if (netType == 0) {
            // With no network, only a toast is shown.
            ToastUtils.showToast(context.getString(R.string.str_common_net_connect_failed));
		} else if (1 == netType) {

			// On a mobile connection the user must confirm in a dialog first. The positive button
			// builds the same intent as the WiFi branch, and the negative button only dismisses.
			AlertDialog mDialog = new AlertDialog.Builder(context)
					.setMessage(context.getString(R.string.str_common_use_mobile_network))
					.setPositiveButton(
							context.getString(R.string.str_common_sure_use_mobile_network),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(context,
											VideoActivity.class);
									intent.putExtra("videoURL", videoUrl);
									context.startActivity(intent);
								}
							})
					.setNegativeButton(
							context.getString(R.string.str_common_cancel_use_mobile_network),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			mDialog.show();
		} else if (2 == netType) {
			// On WiFi the video opens at once, with no prompt.
			Intent intent = new Intent(context, VideoActivity.class);
			intent.putExtra("videoURL", videoUrl);
			context.startActivity(intent);
		}
	}

	// 打开分类选择界面
	public void openNewsAddCategoryActivity(Context context, int requstcode) {
		// The context is cast to Activity to start for a result, so it must be an Activity.
		// requstcode comes back to that activity's onActivityResult.
		Intent intent = new Intent(context, NewsAddCategoryActivity.class);
		((Activity) context).startActivityForResult(intent, requstcode);
	}

	/**
	 * 打开添加评论页面
	 * 
	 * @param params
	 * @param addcomment
	 * @param requestCode
	 * @param context
	 */
	public void openAddCommentActivity(String[] params, int addcomment, Integer requestCode, Context context) {
		// A guest gets a login prompt dialog instead of the comment screen, and nothing is
		// started.
		if (SharePreferenceManager.isGuest(context)) {
			DialogCreator.getInstance().requestLoginDialog(context, context.getString(R.string.str_common_login_to_pl));
		} else {
			// params needs at least seven elements, read by index: 0 newsId, 1 Fid, 2 newstype, 3
			// maskName, 4 MaskId, 5 pid, 6 parentId. A shorter array throws
			// ArrayIndexOutOfBoundsException. The context must be an Activity for the cast below.
			// requestCode is unboxed when passed on, so a null value throws NullPointerException.
			Intent intent = new Intent(context, AddCommentActivity.class);
			intent.putExtra("newsId", params[0]);// 新闻ID
			intent.putExtra("addcomment", addcomment);
			intent.putExtra("maskName", params[3]);
			intent.putExtra("Fid", params[1]);
			intent.putExtra("MaskId", params[4]);
			intent.putExtra("parentId", params[6]);
			intent.putExtra("pid", params[5]);
			intent.putExtra("newstype", params[2]);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}

	// 转到登陆界面 
	public void openLoginActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	public void openRegisterActivity(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}
	
	// 转到主界面
	public void openHomeActivity(Context context) { 
		// When the App object reports the home screen as already open, no new home screen starts.
		// Instead the calling context, which must then be an Activity, is finished and
		// finishLoginActivity is called. Otherwise a new HomeActivity is started.
		if(((App) App.getContext()).isHomeActivityOpen()){
			((Activity) context).finish();
			((App) App.getContext()).finishLoginActivity();
		}else{
			context.startActivity(new Intent(context, HomeActivity.class));
		}
	}

	/**
	 * 跳转到个人信息编辑页面
	 *
	 * @param mActivity
	 * @param userUpdate
	 * @param type
	 * @param code
	 */
	public void openMeInfoEditActivity(Activity mActivity, UserEntity userUpdate, int type, int code) {
		// Sends both the type and the whole user entity, and the result returns to mActivity under
		// code.
		Intent intent = new Intent(mActivity, MeInfoEditActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("user", userUpdate);
		mActivity.startActivityForResult(intent, code);
	}

	/**
	 * 跳转到个人信息编辑页面
	 *
	 * @param mActivity
	 * @param type
	 */
	public void openMeInfoEditActivity(Activity mActivity, int type) {
		// This overload sends only type and expects no result.
		Intent intent = new Intent(mActivity, MeInfoEditActivity.class);
		intent.putExtra("type", type);
		mActivity.startActivity(intent);
	}

	/**
	 * 跳转到个人信息编辑页面
	 *
	 * @param mActivity
	 * @param data
	 * @param type
	 */
	public void openMeInfoEditActivity(Activity mActivity, String data, int type) {
		// The string data goes under the key "s" beside type, again with no result.
		Intent intent = new Intent(mActivity, MeInfoEditActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("s",data);
		mActivity.startActivity(intent);
	}

	/**
	 * 个人信息页面
	 *
	 * @param fragment
	 * @param user
	 * @param requestCode
	 */
	public void openMeInfoActivity(Fragment fragment, UserEntity user, int requestCode) {
		// Starts through the fragment, so requestCode returns to the fragment, with the user
		// entity under "user".
		Intent intent = new Intent(fragment.getActivity(), MeInfoActivity.class);
		intent.putExtra("user", user);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到扫描二维码界面
	 *
	 * @param context
	 */
	public void openCaptureActivity(Context context) {
		Intent intent = new Intent(context, CaptureActivity.class);
		context.startActivity(intent);

	}

	/**
	 * 跳转到我的简历主界面
	 *
	 * @param context
	 */
	public void openMyResumeActivity(Context context) {
		Intent resumeIntent = new Intent(context, MyResumeActivity.class);
		context.startActivity(resumeIntent);
	}

	/**
	 * 跳转到我的简历主界面
	 *
	 * @param fragment
	 * @param requestCode
	 */
	public void openMyResumeActivity(Fragment fragment, int requestCode) {
		// The fragment variant: the result comes back to the fragment rather than to its activity.
		Intent intent = new Intent(fragment.getActivity(), MyResumeActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转编辑简历的界面
	 *
	 * @param activity
	 * @param type 做为标识符用来区分所要编辑的项目
	 * @param position 选择项的位置
	 * @param requestCode
	 * @param userResume 简历数据
	 */
	public void openEditResumeActivity(Activity activity, String type, int position,
									   int requestCode, UserResume userResume) {
		// The gap since the last guarded call is computed, and time is set to now before the
		// check, so the screen opens only when the gap exceeds 1000 ms. Because time also updates
		// on a skipped attempt, rapid taps keep being skipped. For example, a call at 5000 opens
		// (gap 5000 from 0). A call at 5400 has a gap of 400 and is skipped. A call at 6000 has a
		// gap of 600 and is skipped. A call at 7100 has a gap of 1100 and opens.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(activity, EditResumeActivity.class);
			i.putExtra("type", type);
			i.putExtra("position", position);
			i.putExtra("userResume", userResume);
			activity.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转编辑简历的界面
	 *
	 * @param activity
	 * @param type 做为标识符用来区分所要编辑的项目
	 * @param position 选择项的位置
	 * @param requestCode
	 * @param userResume 简历数据
	 */
	public void openRegistResumeActivity(Activity activity, String type, int position,
										int requestCode, UserResume userResume) {
		// Same one-second guard and extras as openEditResumeActivity, but it opens
		// RegistResumeActivity. Both share time, so calling either blocks the other for the next
		// second.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(activity, RegistResumeActivity.class);
			i.putExtra("type", type);
			i.putExtra("position", position);
			i.putExtra("userResume", userResume);
			activity.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到代码名称选择界面
	 *
	 * @param fragment
	 * @param positions type、country、superCode
	 * @param requestCode
	 */
	public void openCodeNameActivity(Fragment fragment, String positions[], int requestCode) {
		// positions must hold at least three values, read by index as type, country and superCode.
		// The array is read only after the guard passes.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(fragment.getActivity(), CodeNameActivity.class);
			i.putExtra("type", positions[0]);
			i.putExtra("country", positions[1]);
			i.putExtra("superCode", positions[2]);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到代码名称选择界面
	 *
	 * @param fragment
	 * @param positions type、country、superCode
	 * @param requestCode
	 * @param dataType
	 */
	public void openCodeNameActivity(Fragment fragment, String positions[], int requestCode, int dataType) {
		// Same as the other openCodeNameActivity overload, plus an int dataType extra.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp > 1000) {
			Intent i = new Intent(fragment.getActivity(), CodeNameActivity.class);
			i.putExtra("type", positions[0]);
			i.putExtra("country", positions[1]);
			i.putExtra("superCode", positions[2]);
			i.putExtra("dataType", dataType);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到所在地点选择界面
	 *
	 * @param fragment
	 * @param requestCode
	 */
	public void openPlaceActivity(Fragment fragment, int requestCode) {
		// This fragment version is guarded. The Activity overload of openPlaceActivity below is
		// not.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(fragment.getActivity(), EditAddressActivity.class);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 返回距上次打开页面的毫秒数
	 */
	public long openDialogTime() {
		// Unlike the guarded methods, this leaves time unchanged, so calling it does not restart
		// the one-second window. Before any guarded open, time is 0 and the result equals the
		// current epoch milliseconds.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		return temp;
	}

	/**
	 * 跳转到国家选择界面
	 *
	 * @param fragment
	 * @param type
	 * @param requestCode
	 */
	public void openNationalityActivity(Fragment fragment, String type, int requestCode) {
		// Opens CodeNameActivity with only type, without country or superCode, under the shared
		// guard.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(fragment.getActivity(), CodeNameActivity.class);
			i.putExtra("type", type);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到意向地点选择界面
	 *
	 * @param fragment
	 * @param type
	 * @param requestCode
	 */
	public void openIntentionPlaceActivity(Fragment fragment, String type, int requestCode) {
		// The body is identical to openNationalityActivity; only the type value the caller passes
		// differs.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(fragment.getActivity(), CodeNameActivity.class);
			i.putExtra("type", type);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到所在地点选择界面
	 *
	 * @param activity
	 * @param requestCode
	 */
	public void openPlaceActivity(Activity activity, int requestCode) {
		// No guard here, and this call leaves time untouched.
		Intent i = new Intent(activity, EditAddressActivity.class);
		activity.startActivityForResult(i, requestCode);

	}

	/**
	 * 跳转到系统消息界面
	 *
	 * @param fragment
	 */
	public void openSystemMessageActivity(Fragment fragment) {
		// Starts through the fragment without a request code, so no result is delivered.
		Intent i = new Intent(fragment.getActivity(), MeSystemMessageActivity.class);
		fragment.startActivity(i);
	}

	/**
	 *
	 * @param cont
	 * @param type
	 * @param allList
	 * @param photoSuccess
	 */
	public void openPhotoSelectorActivity(Context cont, String type, int allList,
			int photoSuccess) {
		// cont must be an Activity, and photoSuccess is the request code returned to it. allList
		// is sent as an int extra beside type.
		Intent intent = new Intent(cont, PhotoSelectorActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("allList", allList);
		((Activity) cont).startActivityForResult(intent, photoSuccess);
	}

	/**
	 * 打开进程页面
	 * @param context
	 * @param mUserMySelfProgress
	 */
	public void openProgressActivity(Context context, String[] mUserMySelfProgress) {
		// The array must hold at least nine values, and the indices do not follow key order: 0
		// jobId, 1 recruitmentType, 2 jobName, 3 mailingId, 4 intervieweeeId, 5 employmentStatus,
		// 6 intervieweeStatus, 7 jobIntentId, 8 isRecommend.
		Intent intent = new Intent(context, MeTimeLineActivity.class);
		intent.putExtra("jobId", mUserMySelfProgress[0]);
		intent.putExtra("jobIntentId", mUserMySelfProgress[7]);
		intent.putExtra("recruitmentType", mUserMySelfProgress[1]);
		intent.putExtra("jobName", mUserMySelfProgress[2]);
		intent.putExtra("mailingId", mUserMySelfProgress[3]);
		intent.putExtra("intervieweeeId", mUserMySelfProgress[4]);
		intent.putExtra("employmentStatus", mUserMySelfProgress[5]);
		intent.putExtra("intervieweeStatus", mUserMySelfProgress[6]);
		intent.putExtra("isRecommend", mUserMySelfProgress[8]);
		context.startActivity(intent);
	}

	/**
	 * 打开问卷界面
	 * @param context
	 * @param pushDataEntity
	 * @param userId
	 */
	public void openQuestionActivity(Context context, PushDataEntity pushDataEntity, String userId) {
		// Uses the fixed request code 3 and requires the context to be an Activity.
		Intent intent = new Intent(context, MeQuesitionActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("pushDataEntity", pushDataEntity);
		((Activity) context).startActivityForResult(intent, 3);
	}

	/**
	 * Two checks run in order before the conference screen opens. An SDK level below 15 shows a
	 * toast and returns. An x86 ABI then shows the same toast. Only a device that passes both gets
	 * ConfActivity with the push data.
	 */
	public void openConfActivity(Context context, PushDataEntity pushDataEntity){
		//判断手机版本
		if(Build.VERSION.SDK_INT < 15){
			ToastUtils.showToast(R.string.video_version_notmate);
			return;
		}
		//判断cpu版本
		String cpuType = TextUtils.isEmpty(Build.CPU_ABI)?"":Build.CPU_ABI.toLowerCase();
		// This is the same ABI test as in openVideoActivity: the lower-cased CPU_ABI contains
		// "x86".
		if(cpuType.contains("x86")){
			ToastUtils.showToast(R.string.video_version_notmate);
		} else {
			Intent intent = new Intent(context, ConfActivity.class);
			intent.putExtra("pushDataEntity", pushDataEntity);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开面试页面
	 * @param context
	 * @param pushDataEntity
	 * @param userId
	 */
	public void openFaceActivity(Context context, PushDataEntity pushDataEntity, String userId) {
		// Same pattern as openQuestionActivity but with the fixed request code 4, so a caller's
		// onActivityResult can tell the two apart by 3 and 4.
		Intent intent = new Intent(context, FaceMessageActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("pushDataEntity", pushDataEntity);
		((Activity) context).startActivityForResult(intent, 4);
	}

	/**
	 * 跳转到职位名称输入界面
	 *
	 * @param fragment
	 */
	public void openTelephonTitleActivity(Fragment fragment, int requestCode) {
		// Guarded by the shared one-second window. The result returns to the fragment.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			Intent i = new Intent(fragment.getActivity(), TelephoneTitleActivity.class);
			fragment.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 跳转到电话绑定界面
	 *
	 * @param fragment
	 */
	public void openBindingPhoneActivity(Fragment fragment, String str_phone, String str_zone_code, int requestCode) {
		// Not guarded, and the phone and zone code are passed as given.
		Intent i = new Intent(fragment.getActivity(), BindingPhoneActivity.class);
		i.putExtra("phone", str_phone);
		i.putExtra("zone_code", str_zone_code);
		fragment.startActivityForResult(i, requestCode);
	}

	/**
	 * 打开引导界面
	 * @param context
	 */
	public void openEntranceActivity(Context context) {
		context.startActivity(new Intent(context, EntranceActivity.class));
	}

	/**
	 * 跳转到他人界面
	 * @param context
	 * @param userId
	 */
	public void openOtherActivity(Context context, String userId) {
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			// Guarded like the resume editors, here using a plain startActivity from any Context.
			Intent intent = new Intent(context, OtherActivity.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}
	}
	
	//跳到添加本地通讯录
	public void openLocaleContactsActivity(Context context){
		context.startActivity(new Intent(context, LocaleContactsActivity.class)); 
	}
	
	//跳到通讯录界面
	public void openContactsActivity(Context context){
		context.startActivity(new Intent(context, ContactsActivity.class)); 
	}
	
	//跳到部门职位界面
	public void openDeptActivity(Context context, String deptCode, String jobId){
		// Sends the department code and job id as string extras and expects no result.
		Intent intent = new Intent(context, DeptActivity.class);
		intent.putExtra("deptCode",deptCode);
		intent.putExtra("jobId",jobId);
		context.startActivity(intent); 
	}
	//跳转到查询好友界面
	public void openSearchFriendActivity(Context context){
		// Guarded by the same shared window, so a second tap within a second opens nothing.
		long time2 = System.currentTimeMillis();
		long temp = time2 - time;
		time = time2;
		if (temp> 1000) {
			context.startActivity(new Intent(context, SearchFriendActivity.class));
		}
	}

	/**
	 * 跳转谁看过我界面
	 * @param mContext
	 */
	public void openWhoSeeMeActivity(Activity mContext) {
		// 谁看过我与职位订阅是同一个界面（同一份看过我简历的部门数据）
		mContext.startActivity(new Intent(mContext, JobSubscribeActivity.class));
	}
	
	/**
	 * 跳转我的FAQ界面
	 * @param mContext
	 */
	public void openFAQActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, FAQActivity.class));
	}
	
	/**
	 * 跳转我的录用界面
	 * @param mContext
	 */
	public void openMeOfferActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, MeOfferActivity.class));
	}
	
	/**
	 * 
	 * @param context
	 */
	public void openWelcomeActivity(Context context) {
		context.startActivity(new Intent(context, WelcomeActivity.class));
	}

	public void openMeAcceptOfferActivity(Context context) {
		context.startActivity(new Intent(context, MeAcceptOfferActivity.class));
	}

	/**
	 * 跳转会议界面
	 * @param context
	 * @param url
	 * @param name
	 */
	public void openMeMeetActivity(Context context, String url, String name) {

		// The url and name are passed through unchanged.
		Intent intent = new Intent(context, MeMeetActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	/**
	 * 跳转我参加的面试
	 * @param context
	 */
	public void openMeJoinMeetActivity(Context context) {
		context.startActivity(new Intent(context, MeJoinMeetActivity.class));
	}

	/**
	 * Public constant with value 0x64, which is 100 in decimal.
	 */
	public static final int FROM_ENTRANCE_ACTIVI = 0x64;

	/**
	 * 跳转FAQ回答界面
	 * @param context
	 * @param infoDesc
	 */
	public void startFAQAnswerActivity(Context context, String infoDesc) {
		// The answer text does not go into the intent. It is first written to shared preferences
		// under "faqAnawerKey", and the intent carries no extras.
		Intent data = new Intent(context, FAQAnswerActivity.class);
		SharedPreferencesUtil.putString(context, "faqAnawerKey", infoDesc);
		context.startActivity(data);
	}

	/**
	 * 跳转工作时间编辑界面
	 *
	 * @param activity
	 * @param dateOrderEntity
	 * @param code
	 */
	public void openDateOrderActivity(Activity activity, DateOrderEntity dateOrderEntity, int code) {
		// The entity travels under "dateOrderEntity", and code returns to the activity.
		Intent intent = new Intent(activity, DateOrderActivity.class);
		intent.putExtra("dateOrderEntity", dateOrderEntity);
		activity.startActivityForResult(intent, code);
	}
	//打开职位订阅界面
	public void openJobSubcribeActivity(Context context) {
		// Opens the same JobSubscribeActivity that openWhoSeeMeActivity uses, here from any
		// Context.
		Intent i = new Intent(context, JobSubscribeActivity.class);
		context.startActivity(i);
	}
}
