/*
 * Finds the email address for the user's resume asynchronously and reports it through
 * GetMailCallBack. Email-login users get their login email at once. Otherwise a cached email keyed
 * by user id and current resume type is used; failing that, a cached or newly requested resume
 * user id leads to a resume request whose email is then cached. When a resume reply carries status
 * 99, the lookup is repeated for the other resume type. Each request's Feature is kept in a static
 * field, and callbacks act only when the reply id matches that field, so a newer request replaces
 * the one whose reply is handled.
 */
package com.huawei.ihuaweiframe.me.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

public final class GetEmailUtil {
    /**
     * Pending requests for the current-type resume, other-type user id, current-type user id and
     * other-type resume; being static, they are shared by every caller.
     */
    private static Feature<ResultForJob<UserResume>> resumeFeature;
    private static Feature<ResultForJob<UserIdEntity>> userIdFeature;
    private static Feature<ResultForJob<UserIdEntity>> selectedUserIdFeature;
    private static Feature<ResultForJob<UserResume>> resumeOtherFeature;

    private GetEmailUtil() {
	super();
    }

    // 设置email
    public static void setUserEmail(String email, Context context) {
	// The key joins "ResumeEmail", the user id and the resume type, so each resume type caches its
	// own email.
	SharedPreferencesUtil.putString(context, "ResumeEmail" + SharePreferenceManager.getUserId(context) + SharePreferenceManager.getResumeType(context), email);
    }

    // 得到email
    public static String getResumeEmail(Context context) {
	return SharedPreferencesUtil.getString(context, "ResumeEmail" + SharePreferenceManager.getUserId(context) + SharePreferenceManager.getResumeType(context));

    }

    public static void getUserEmail(Context context, GetMailCallBack getMailCallBack) {
	if (Login.isEmailLogin(context)) {
	    // The login email is handed to the caller first and then cached for the current resume
	    // type.
	    getMailCallBack.getEmailSuccess(SharePreferenceManager.getTrueEmail(context));
	    setUserEmail(SharePreferenceManager.getTrueEmail(context), context);
	} else {
	    doGetUserEmail(context, getMailCallBack);
	}
    }

    private static void doGetUserEmail(Context context, GetMailCallBack getMailCallBack) {
	final Context mContext = context;
	String email = getResumeEmail(context);
	if (TextUtils.isEmpty(email)) {
	    // A resume user id cached per account under the App.TYPE_USERID entry for the resume type
	    // lets the user-id request be skipped; the empty string means none is cached.
	    final String useId = SharedPreferencesUtil.getString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[SharePreferenceManager
		    .getResumeType(mContext)]);
	    if ("".equals(useId)) {
		dealGetEmail(context, getMailCallBack);
	    } else {
		getUserEmailByResumeUserId(context, getMailCallBack, useId);
	    }

	} else {
	    getMailCallBack.getEmailSuccess(email);
	}
    }

    /**
     * 获取邮箱
     */
    public static void getUserEmailByResumeUserId(Context context, GetMailCallBack getMailCallBack, String useId) {
	final Context mContext = context;
	// The reply is handled by ResultCallbackImpl, which caches the email for the current type;
	// every resume request in this class passes "zh_CN".
	resumeFeature = MeHttpService.getResumeInfo(context, new ResultCallbackImpl(mContext, getMailCallBack), useId, "zh_CN",
		String.valueOf(SharePreferenceManager.getResumeType(mContext)));

    }

    /**
     * 保存userId
     */
    private static void saveUserID(Context context) {
	// Caches the user id from the current-type reply under the same key doGetUserEmail checks, so
	// later lookups skip this request.
	ResultForJob<UserIdEntity> dataUserId = selectedUserIdFeature.getData();
	if (dataUserId != null) {
	    if (dataUserId.getData() != null) {
		SharedPreferencesUtil.putString(context, SharePreferenceManager.getUserId(context) + App.TYPE_USERID[SharePreferenceManager.getResumeType(context)],
			dataUserId.getData().getUserId());
	    }
	}
    }

    // 获取邮箱地址
    private static void dealGetEmail(Context context, GetMailCallBack getMailCallBack) {
	final Context mContext = context;
	final GetMailCallBack getMailCallBack2 = getMailCallBack;

	selectedUserIdFeature = MeHttpService.getUserId(context, new ResultCallback() {
	    @Override
	    public void onSuccess(int id) {
		// The null and id checks ignore replies to a request that a later dealGetEmail call has
		// replaced in selectedUserIdFeature.
		if (selectedUserIdFeature != null) {
		    if (id == selectedUserIdFeature.getId()) {
			doSuccess();
		    }
		}
	    }

	    private void doSuccess() {
		// Status 99, or a reply without data, ends in getEmailFail; otherwise the user id is
		// cached before the resume request that uses it.
		if (selectedUserIdFeature.getStatus() == 99) {
		    getMailCallBack2.getEmailFail();
		} else {
		    ResultForJob<UserIdEntity> dataUserId = selectedUserIdFeature.getData();
		    if (dataUserId == null || dataUserId.getData() == null) {
			getMailCallBack2.getEmailFail();
			return;
		    }

		    saveUserID(mContext);
		    final String mOtherUserId = dataUserId.getData().getUserId();
		    resumeFeature = MeHttpService.getResumeInfo(mContext, new FeatureResultCallback(mContext, getMailCallBack2), mOtherUserId, "zh_CN",
			    String.valueOf(SharePreferenceManager.getResumeType(mContext)));

		}
	    }

	    public void onFail(int id, String msg, Exception expection) {
		getMailCallBack2.getEmailFail();
	    }

	}, SharePreferenceManager.getUserId(context), SharePreferenceManager.getResumeType(context), "userIdService");
    }

    private static void dealGetOtherTypeEmail(Context context, GetMailCallBack getMailCallBack) {
	final Context mContext = context;
	int otherType = -1;
	// Flips the resume type so that 0 becomes 1 and any other value becomes 0; the other type's
	// cached user id then decides whether a user-id request must come first.
	if (SharePreferenceManager.getResumeType(context) == 0) {
	    otherType = 1;
	} else {
	    otherType = 0;
	}

	final String OtherUserId = SharedPreferencesUtil.getString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[otherType]);
	if ("".equals(OtherUserId)) {
	    dealGetOtherTypeUserIdAndEmail(context, getMailCallBack, otherType);
	} else {
	    dealGetOtherTypeResumeEmail(context, getMailCallBack, otherType, OtherUserId);
	}
    }

    private static void dealGetOtherTypeUserIdAndEmail(Context context, GetMailCallBack getMailCallBack, int otherType) {
	final Context mContext = context;
	final GetMailCallBack getMailCallBack2 = getMailCallBack;
	final int mOtherType = otherType;
	userIdFeature = MeHttpService.getUserId(mContext, new ResultCallback() {
	    @Override
	    public void onSuccess(int id) {
		if (userIdFeature != null) {
		    if (id == userIdFeature.getId()) {
			doSuccess();
		    }
		}
	    }

	    private void doSuccess() {
		if (userIdFeature.getStatus() == 99) {
		    getMailCallBack2.getEmailFail();
		} else {

		    ResultForJob<UserIdEntity> data = userIdFeature.getData();
		    if (data != null) {
			if (data.getData() != null) {
			    // The other type's user id is cached under its own TYPE_USERID key, in the same
			    // way saveUserID does for the current type.
			    SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[mOtherType], data
				    .getData().getUserId());
			}
		    }
		    if (data == null || data.getData() == null) {
			getMailCallBack2.getEmailFail();
			return;
		    }
		    final String mOtherUserId = data.getData().getUserId();

		    // Unlike the current-type path, the email found here is passed to the caller without
		    // being cached.
		    resumeOtherFeature = MeHttpService.getResumeInfo(mContext, new ResumeResultCallback(getMailCallBack2), mOtherUserId, "zh_CN",
			    String.valueOf(mOtherType));

		}
	    }

	    public void onFail(int id, String msg, Exception expection) {
		getMailCallBack2.getEmailFail();
	    }

	}, SharePreferenceManager.getUserId(mContext), mOtherType, "userIdService");
    }

    private static void dealGetOtherTypeResumeEmail(Context mContext2, GetMailCallBack getMailCallBack, int otherType, String otherUserId) {
	final Context mContext = mContext2;
	final GetMailCallBack getMailCallBack2 = getMailCallBack;
	resumeOtherFeature = MeHttpService.getResumeInfo(mContext, new ResultCallback() {
	    @Override
	    public void onSuccess(int mId) {
		if (resumeOtherFeature != null) {
		    if (mId == resumeOtherFeature.getId()) {
			doSuccess();
		    }
		}
	    }

	    private void doSuccess() {
		// For the other resume type, status 99 is reported through getResumeNone rather than as a
		// failure.
		if (resumeOtherFeature.getStatus() == 99) {
		    getMailCallBack2.getResumeNone();
		} else {
		    ResultForJob<UserResume> data = resumeOtherFeature.getData();
		    String otherEmail = data.getData().getEmail();

		    getMailCallBack2.getEmailSuccess(otherEmail);
		}
	    }

	    @Override
	    public void onFail(int id, String msg, Exception exception) {
		getMailCallBack2.getEmailFail();
	    }
	}, otherUserId, "zh_CN", String.valueOf(otherType));
    }

    /**
     * getEmailFail covers request failures and missing user-id data, getEmailSuccess carries the
     * address found, and getResumeNone signals status 99 on an other-type resume reply.
     */
    public static interface GetMailCallBack {
	void getEmailFail();

	void getEmailSuccess(String email);

	void getResumeNone();
    }

    /**
     * Handles replies the same way as the anonymous callback in dealGetOtherTypeResumeEmail, keyed to
     * resumeOtherFeature.
     */
    static class ResumeResultCallback implements ResultCallback {
	private GetMailCallBack getMailCallBack;

	public ResumeResultCallback(GetMailCallBack getMailCallBack2) {
	    this.getMailCallBack = getMailCallBack2;
	}

	@Override
	public void onSuccess(int id) {
	    // Acts only on the reply to the latest other-type resume request stored in
	    // resumeOtherFeature.
	    if (resumeOtherFeature != null) {
		if (id == resumeOtherFeature.getId()) {
		    if (resumeOtherFeature.getStatus() == 99) {
			getMailCallBack.getResumeNone();
		    } else {
			ResultForJob<UserResume> data = resumeOtherFeature.getData();
			String otherEmail = data.getData().getEmail();

			getMailCallBack.getEmailSuccess(otherEmail);
		    }
		}
	    }

	}

	@Override
	public void onFail(int id, String msg, Exception e) {
	    // Failures are reported without comparing the id to resumeOtherFeature.
	    getMailCallBack.getEmailFail();
	}

    }

    /**
     * 取简历邮箱并保存；状态为99时转去另一种简历类型获取
     */
    static class FeatureResultCallback implements ResultCallback {
	private GetMailCallBack getMailCallBack;
	private Context context;

	public FeatureResultCallback(Context mContext, GetMailCallBack getMailCallBack2) {
	    this.context = mContext;
	    this.getMailCallBack = getMailCallBack2;
	}

	@Override
	public void onSuccess(int id) {
	    if (resumeFeature != null) {
		if (id == resumeFeature.getId()) {
		    if (resumeFeature.getStatus() == 99) {
			dealGetOtherTypeEmail(context, getMailCallBack);
		    }
		    // An email from a reply with data is cached for the current resume type through
		    // setUserEmail before the caller is told.
		    ResultForJob<UserResume> data = resumeFeature.getData();
		    if (data != null) {
			if (data.getData() != null) {
			    UserResume userResume = data.getData();
			    String eMail = userResume.getEmail();
			    setUserEmail(eMail, context);
			    getMailCallBack.getEmailSuccess(eMail);
			}
		    }
		}
	    }
	}

	@Override
	public void onFail(int id, String msg, Exception e) {
	    getMailCallBack.getEmailFail();
	}

    }

    /**
     * 取简历邮箱并保存；状态为99时转去另一种简历类型获取
     */
    static class ResultCallbackImpl implements ResultCallback {
	GetMailCallBack getMailCallBack;
	Context context;

	public ResultCallbackImpl(Context mContext, GetMailCallBack getMailCallBack2) {
	    this.context = mContext;
	    this.getMailCallBack = getMailCallBack2;
	}

	@Override
	public void onSuccess(int idResume) {
	    // Replies are matched against resumeFeature, which both getUserEmailByResumeUserId and
	    // dealGetEmail assign, so only the latest current-type resume request is handled.
	    if (resumeFeature != null) {
		if (idResume == resumeFeature.getId()) {
		    success();
		}
	    }

	}

	private void success() {
	    if (resumeFeature.getStatus() == 99) {
		dealGetOtherTypeEmail(context, getMailCallBack);
	    }
	    ResultForJob<UserResume> dataResume = resumeFeature.getData();

	    if (dataResume != null) {
		if (dataResume.getData() != null) {
		    UserResume userResume = dataResume.getData();
		    String eMail = userResume.getEmail();
		    setUserEmail(eMail, context);
		    getMailCallBack.getEmailSuccess(eMail);
		}
	    }

	}

	@Override
	public void onFail(int id, String msg, Exception exception) {
	    // Every failure is passed on as getEmailFail without checking the id.
	    getMailCallBack.getEmailFail();
	}

    }

}
