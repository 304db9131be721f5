package ym.teacher.bean;

/**
 * A calendar cell (year, month, day, week as 日/天 一 ... 六, and its marks) and, from the server,
 * a class date with its times. A cell with null week is blank.
 */
public class DateBean {
    public String year;
    public String month;
    public String day;
    public String week;

    public boolean isToday;
    public boolean hasClasz;
    public boolean isCheck;

    public String date;
    public String open_time;
    public String close_time;

    public DateBean() {
    }

    public DateBean(String year, String month, String day, String week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }
}
