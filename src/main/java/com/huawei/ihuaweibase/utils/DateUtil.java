/*
 * Date helpers for pickers and display. They build year, month and day label arrays for selection
 * lists, count days per month with the Gregorian leap rule, turn millisecond timestamps into
 * relative or patterned text, and parse "yyyy-MM-dd HH:mm:ss" strings for comparisons. getDays
 * relies on getDayCount, which in turn relies on runNian. timeFormat falls back to
 * timeFormatString for older times. Each call builds its own SimpleDateFormat, so no formatter
 * state is shared between calls.
 */
package com.huawei.ihuaweibase.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.ihuaweibase.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class used to perform common date/time operations.
 */
@SuppressLint("SimpleDateFormat")
public abstract class DateUtil {
    /**
     * Returns consecutive year labels from 1959 through the current year. c1.set(1960, 0, 0) asks
     * for day 0 of January, which the default lenient Calendar rolls back to 31 December 1959, so
     * y1 is 1959 and the length is currentYear - 1959 + 1.
     */
    public static String[] getYears() {
        Calendar c1 = Calendar.getInstance();
        c1.set(1960, 0, 0);
        Calendar c2 = Calendar.getInstance();
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        String[] years = new String[y2 - y1 + 1];
        for (int i = y1; i <= y2; i++) {
            years[i - y1] = String.valueOf(i);
        }
        return years;
    }

    /**
     * Covers the same range as getYears plus one extra slot. The loop runs to y2 + 1, and that
     * last slot is overwritten with the "至今" label, so the result ends with the current year
     * followed by that label.
     */
    public static String[] getSpecialYears() {
        Calendar c1 = Calendar.getInstance();
        c1.set(1960, 0, 0);
        Calendar c2 = Calendar.getInstance();
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        String[] years = new String[y2 - y1 + 2];
        for (int i = y1; i <= y2 + 1; i++) {
            years[i - y1] = String.valueOf(i);
            if (i == y2 + 1) {
                years[y2 - y1 + 1] = "至今";
            }
        }
        return years;
    }

    /**
     * Day 0 of January of currentYear + 10 rolls back to 31 December of currentYear + 9, so the
     * list runs from 1959 to nine years ahead of now.
     */
    public static String[] getYear10s() {
        Calendar c1 = Calendar.getInstance();
        c1.set(1960, 0, 0);
        Calendar c2 = Calendar.getInstance();
        c2.set(c2.get(Calendar.YEAR) + 10, 0, 0);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        String[] years = new String[y2 - y1 + 1];
        for (int i = y1; i <= y2; i++) {
            years[i - y1] = String.valueOf(i);
        }
        return years;
    }

    /**
     * Single-digit months are zero-padded, so the labels run "01" to "12".
     */
    public static String[] getMonths() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(i + 1);
            if (months[i].length() < 2) {
                months[i] = "0" + months[i];
            }
        }
        return months;
    }

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric text. A month outside 1..12
     * gives a count of -1, and new String[-1] then throws NegativeArraySizeException. Day labels
     * are not zero-padded, unlike getMonths.
     */
    public static String[] getDays(String year, String month) {
        int y = Integer.valueOf(year);
        int m = Integer.valueOf(month);
        int dayCounts = DateUtil.getDayCount(y, m);
        String[] day = new String[dayCounts];
        for (int i = 0; i < dayCounts; i++) {
            day[i] = String.valueOf(i + 1);
        }
        return day;
    }

    /**
     * Returns -1 for any month outside 1..12. February depends on runNian: 29 for 2000 and 28 for
     * 1900.
     */
    public static int getDayCount(int year, int month) {
        int r = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                r = 31;
                break;
            case 2:
                if (runNian(year)) {
                    r = 29;
                } else {
                    r = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                r = 30;
                break;

            default:
                break;
        }
        return r;
    }

    /**
     * Gregorian leap rule: divisible by 400, or divisible by 4 but not by 100.
     */
    private static boolean runNian(int y) {
        return y % 400 == 0 || (y % 4 == 0 && ((y % 100) != 0));
    }

    /**
     * A null value yields the "未填写" label; otherwise "年" is appended to the given text.
     */
    public static String getWorkYears(String workYears, int resumeType) {
        return workYears == null ? "未填写" : workYears + "年";
    }

    /**
     * @param format
     *            的模式
     * @param time
     *            时间 一般是long类型的
     * @return 对时间根据format 格式化的字符串
     */
    public static String timeFormatString(String format, Long time) {
        String s;
        DateFormat dft = new SimpleDateFormat(format);
        try {
            // DateFormat.format takes a Number as milliseconds. A null time throws
            // IllegalArgumentException, which falls back to formatting the current time.
            s = dft.format(time);
        } catch (IllegalArgumentException e) {
            s = dft.format(new Date());
        }
        return s;
    }

    /**
     * Builds a relative label from the gap between now and old, choosing the coarsest unit that
     * fits. Labels come from R.array.idea_times, which must hold at least four entries (seconds,
     * minutes, hours, days).
     */
    public static String timeFormat(Context context, long old) {
        long current = System.currentTimeMillis();
        DifferenceTime dt = new DifferenceTime();
        Long diff = 0l;
        diff = current - old;
        // At 86,400,000 ms per day the products still fit in an int, so nothing overflows before
        // widening to long.
        dt.days = diff / (24 * 60 * 60 * 1000);// 相差的天
        dt.hours = (diff - dt.getDays() * (24 * 60 * 60 * 1000))
                / (60 * 60 * 1000);// 天之外的小时
        dt.minutes = (diff - dt.getDays() * (24 * 60 * 60 * 1000) - dt
                .getHours() * (60 * 60 * 1000))
                / (60 * 1000);// 小时之外的分钟
        Long second = diff / 1000;// 时间戳除以1000
        String show;
        String[] times = context.getResources().getStringArray(R.array.idea_times);
        // A 30-second gap gives "30" plus times[0]. Gaps of one second or less, including a
        // negative gap when old lies in the future, show "1".
        if (second < 60) {
            if (second > 1 && second < 60) {
                show = second + times[0];
            } else {
                show = "1" + times[0];
            }
        } else if (dt.getDays() == 0 && dt.getHours() == 0
                && dt.getMinutes() < 60) {
            // This branch is reached only for gaps of at least 60 s but under an hour; 1,500,000
            // ms gives "25" plus times[1].
            show = dt.getMinutes() + times[1];
        } else if (dt.getDays() == 0 && dt.getHours() < 24) {
            // Covers gaps under one day: 5,400,000 ms is 1 hour 30 minutes and shows "1" plus
            // times[2].
            show = dt.getHours() + times[2];
        } else if (dt.getDays() < 2) {
            // This branch and the next two all print the whole-day count, so gaps of 1 to 3 days
            // read like "2" plus times[3]. From 4 days on, the absolute time is shown instead.
            show = dt.getDays() + times[3];
        } else if (dt.getDays() < 3) {
            show = dt.getDays() + times[3];
        } else if (dt.getDays() < 4) {
            show = dt.getDays() + times[3];
        } else {
            show = timeFormatString("yyyy-MM-dd HH:mm", old);
        }
        return show;
    }

    /**
     * Holds the split of a millisecond gap. timeFormat assigns the private fields directly, and
     * toString renders them with fixed day, hour and minute labels.
     */
    public static class DifferenceTime {
        private Long days = 0l;
        private Long hours = 0l;
        private Long minutes = 0l;

        public Long getDays() {
            return days;
        }

        public Long getHours() {
            return hours;
        }

        public Long getMinutes() {
            return minutes;
        }

        @Override
        public String toString() {
            return "时间差为" + days + "天" + hours + "小时" + minutes + "分";
        }

    }

    /**
     * @param dateFormat
     *            日期的格式
     * @param milSec毫秒值
     *            距离1970 1.1 0:0:0的时长
     * @return 根据日期格式转换livSec毫秒值的日期的字符串
     */
    public static String transferLongToDate(String dateFormat, long milSec) {
        // SimpleDateFormat formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(milSec);
        return sdf.format(date);
    }

    /**
     * Stores the server time string under the "endTime" key, which getServiceData reads back.
     */
    public static void saveServiceData(Context context,String data){
        SharedPreferencesUtil.putString(context, "endTime", data);
    }
    public static String getServiceData(Context context){
       return SharedPreferencesUtil.getString(context, "endTime");
    }
    /**
     * Returns true when date1 is strictly later than date2, and false when they are equal or date1
     * is earlier. Both must match "yyyy-MM-dd HH:mm:ss"; if either fails to parse, the result
     * stays true.
     */
    public static boolean timeCompare(String date1,String date2){
        boolean  result = true;
        SimpleDateFormat  currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
                //将时间转化成时间戳
            long a = 0,b = 0;
            Date beginTime = currentTime.parse(date1);
             Date  endTime=currentTime.parse(date2);
              a = beginTime.getTime();
              b = endTime.getTime();
            if(a<=b){
                result = false;
            }
            } catch (ParseException e) {
                e.printStackTrace();
           }
        return result;
        }
    
    /**
     * Returns 0 when the text fails to parse.
     */
    public static long strToLongTime(String date){
        long longTime = 0;
        SimpleDateFormat  currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         try {
            Date beginTime = currentTime.parse(date);   
            longTime =  beginTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
         return longTime;
    }
    
    /**
     * Returns true only when the server time is more than five hours (18,000,000 ms) past the
     * expiry time. Exactly five hours, or a parse failure, yields false.
     */
    public static boolean isfaceOver(String dateFormat,String serviceDataTime){
        boolean result = false;
        SimpleDateFormat  currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           try {
            long expiredTime = currentTime.parse(dateFormat).getTime();//人脸过期时间
            long currentTime1 = currentTime.parse(serviceDataTime).getTime();//服务器时间
            long addExpiredTime = 0;
            addExpiredTime = (expiredTime+(5*60*60*1000));
            if(currentTime1>addExpiredTime){
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
           return result;
    }
}
