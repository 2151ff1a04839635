/*
 * Supplies value arrays for year, month and day pickers, checks ID-card and phone strings, and
 * records how complete a user's resume is. saveResumePercent stores a count of filled resume
 * sections in shared preferences under a key built from the user id and resume type.
 * getResumePercent reads that same key back as a quarter fraction, so both methods must keep the
 * key format in step.
 */
package com.huawei.ihuaweiframe.me.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataUtil {
    private DataUtil() {
	super();
    }

    // 获取年信息
    public static String[] getYears() {
	String[] years;
	Calendar c = null;

	c = Calendar.getInstance();
	// Day 0 is normalized by the lenient calendar to the last day of the previous December, so
	// minYear comes out as the year before 1960. The array then holds one entry per year up to the
	// current year.
	c.set(1960, 0, 0);
	// 从1960年开始
	Calendar a = Calendar.getInstance();

	int minYear = c.get(Calendar.YEAR);
	int maxYear = a.get(Calendar.YEAR);
	int len = maxYear - minYear + 1;

	years = new String[len];

	for (int i = minYear; i <= maxYear; i++) {
	    years[i - minYear] = String.valueOf(i);
	}
	return years;
    }

    public static String[] getSpecialYears() {
	String[] years;
	Calendar c = null;

	c = Calendar.getInstance();
	c.set(1960, 0, 0);
	// 从1960年开始
	Calendar a = Calendar.getInstance();

	int minYear = c.get(Calendar.YEAR);
	int maxYear = a.get(Calendar.YEAR);
	// One extra slot after the current year holds the 至今 label; the loop first writes the next
	// year's number there and then overwrites it.
	int len = maxYear - minYear + 2;

	years = new String[len];

	for (int i = minYear; i <= maxYear + 1; i++) {
	    years[i - minYear] = String.valueOf(i);
	    if (i == maxYear + 1) {
		years[maxYear - minYear + 1] = "至今";
	    }
	}
	return years;
    }

    // 获取教育经历的年信息
    public static String[] getYear10s() {
	String[] years;
	Calendar c = null;

	c = Calendar.getInstance();
	c.set(1960, 0, 0);
	// 从1960年开始
	Calendar a = Calendar.getInstance();
	// The same day-0 normalization applies here, so maxYear ends up nine years after the current
	// year.
	a.set(a.get(Calendar.YEAR) + 10, 0, 0);

	int minYear = c.get(Calendar.YEAR);
	int maxYear = a.get(Calendar.YEAR);
	int len = maxYear - minYear + 1;

	years = new String[len];

	for (int i = minYear; i <= maxYear; i++) {
	    years[i - minYear] = String.valueOf(i);
	}
	return years;
    }

    // 获取月信息
    public static String[] getMonths() {
	String[] months = new String[12];// 获得月份初始化数组
	for (int i = 0; i < 12; i++) {
	    months[i] = String.valueOf(i + 1);
	    // Single-digit months are zero-padded, giving "01" through "12".
	    if (months[i].length() < 2) {
		months[i] = "0" + months[i];
	    }
	}

	return months;
    }

    // 获取天信息
    public static String[] getDays(String year, String month) {
	String[] day;
	int maxDay;
	// Month strings such as "02" from getMonths parse to 2. A month outside 1 to 12 makes
	// getDayCount return -1, and the array allocation then throws NegativeArraySizeException.
	int intYear = Integer.valueOf(year);
	int intMonth = Integer.valueOf(month);
	maxDay = getDayCount(intYear, intMonth);
	day = new String[maxDay];

	for (int i = 0; i < maxDay; i++) {
	    day[i] = String.valueOf(i + 1);
	}
	return day;
    }

    public static int getDayCount(int year_var, int month_var) // 获取天数
    {
	int day_flag = 0;

	switch (month_var) {
	case 1:
	case 3:
	case 5:
	case 7:
	case 8:
	case 10:
	case 12:
	    day_flag = 31;
	    break;
	case 2:
	    if (runNian(year_var)) {
		day_flag = 29;
	    } else {
		day_flag = 28;
	    }
	    break;
	case 4:
	case 6:
	case 9:
	case 11:
	    day_flag = 30;
	    break;
	default:
	    day_flag = -1;
	    break;
	}

	return day_flag;
    }

    private static boolean runNian(int y) {
	// Gregorian rule: 2000 is a leap year, 1900 is not.
	return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    // 保存简历的完成状态
    public static void saveResumePercent(UserResume userResume, Context context) {
	int count = 0;
	int type = SharePreferenceManager.getResumeType(context);
	if (userResume != null) {
	    // 个人信息不用管，其他信息如果为空，证明没有填写过，就不会逐步经历
	    count++;
	    if (userResume.getEmployerVOs() != null && userResume.getEmployerVOs().size() > 0) {
		count++;
	    }
	    if (userResume.getEduVOs() != null && userResume.getEduVOs().size() > 0) {
		count++;
	    }
	    if (userResume.getLanguageVOs() != null && userResume.getLanguageVOs().size() > 0) {
		count++;
	    }
	}
	SharedPreferencesUtil.putInt(context, SharePreferenceManager.getUserId(context) + "resume_percent" + type, count);
    }

    // 得到简历完成的gif比例
    public static float getResumePercent(Context context, int type) {
	float per = 0f;
	int count = SharedPreferencesUtil.getInt(context,
		SharePreferenceManager.getUserId(context) + "resume_percent" + type, 0);
	// Maps the stored count to a quarter fraction, so 3 gives 0.75; a count outside 0 to 4 leaves
	// 0.
	switch (count) {
	case 0:
	    per = 0f;
	    break;
	case 1:
	    per = 0.25f;
	    break;
	case 2:
	    per = 0.5f;
	    break;
	case 3:
	    per = 0.75f;
	    break;
	case 4:
	    per = 1f;
	    break;

	default:
	    break;
	}

	return per;
    }

    /**
     * 获取字体要加深的颜色
     */
    public static int getAbsolutelyHintColor() {
	int color = Color.parseColor("#ff3e3e");
	return color;
    }
    
    public static boolean isIdCard(String idcard){
		// 校验位数字
		Matcher numberMatcher = Pattern.compile("(.*?)[\\d]+(.*?)").matcher(idcard);
		// 15位
		Matcher id15Matcher = Pattern.compile("[\\w&&[^_]]{15}").matcher(idcard);
		// 18位
		Matcher id18Matcher = Pattern.compile("[\\w&&[^_]]{18}").matcher(idcard);
		// Each pattern must match the whole string: at least one digit somewhere, and exactly 15
		// or 18 letters or digits, with underscores excluded by the class intersection.
		return numberMatcher.matches() && (id15Matcher.matches() || id18Matcher.matches());
	}
	
	public static boolean isPhoneNumber(String phoneNum) {
		boolean result = false;
		if (TextUtils.isEmpty(phoneNum)) {
			result = false;
		} else {
			// Any non-empty run of digits passes, whatever its length.
			String reg = "[\\d]+";
			result = phoneNum.matches(reg);
		}
		return result;
	}
}
