/*
 * Holds one class of a student: course, teacher, weekday, date, open and close times, way, order
 * and detail ids, type, level, class status and feedback status, all as strings.
 */
package ym.teacher.bean;

public class StudentClassBean {

    public String teacher_id;
    public String course_title;
    public String list_id;
    public String ctime;
    public String course_id;
    public String date;
    public String week;
    public String baby_id;
    public String close_time;
    public String course_time;
    public String way_id;
    public String open_time;
    public String detail_id;
    public String mtime;
    public String order_id;
    public String class_type;
    public String teacher_name;
    public String course_level;
    public String class_status;
    public String feedback_status;
}
