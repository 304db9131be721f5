/*
 * Holds one scheduled class time: course, level, type, open and close times, weekday, date,
 * status, teacher, supply teacher and shop ids, all kept as strings.
 */
package ym.teacher.bean;

public class ClaszTimeBean {

    public String detail_id;
    public String course_id;
    public String course_level;
    public String course_time;
    public String class_type;
    public String open_time;
    public String close_time;
    public String way_id;
    public String order_id;
    public String week;
    public String course_status;
    public String date;
    public String mtime;
    public String ctime;
    public String teacher_id;
    public String supply_teacher;
    public String shop_id;
    public String list_id;
}
