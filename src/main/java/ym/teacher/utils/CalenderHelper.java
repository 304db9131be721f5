/*
 * Calendar arithmetic on DateBean values, which hold year, month, day and weekday as strings. A
 * weekday is one Chinese character, moved between index and character by getWeek and getWeekDay.
 * getAfter and getPre jump to the neighbouring month by shifting the weekday one step.
 * getAfterDate and getPreDate fill in the rest of the month from a known day. getDay and isRen
 * supply month lengths, and getNowDate reads today's date at GMT+8.
 */
package ym.teacher.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import ym.teacher.bean.DateBean;

/**
 * @描述 日历帮助类
 */
public class CalenderHelper {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String MONTH_FORMAT = "yyyy-MM";
    private static final String DAY_FORMAT = "yyyyMMdd";

    private static final String DATE_FORMAT_CN = "yyyy年MM月dd日";
    private static final String TIME_FORMAT_CN = "yyyy年MM月dd日 HH:mm:ss";
    //获取下个月的第一天
    public static DateBean getAfter(DateBean bean) {
        DateBean currentbean;
        int month = Integer.parseInt(bean.month);
        int year = Integer.parseInt(bean.year);
        String next_day_week;
        int current_week = getWeek(bean.week);
        next_day_week = getWeekDay(current_week+1);
        // Only December changes the year; other months reuse the input year string unchanged.
        if (month == 12) {
            int y = year + 1;
            currentbean = new DateBean(y+"","1","1",next_day_week);
        } else {
            int m = month + 1;
            currentbean = new DateBean(bean.year,m+"","1",next_day_week);
        }
        return currentbean;
    }
    /**
     * Lists the days after the given one up to month end, e.g. 2024-2-27 on index 2 gives day 28
     * on 3 and day 29 on 4. It is empty on the last day.
     */
    public static ArrayList<DateBean> getAfterDate(DateBean bean) {
        ArrayList<DateBean> beans = new ArrayList<>();
        int current_year = Integer.parseInt(bean.year);
        int current_month = Integer.parseInt(bean.month);
        int current_day = Integer.parseInt(bean.day);
        int total_day = getDay(current_month, current_year);
        int current_week = getWeek(bean.week);
        int after_week;
        String after_week_day;
        int remain_day = total_day - current_day;
        for (int i = 0; i < remain_day; i++) {
            // The modulo wraps Saturday+1 to 0, which getWeekDay maps to Sunday.
            after_week = (current_week + i + 1) % 7;
            after_week_day = getWeekDay(after_week);
            DateBean thisday = new DateBean(bean.year, bean.month, (current_day + i + 1) + "", after_week_day);
            beans.add(thisday);
        }
        return beans;
    }
    /**
     * Expects the first day of a month and returns the previous month's last day, with the weekday
     * one step back. 2024-3-1 on index 5 gives 2024-2-29 on 4, since getDay(2, 2024) is 29.
     */
    public static DateBean getPre(DateBean bean){
        DateBean currentbean;
        int month = Integer.parseInt(bean.month);
        int year = Integer.parseInt(bean.year);
        int current_week = getWeek(bean.week);
        int pre_week = current_week-1;
        String pre_week_day;
        // Sunday is index 0, so stepping back is written out as Saturday instead of passing -1 to
        // getWeekDay, which would give Sunday.
        if(current_week==0){
            pre_week_day = "六";
        }else{
            pre_week_day = getWeekDay(pre_week);
        }
        // January rolls back to December 31 of the previous year; otherwise the current year is
        // right for the length lookup.
        if (month == 1) {
            int y = year - 1;
            currentbean = new DateBean(y+"","12","31",pre_week_day);
        } else {
            int m = month -1;
            int days = getDay(m,year);
            currentbean = new DateBean(bean.year,m+"",days+"",pre_week_day);
        }
        return currentbean;
    }
    /**
     * Lists days 1 to day-1 in ascending order. Walking backward while inserting each at index 0
     * reverses the list: day 3 on index 3 gives day 1 on 1 and day 2 on 2. Day 1 gives an empty
     * list.
     */
    public static ArrayList<DateBean> getPreDate(DateBean bean) {
        ArrayList<DateBean> beans = new ArrayList<>();
        int current_year = Integer.parseInt(bean.year);
        int current_month = Integer.parseInt(bean.month);
        int current_day = Integer.parseInt(bean.day);
        int current_week = getWeek(bean.week);
        int pre_week;
        String pre_week_day;
        int remain_day = current_day - 1;
        for (int i = 0; i < remain_day ; i++) {
            pre_week = (current_week-i-1);
            // Adding 7 until the index is non-negative keeps the %7 and getWeekDay inside the 0..6
            // weekday range.
            while(pre_week<0){
                pre_week = pre_week+7;
            }
            pre_week_day = getWeekDay(pre_week%7);
            DateBean thisday = new DateBean(bean.year, bean.month, (current_day-i-1)+"", pre_week_day);
            beans.add(0,thisday);
        }
        return beans;
    }
    public static DateBean getNowDate(){
        final Calendar c = Calendar.getInstance();
        // Fields read after setTimeZone are computed for GMT+8, whatever the device zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based. Values are unpadded, e.g. "3" and not "03".
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Sunday becomes "天" here, while
        // getWeekDay returns "日"; getWeek accepts both.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return new DateBean(mYear,mMonth,mDay,mWay);
    }
    /**
     * 判断是否为闰年
     * @return boolean
     */
    public static boolean isRen(int year) {
        boolean isRenYear;
        // Gregorian rule: divisible by 400, or by 4 but not by 100. 2000 and 2024 are leap years,
        // 1900 is not.
        if (year % 400 == 0) {
            isRenYear = true;
        } else {
            isRenYear = false;
        }
        if (year % 4 == 0 && year % 100 != 0) {
            isRenYear = true;
        }
        return isRenYear;
    }

    /**
     * 获取当前月有多少天
     * @return int
     */
    public static int getDay(int mMonth,int year) {
        // A month outside 1..12 keeps this initial 30.
        int day = 30;
        boolean isRenYear = isRen(year);
        switch (mMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if(isRenYear){
                    day = 29;
                }else{
                    day = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 返回周几的表达
     * @return int
     */
    public static int  getWeek(String week){
        // Sunday is 0 and Monday to Saturday are 1..6; any unrecognised string falls back to 6. A
        // null argument throws NullPointerException, because equals is called on it.
        int current = 6;
        if (week.equals("日") || week.equals("天")) {
            current = 0;
        } else if (week.equals("一")) {
            current = 1;
        } else if (week.equals("二")) {
            current = 2;
        } else if (week.equals("三")) {
            current = 3;
        } else if (week.equals("四")) {
            current = 4;
        } else if (week.equals("五")) {
            current = 5;
        } else if (week.equals("六")) {
            current = 6;
        }
        return current;
    }
    //用我的标准获得周
    public static int  getMyWeek(String week){
        // Same mapping, except Sunday is 7, so the week runs Monday 1 to Sunday 7; unrecognised
        // strings still give 6.
        int current = 6;
        if (week.equals("日") || week.equals("天")) {
            current = 7;
        } else if (week.equals("一")) {
            current = 1;
        } else if (week.equals("二")) {
            current = 2;
        } else if (week.equals("三")) {
            current = 3;
        } else if (week.equals("四")) {
            current = 4;
        } else if (week.equals("五")) {
            current = 5;
        } else if (week.equals("六")) {
            current = 6;
        }
        return current;
    }
    /**
     * 返回周几的形式
     * @return String
     */
    public static String  getWeekDay(int week){
        String current = "";
        switch (week){
            case 1:
                current = "一";
                break;
            case 2:
                current = "二";
                break;
            case 3:
                current = "三";
                break;
            case 4:
                current = "四";
                break;
            case 5:
                current = "五";
                break;
            case 6:
                current = "六";
                break;
            // Every value outside 1..6, including 0 and 7, maps to Sunday, so both getWeek's and
            // getMyWeek's Sunday come back correctly.
            default:
                current = "日";
                break;
        }
        return current;
    }
    public static String  getWeekDay(String day){
        String current = "";
        // The string must be an integer or parseInt throws NumberFormatException; the mapping then
        // matches the int overload.
        int week = Integer.parseInt(day);
        switch (week){
            case 1:
                current = "一";
                break;
            case 2:
                current = "二";
                break;
            case 3:
                current = "三";
                break;
            case 4:
                current = "四";
                break;
            case 5:
                current = "五";
                break;
            case 6:
                current = "六";
                break;
            default:
                current = "日";
                break;
        }
        return current;
    }

    /**
     * Takes a "yyyy-MM-dd" string, e.g. "2024-03-05" gives "3月5日". parseInt drops the leading
     * zeros, and fewer than three dash-separated parts throws an index exception.
     */
    public static String dateToDate(String date) {
        String[] dateStr = date.split("-");
        String mon = dateStr[1].trim();
        String day = dateStr[2].trim();
        return Integer.parseInt(mon) + "月" + Integer.parseInt(day) + "日";
    }

    /**
     * Takes the first two dash-separated parts as month and day, e.g. "03-05" gives "3月5日".
     */
    public static String timeToDate(String date) {
        String[] dateStr = date.split("-");
        String mon = dateStr[0].trim();
        String day = dateStr[1].trim();
        return Integer.parseInt(mon) + "月" + Integer.parseInt(day) + "日";
    }
}
