/*
 * Stores and reads login, account, display-setting and per-user values through static calls on
 * SharedPreferencesUtil, with each setter writing under the key its matching getter reads. Many
 * keys join a fixed word with the value returned by getUserId, so putUserId must run before those
 * values are written or read. Otherwise they land under a key built from whatever id is stored at
 * that moment. getPushTime and putPushTime fall back to the last login time when no push time is
 * stored. isThirdLogin, isW3Account and isGuest all derive from the one stored login type.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.Encryptor;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.mjet.utility.StringUtils;

public abstract class SharePreferenceManager extends SharePreferenceManagerBase {
	
    /**
     * Key names used as they stand in the preference store. NUMBERACCOUNT and TRUEEMAIL are shared
     * by all accounts, while PASSWORD is always prefixed with the current user id.
     */
    private static final String NUMBERACCOUNT = "NUMBERACCOUNT";
    private static final String TRUEEMAIL = "TRUEEMAIL";

	/**
	 * Key of the current user id. Its stored value is concatenated into most per-user keys below,
	 * so changing it switches which values every such getter returns.
	 */
	private static final String USEID = "USEID";
	private static final String PASSWORD = "passWord";
	private static final String ISCHANGE="ISCHANGE";

	public static void setThirdloginHeadImage(Context context, String headImage) {
		SharedPreferencesUtil.putString(context, "thirdLoginHeadImage", headImage);
	}

	public static String getThirdloginHeadImage(Context context) {
		String str= SharedPreferencesUtil.getString(context, "thirdLoginHeadImage");
		return str;
	}

	public static void setThirdloginUserName(Context context, String UserName) {
		SharedPreferencesUtil.putString(context, "thirdLoginUserName", UserName);

	}

	public static String getThirdloginUserName(Context context) {
		String str= SharedPreferencesUtil.getString(context, "thirdLoginUserName");
		return str;
	}

	public static String getMaskName(Context context) {
		return SharedPreferencesUtil.getString(context, "maskName");
	}

	public static void putMaskName(Context context, String maskName) {
		SharedPreferencesUtil.putString(context, "maskName", maskName);
	}

	public static boolean isThirdLoginFirst(Context context) {
		return 	SharedPreferencesUtil.getBoolean(context, "isFirstLogin");
	}

	public static void putisFirst(Context context,boolean islogin) {
		 SharedPreferencesUtil.putBoolean(context, "isFirstLogin",islogin);
	}

	/**
	 * The key is built from the user id read through the application context, not the context
	 * passed in. When nothing is stored, type 1 returns the last login time as it is. Any other
	 * type returns that time moved back 90 days by getTimeHalf.
	 */
	public static String getPushTime(Context context,int type) {
		String pushTime= SharedPreferencesUtil.getString(context, getUserId(App.getContext())+"pushTime");
		if (!StringUtils.isEmptyOrNull(pushTime)) {
			return pushTime;
		}else {
			if (type==1) {
				return getLastLoginTime(context);
			}else {
				return getTimeHalf(context,getLastLoginTime(context));
			}
		}

	}

	/**
	 * An empty or null input is replaced by the last login time before the shift, and the result
	 * is formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private static String getTimeHalf(Context context,String data) {
		String 	pushTime=data;
		if (StringUtils.isEmptyOrNull(pushTime)) {
			pushTime = getLastLoginTime(context);
		}
		// 30L × 24 × 3600 × 1000 × 3 = 7,776,000,000 ms, i.e. 90 days. The L suffix keeps the
		// product in long arithmetic, since it would overflow an int.
		long longTime=DateUtil.strToLongTime(pushTime)-(30L*24*3600*1000*3);
		String pushTimeHalf=DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", longTime);
		return pushTimeHalf;
	}

	/**
	 * The new time is saved only when DateUtil.timeCompare accepts it against getPushTime with
	 * type 1, which is the stored time or else the last login time. Otherwise the stored value
	 * stays as it was. The key uses the same application-context user id as getPushTime, so the
	 * two stay in step.
	 */
	public static void putPushTime(Context context,String pushTime) {
		if (DateUtil.timeCompare(pushTime, getPushTime(context,1))) {
			SharedPreferencesUtil.putString(context, getUserId(App.getContext())+"pushTime",pushTime);
		}
	}


	public static String getLastLoginTime(Context context) {
		return SharedPreferencesUtil.getString(context, "lastLoginTime");
	}

	public static void putLastLoginTime(Context context,String loginTime) {
		SharedPreferencesUtil.putString(context, "lastLoginTime",loginTime);
	}

	public static void putFaceurl(Context mContext, String faceurl) {
		SharedPreferencesUtil.putString(mContext, "faceurl", faceurl);
	}

	public static String getFaceurl(Context mContext){
		return SharedPreferencesUtil.getString(mContext, "faceurl");
	}


	public static String getMaskId(Context context) {
		return SharedPreferencesUtil.getString(context, "maskId");
	}

	public static void putMaskId(Context context, String maskName) {
		SharedPreferencesUtil.putString(context, "maskId", maskName);
	}
	public static String getCountryCode(Context context) {
		// Reads under "countryCode" plus the current user id, while putCountryCode writes under
		// "countryCode" plus the phone number it is given. A stored value is therefore found here
		// only when that phone number equals the stored user id.
		return SharedPreferencesUtil.getString(context,"countryCode" + getUserId(context));
	}

	public static void putCountryCode(Context context,String phoneNumber, String countryCode) {
		SharedPreferencesUtil.putString(context, "countryCode" + phoneNumber, countryCode);
	}

	public static String getCountryName(Context context) {
		return SharedPreferencesUtil.getString(context, "countryName");
	}

	public static void putCountryName(Context context, String countryName) {
		SharedPreferencesUtil.putString(context, "countryName", countryName);
	}


	public static String getUserId(Context context) {
		return SharedPreferencesUtil.getString(context, USEID);
	}

	public static void putUserId(Context context, String userId) {
		SharedPreferencesUtil.putString(context, USEID, userId);
	}

	public static boolean getAutoLogin(Context context) {
		return SharedPreferencesUtil.getBoolean(context, "autologin");
	}

	public static void putAutoLogin(Context context, boolean autoLogin) {
		SharedPreferencesUtil.putBoolean(context, "autologin", autoLogin);
	}

	public static void putLoginType(Context context,int loginType){
		SharedPreferencesUtil.putInt(context, "loginType", loginType);
	}

	public static int getLoginType(Context context){
		return SharedPreferencesUtil.getInt(context, "loginType");
	}

	/**
	 * 是否三方登录
	 */
	public static boolean isThirdLogin(Context contex){
		return getLoginType(contex) ==	11 || getLoginType(contex) ==	12;
	}

	/**
	 * 上次登录的账号是否是W3账号登录
	 */
	public static boolean isW3Account(Context context){
		return getLoginType(context) == 5;
	}


	public static String getPassword(Context context) {
		String decryptString = null;

		// The encrypted text is looked up under the current user id followed by "passWord", then
		// decrypted by Encryptor, so the result depends on which user id is stored at call time.
		String password = SharedPreferencesUtil.getString(context, getUserId(context)+PASSWORD);
		decryptString = Encryptor.decryptString(password);
		return decryptString;

	}

	public static void putPassword(Context context, String password) {
		// An empty or null password is ignored and the earlier stored one remains. Any other value
		// is encrypted before being written, so the store never holds the plain text.
		if (!TextUtils.isEmpty(password)) {
			String encryptString = Encryptor.encryptString(password);

			SharedPreferencesUtil.putString(context,getUserId(context)+PASSWORD, encryptString);
		}
	}

	public static void setMarkName(Context context,
			String userId, String markName) {
			// The key joins the other user's id, "markName" and the current user id. For example,
			// "abc" with current user "me" gives "abcmarkNameme", so each account keeps its own
			// names for others.
			SharedPreferencesUtil.putString(context, userId+"markName"+getUserId(context), markName);
	}

	public static String getMarkName(Context context, String userId) {
		return SharedPreferencesUtil.getString(context, userId+"markName"+getUserId(context));
	}

	public static void setResumeType(int type,Context context){
		// The stored type is also part of the resume phone key, so changing it changes which phone
		// getResumePhone returns.
		SharedPreferencesUtil.putInt(context, "recruitsType"+getUserId(context), type);
	}

	public static int getResumeType(Context context){
		// Falls back to 0 when the current user has no saved type.
		return SharedPreferencesUtil.getInt(context, "recruitsType"+getUserId(context),0);
	}

	public static void setVersionUpdateCode(Context context, String updateCode) {
		SharedPreferencesUtil.putString(context, "updatecode", updateCode);
	}

	public static String getVersionUpdateCode(Context context) {
		return SharedPreferencesUtil.getString(context, "updatecode");
	}

	public static boolean isVersionUpdate(Context context){
		String updateCode = getVersionUpdateCode(context);
		// Only the exact string "0" means no update. A missing value, null or any other text
		// returns true.
		if ("0".equals(updateCode)) {
			return false;
		}
		return true;
	}

	public static void saveEmployeedId(Context context,String employeeId){
		 // Employee id, the payroll flag, payroll and rec id below are each stored under the
		 // current user id followed by a fixed suffix, so they are read back only while the same
		 // user id is stored.
		 SharedPreferencesUtil.putString(context, getUserId(context)+"employeeId", employeeId);
	}

	public static String getEmployeedId(Context context){
		return SharedPreferencesUtil.getString(context, getUserId(context)+"employeeId");
	}

	public static void saveBnChinaPayroll(Context context,boolean isbp){
		SharedPreferencesUtil.putBoolean(context, getUserId(context)+"bnchinapayroll", isbp);
	}

	public static boolean getBnChinaPayroll(Context context){
		return SharedPreferencesUtil.getBoolean(context, getUserId(context)+"bnchinapayroll");
	}

	public static void savePayroll(Context context,String payroll){
		SharedPreferencesUtil.putString(context, getUserId(context)+"payroll", payroll);
	}

	public static String getPayroll(Context context){
		return SharedPreferencesUtil.getString(context, getUserId(context)+"payroll");
	}

	public static void saveRecId(Context context,String recid){
		SharedPreferencesUtil.putString(context, getUserId(context)+"recid", recid);
	}

	public static String getRecId(Context context){
		return SharedPreferencesUtil.getString(context, getUserId(context)+"recid");
	}

	public static boolean isGuest(Context context){
		 return getLoginType(context) == 6;
	}

	public static void savaInviteTime(Context context,String phone){
		// Records the current time in milliseconds under the phone number plus "inviteTime", which
		// isInvite compares against.
		SharedPreferencesUtil.putLong(context, phone+"inviteTime", System.currentTimeMillis());
	}

	private static long getInviteTime(Context context,String phone){
		return SharedPreferencesUtil.getLong(context, phone+"inviteTime");
	}

	public static boolean isInvite(Context context,String phone){
		long currentTime = System.currentTimeMillis();
		// 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, which fits in an int. The result is true
		// once more than a day has passed since the last savaInviteTime for this phone, and false
		// within that day.
		if(currentTime - getInviteTime(context,phone) > 24*60*60*1000){
			return true;
		}
		return false;
	}

	/** 消息提醒方式 */
	public static Boolean getRemindMode(Context context) {
		return SharedPreferencesUtil.getBoolean(context, "remindmode");
	}

	/** 消息提醒方式 */
	public static void putRemindMode(Context context,boolean isRemin) {
		SharedPreferencesUtil.putBoolean(context, "remindmode",isRemin);
	}

	/** 文字缩放 */
	public static Integer getTextsize(Context context) {
		return SharedPreferencesUtil.getInt(context, "textsize");
	}

	/** 文字缩放 */
	public static void putTextsize(Context context,int textsize) {
		SharedPreferencesUtil.putInt(context, "textsize",textsize);
	}

	/** 图片加载状态 */
	public static void putPicState(Context context,int picstate) {
		SharedPreferencesUtil.putInt(context, "loadstate",picstate);
	}
	public static int getPicState(Context context) {
		return SharedPreferencesUtil.getInt(context, "loadstate");
	}

	/** 日间夜间模式 */
	public static Boolean getNightMode(Context context) {
		return SharedPreferencesUtil.getBoolean(context, "nightmode");
	}

	/** 日间夜间模式 */
	public static void putNightMode(Context context,boolean isDay) {
		SharedPreferencesUtil.putBoolean(context, "nightmode",isDay);
	}
	public static void putIsChangecategory(Context context, boolean ischange){
		SharedPreferencesUtil.putBoolean(context, ISCHANGE,ischange);
	}
	public static Boolean getIsChangecategory(Context context){
		return SharedPreferencesUtil.getBoolean(context, ISCHANGE);
	}

	public static void putIsClick(Context context,String str) {
		// The given string itself is the key and the literal text "true" is the value, so
		// getIsClick returns a string that callers must compare as text.
		SharedPreferencesUtil.putString(context, str,"true");
	}

	public static String getIsClick(Context context,String str) {
		return SharedPreferencesUtil.getString(context, str);
	}

	public static boolean isAutoReply(Context context,String convId){
		return	 SharedPreferencesUtil.getBoolean(context, convId+"autoReply");
	}
	public static void setAutoReply(Context context,String convId){
		 // Only ever sets the conversation's flag to true; nothing in this class clears it once
		 // set.
		 SharedPreferencesUtil.putBoolean(context, convId+"autoReply",true);
	}

	 public static void putNumberAccount(Context context, String userName) {
		SharedPreferencesUtil.putString(context, NUMBERACCOUNT, userName);
	}

	public static String getNumberAccount(Context context) {
		return SharedPreferencesUtil.getString(context, NUMBERACCOUNT);
	}

	public static void putTrueEmail(Context context, String userName) {
		SharedPreferencesUtil.putString(context, TRUEEMAIL, userName);
	}

	public static String getTrueEmail(Context context) {
		return SharedPreferencesUtil.getString(context, TRUEEMAIL);
	}

	/**存储电话*/
	public static void putResumePhone(Context context,String resumePhone){
		// The key joins "ResumePhone", the current user id and the resume type. For example, user
		// id "u1" with type 2 gives "ResumePhoneu12", so each resume type keeps its own phone.
		SharedPreferencesUtil.putString(context, "ResumePhone"+getUserId(context)+getResumeType(context), resumePhone);
	}

	public static String getResumePhone(Context context){
		return SharedPreferencesUtil.getString(context, "ResumePhone"+getUserId(context)+getResumeType(context));
	}
}
