/*
 * Opens a year-month-day picker dialog for a birth date, reading the starting date from a TextView
 * and writing the chosen date back into it when confirmed. The three WheelViews are linked through
 * scroll listeners: a year or month change rebuilds the day list for that month and clamps the
 * day, and every change runs setDateWheel, which uses dateLargerCurrent to snap all wheels to
 * today when the choice lies after today. The wheels, the dialog and the target TextView are
 * captured by the anonymous listeners, so each open dialog keeps its own state while the singleton
 * itself holds nothing but its instance.
 */
package com.huawei.ihuaweiframe.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.me.adapter.WheelAdapter;
import com.huawei.ihuaweiframe.me.util.TimeUtil;

import java.util.Calendar;

public final class WheelUtil {
    /**
     * Created lazily by getInstance; the class keeps no other state, so the shared instance only
     * groups the methods.
     */
    private static WheelUtil mWheelUtil;

    /**
     * synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized WheelUtil getInstance(){
        if (mWheelUtil == null) {
            mWheelUtil = new WheelUtil();
        }
        return mWheelUtil;
    }
    private WheelUtil(){}
    /**
     * 出生年月
     */
    public void openBirthdayDialog(final TextView textView, final Context context) {
        //使用LayoutInflater将布局转换为view对象
        View view = LayoutInflater.from(context).inflate(R.layout.me_resume_date_choose_dialog_item, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_me_resume_dialog_item_title);
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.wv_me_resume_dialog_item_yearWheel);
        RelativeLayout timeRL = (RelativeLayout) view.findViewById(R.id.rl_me_resume_dialog_item_time);
        final WheelView dayWheel = (WheelView) view.findViewById(R.id.wv_me_resume_dialog_item_dayWheel);
        final WheelView monthWheel = (WheelView) view.findViewById(R.id.wv_me_resume_dialog_item_monthWheel);
        Button positiveBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_positive);
        Button cancelBn = (Button) view.findViewById(R.id.bn_me_resume_dialog_item_cancle);
        //设置标题
        titleTv.setText(context.getResources().getString(R.string.add_education_fragment_time_title));
        //详细的wheelview的颜色和大小的设置
        setStateValue(timeRL, yearWheel, monthWheel, dayWheel);
        //获取TextView里面的字符串，将字符串拆分开
        String[] dateArray = TimeUtil.getYearMonthDayFromStr(textView.getText().toString().trim());
        //年月日数组集合字符串
        String[] years = DateUtil.getYears();
        String[] months = DateUtil.getMonths();
        //设置yearWheel的值
        yearWheel.setAdapter(new WheelAdapter(years));
        // setCurrentValue selects by string, so dateArray, read at indexes 0, 1 and 2 as year,
        // month and day, must be written in the same form as the entries of years, months and the
        // day list.
        yearWheel.setCurrentValue(dateArray[0]);
        //设置monthWheel的值
        monthWheel.setAdapter(new WheelAdapter(months));
        monthWheel.setCurrentValue(dateArray[1]);
        //设置dayWheel的值
        dayWheel.setAdapter(new WheelAdapter(DateUtil.getDays(yearWheel.getCurrentItemValue(),
                monthWheel.getCurrentItemValue())));
        // The day list above is built from the wheels' current year and month, which is why those
        // two are set first; the stored day is then looked up in a list of the right length.
        dayWheel.setCurrentValue(dateArray[2]);
        //初始化完毕，不能超过当前时间，进行判断
        dayWheel.setOnscrollListener(new WheelView.WheelOnscrollListener() {
            @Override
            public void changeState() {
                // A day change cannot change the month's length, so this only needs the
                // future-date check.
                setDateWheel(yearWheel,monthWheel,dayWheel);
            }
        });
        yearWheel.setOnscrollListener(new WheelView.WheelOnscrollListener() {
            @Override
            public void changeState() {
                //闰平年2月得天数不一样
                int dayCount = DateUtil.getDayCount(Integer.valueOf(yearWheel.getCurrentItemValue()),
                        Integer.valueOf(monthWheel.getCurrentItemValue()));
                //当前为几天
                int dayItem = dayWheel.getCurrentItem() + 1;
                //2月，如果设置的10日，但是这个月只有平年才有的28天
                dayWheel.setAdapter(new WheelAdapter(DateUtil.getDays(yearWheel.getCurrentItemValue(),
                        monthWheel.getCurrentItemValue())));
                // dayItem treats item index i as day i + 1. Example: day 31 picked, then the year
                // moved to one where the month is a 28-day February: dayCount is 28, 28 < 31, so
                // the rebuilt list is set to 28.
                if (dayCount < dayItem) {
                    dayWheel.setCurrentValue(String.valueOf(dayCount));
                }
                // Runs after the clamp, so a date moved to the month's last day is still checked
                // against today.
                setDateWheel(yearWheel,monthWheel,dayWheel);
            }
        });
        monthWheel.setOnscrollListener(new WheelView.WheelOnscrollListener() {
            @Override
            public void changeState() {
                // Same steps as the year listener, since the month length depends on both wheels
                // and a change in either must rebuild the day list.
                int dayCount = DateUtil.getDayCount(Integer.valueOf(yearWheel.getCurrentItemValue()),
                        Integer.valueOf(monthWheel.getCurrentItemValue()));
                int dayItem = dayWheel.getCurrentItem() + 1;
                // The new adapter is set before the clamp so setCurrentValue looks the day up in
                // the new list.
                dayWheel.setAdapter(new WheelAdapter(DateUtil.getDays(yearWheel.getCurrentItemValue(),
                        monthWheel.getCurrentItemValue())));
                if (dayCount < dayItem) {
                    dayWheel.setCurrentValue(String.valueOf(dayCount));
                }
                setDateWheel(yearWheel,monthWheel,dayWheel);
            }
        });
        dayWheel.setOnscrollListener(new WheelView.WheelOnscrollListener() {
            @Override
            public void changeState() {
                // Only checks against today; a day change leaves the day list as it is.
                setDateWheel(yearWheel,monthWheel,dayWheel);
            }
        });
        // The dialog is shown before the buttons get listeners, but both are attached within this
        // same call, before any tap can be handled.
        final Dialog dialog = new Dialog(context, R.style.load);
        dialog.setContentView(view);
        dialog.show();
        //取消点击事件
        cancelBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismisses without writing, so the TextView keeps its old text.
                dialog.dismiss();
            }
        });
        //确定点击事件
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //选中的年月日
                String year = yearWheel.getCurrentItemValue();
                String month = monthWheel.getCurrentItemValue();
                // Values are read at tap time, so they reflect the last clamping done by the
                // scroll listeners.
                String day = dayWheel.getCurrentItemValue();
                //资料完善相关的时间需要你转换一下类型
                textView.setText(TimeUtil.birthDateToString(year + "年" + month + "月"+ day + "日"));
                // Closes only after the TextView is updated; the text set here is what the next
                // openBirthdayDialog on that view parses.
                dialog.dismiss();
            }
        });
    }

    /**
     * 设定当前时间
     */
    private void setDateWheel(WheelView yearWheel,WheelView monthWheel,WheelView dayWheel){
        //获取当前选中的时间
        String currentDay = String.format("%s-%s-%s", yearWheel.getCurrentItemValue(),
                monthWheel.getCurrentItemValue(), dayWheel.getCurrentItemValue());
        // The '-' separators let dateLargerCurrent split the choice back into year, month and day.
        // When it lies after today, all three wheels are set to today: the month is written with
        // two digits ('%02d', e.g. March as 03), year and day without padding.
        if (dateLargerCurrent(currentDay)) {
            //年
            yearWheel.setCurrentValue(String.format("%d", Calendar.getInstance().get(Calendar.YEAR)));
            //月
            monthWheel.setCurrentValue(String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1));
            //日
            dayWheel.setCurrentValue(String.format("%d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        }
    }
    /**
     * 判断选取的时间是否大于当前时间
     */
    private boolean dateLargerCurrent(String date) {
        Calendar now = Calendar.getInstance();
        // split keeps empty middle fields, so text like 2024--5 yields an empty part that
        // Integer.parseInt rejects, and the fallback below runs.
        String[] parts = date.split("-");
        try {
            //按数值比较年月日，避免未补零的日期按字符串比较出错
            int selected = Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100
                    + Integer.parseInt(parts[2]);
            // Today is encoded the same way, with Calendar.MONTH raised by one since it counts
            // from 0: for 2024-03-15 this gives 20240315, so a chosen 2024-3-16 (20240316) is
            // larger and 2024-3-5 (20240305) is not.
            int current = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
                    + now.get(Calendar.DAY_OF_MONTH);
            return selected > current;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Fallback for text that does not parse into three numbers: it compares strings
            // against today written as year-MM-d, which orders character by character rather than
            // by date.
            String currentDay = String.format("%d-%02d-%d", Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // True only when the text sorts after today's string.
            return date.compareTo(currentDay) > 0;
        }
    }
    /**
     * 设置颜色和文字大小
     */
    public void setStateValue(RelativeLayout timeRL, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        // Makes the time row visible and gives all three wheels the same text color and a value
        // size of 20; openBirthdayDialog calls it before any adapter is set.
        timeRL.setVisibility(View.VISIBLE);
        //统一更改字体颜色的状态
        yearWheel.setIsChangeTextColor(true);
        monthWheel.setIsChangeTextColor(true);
        dayWheel.setIsChangeTextColor(true);
        //设置字体颜色
        yearWheel.setTextColor(Color.parseColor("#999999"));
        monthWheel.setTextColor(Color.parseColor("#999999"));
        dayWheel.setTextColor(Color.parseColor("#999999"));
        yearWheel.setValueSize(20);
        monthWheel.setValueSize(20);
        dayWheel.setValueSize(20);
    }
}
