/*
 * Converts dates between the text forms used by the profile and resume screens: yyyy-MM-dd, the
 * year-month form yyyy年MM月, yyyy年MM月dd日 and yyyy.MM. Each call builds its own SimpleDateFormat
 * objects, so no formatter is shared between calls or threads. The literal "至今" marks an open end
 * date: stringToString yields it for null and yearMonthToDateString maps it back to null. Parse
 * failures differ by method: some log and return "", stringToDate returns null, and others fall
 * back to the current date or to fixed values.
 */
package com.huawei.ihuaweiframe.me.util;

import com.huawei.ihuaweibase.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtil {

    /**
     * 时间格式转换工具类
     */
    private TimeUtil() {
    }

    /**
     * 将yyyy-mm-dd 转为yyyy年mm月
     */
    public static String stringToString(String str) {
        // Null means open-ended and becomes "至今"; yearMonthToDateString turns "至今" back into null.
        // "2015-03-20" gives "2015年03月"; unparsable input gives "".
        if (null == str) {
            return "至今";
        }
        String time = "";
        // Both formatters run in the default lenient mode, so an out-of-range day such as
        // "2015-02-30" rolls over to March 2 and gives "2015年03月" instead of failing.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = formatter1.parse(str);
            time = formatter2.format(date);
        } catch (ParseException e) {
            LogUtils.error(e.getMessage());
        }
        return time;
    }

    /**
     * 将yyyy年MM月转为 yyyy-mm-dd
     */
    public static String yearMonthToDateString(String str) {
        // The pairing is the reverse of stringToString: null gives "" while "至今" gives null;
        // "2015年03月" becomes "2015-03-01" because the missing day defaults to the first.
        if (str == null) {
            return "";
        } else if (str.equals("至今")) {
            return null;
        }

        String time = "";
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = formatter2.parse(str);
            time = formatter1.format(date);
        } catch (ParseException e) {
            LogUtils.error(e.getMessage());
        }
        return time;
    }

    /**
     * 将日期转为 yyyy.mm 的字符串
     */
    public static String dateToStringP(Date date) {
        // March 2015 formats as "2015.03"; the month is padded to two digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
        return formatter.format(date);
    }

    public static Date stringToDate(String strMonth) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        // Stays null when parsing fails, "至今" included, so callers must check the result before
        // using it.
        Date date = null;
        try {
            date = formatter.parse(strMonth);
        } catch (ParseException e) {
            LogUtils.error(e.getMessage());
        }
        return date;
    }

    public static String getYear(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }

    /**
     * MM pads to two digits, so March gives "03", unlike the "d" pattern used for days in
     * getYearMonthDayFromStr.
     */
    public static String getMonth(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(date);
    }

    public static Date getDateFromStr(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        // Starts as the current moment so an unparsable string, "至今" included, yields now instead
        // of null, which keeps compareDate and compareTwoDates from dereferencing null.
        Date date = new Date();
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            LogUtils.error(e.getMessage());
        }
        return date;

    }

    public static boolean compareDate(String time) {
        Date timeDate = getDateFromStr(time);
        Date nowDate = new Date();
        // True when the parsed time is not after now; "2015年03月" parses to midnight on March 1,
        // 2015, so any later moment returns true, and an unparsable string compares as now and
        // also gives true.
        return !(timeDate.getTime() > nowDate.getTime());
    }

    public static boolean compareTwoDates(String startTime, String endTime) {
        Date timeDate = getDateFromStr(startTime);
        Date nowDate = getDateFromStr(endTime);
        // True when start is not after end, equal dates included; an unparsable end such as "至今"
        // becomes the current time.
        return !(timeDate.getTime() > nowDate.getTime());
    }

    public static String getYearFromStr(String time) {
        // "至今" is returned unchanged; otherwise the four-digit year, or the current year if
        // parsing fails. A null time throws NullPointerException at this equals call.
        if (!time.equals("至今")) {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月");
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy");
            try {
                Date date = formatter1.parse(time);
                time = formatter2.format(date);
            } catch (ParseException e) {
                time = formatter2.format(new Date());
            }
        }
        return time;
    }

    public static String[] getYearMonthDayFromStr(String time) {
        // Returns {year, two-digit month, unpadded day}: "2015-03-05" gives {"2015", "03", "5"},
        // and an unparsable string gives {"1990", "1", "1"}.
        String[] strArr = new String[3];
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat forMatter2 = new SimpleDateFormat("yyyy");
        SimpleDateFormat forMatter3 = new SimpleDateFormat("MM");
        SimpleDateFormat forMatter4 = new SimpleDateFormat("d");
        try {
            Date date = formatter1.parse(time);
            strArr[0] = forMatter2.format(date);
            strArr[1] = forMatter3.format(date);
            strArr[2] = forMatter4.format(date);
        } catch (ParseException e) {
            strArr[0] = "1990";
            strArr[1] = "1";
            strArr[2] = "1";
        }
        return strArr;
    }

    public static String getMonthFromStr(String time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat formatter2 = new SimpleDateFormat("MM");
        try {
            Date date = formatter1.parse(time);
            time = formatter2.format(date);
        } catch (ParseException e) {
            // On failure the current month is returned, so the caller cannot tell a fallback from
            // a real value.
            time = formatter2.format(new Date());
        }
        return time;
    }

    public static String birthDateToString(String str) {
        // "1990年01月05日" becomes "1990-01-05"; unparsable input is logged and gives "".
        String time = "";
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter1.parse(str);
            time = formatter2.format(date);
        } catch (ParseException e) {
            LogUtils.error(e.getMessage());
        }
        return time;
    }

}
