/*
 * Formats dates relative to now as "yyyy-MM-dd" strings in the default time zone and locale. Each
 * public method takes a fresh Calendar from getCalendar, moves it back by a day, a week, a month
 * or six months with Calendar.add, and formats the resulting milliseconds with a new
 * SimpleDateFormat. The one instance comes from the lazy, synchronized getInstance and holds no
 * state, so every result depends only on the current clock.
 */
package com.huawei.ihuaweiframe.chance.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期显示处理
 */
public final class DateUtil {

    private static DateUtil mDateUtil;

    private DateUtil() {}

    /**
     * Synchronization makes concurrent first calls create a single instance.
     */
    public static synchronized DateUtil getInstance() {
        if (mDateUtil == null) {
            mDateUtil = new DateUtil();
        }
        return mDateUtil;
    }

    /**
     * A new Calendar on each call means the methods never share a mutable calendar, so shifting
     * one result cannot affect another.
     */
    private Calendar getCalendar() {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * 获取当前时间
     */
    public String getCurDate() {
        Calendar calendar = getCalendar();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTimeInMillis());
        return date;
    }

    /**
     * 获取前一天的日期
     */
    public String getLastDay() {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTimeInMillis());
        return date;
    }

    /**
     * 获取前一月的日期
     */
    public String getLastMonth() {
        Calendar calendar = getCalendar();
        // Calendar.add clamps the day to the length of the target month. For example, on the 31st,
        // going back into a 30-day month yields the 30th.
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTimeInMillis());
        return date;
    }

    /**
     * 获取一周前的日期
     */
    public String getLastWeek() {
        Calendar calendar = getCalendar();
        // Calendar.DATE is the same field as DAY_OF_MONTH, so this steps back exactly seven days
        // and rolls over month and year boundaries.
        calendar.add(Calendar.DATE, -7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTimeInMillis());
        return date;
    }

    /**
     * 获取半年前的日期
     */
    public String getHalfYear() {
        Calendar calendar = getCalendar();
        // Six months back follows the same clamping as getLastMonth, so a day missing from the
        // target month becomes that month's last day.
        calendar.add(Calendar.MONTH, -6);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(calendar.getTimeInMillis());
        return date;
    }
}
