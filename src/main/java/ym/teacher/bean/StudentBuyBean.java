/*
 * Holds one class a student bought: course, teacher, schedule, status and feedback fields, nearly
 * all as strings.
 */
package ym.teacher.bean;

public class StudentBuyBean {

    public String teacher_id;
    public String course_title;
    public String course_status;
    public String list_id;
    public String ctime;
    public String course_id;
    public String date;
    public String close_time;
    public String baby_id;
    public String week;
    public String course_time;
    public String way_id;
    public String open_time;
    public String detail_id;
    public String mtime;
    public String order_id;
    public String class_type;
    public String teacher_name;
    public String course_level;
    public String class_start;
    /**
     * The only int field here, unlike the string fields around it; it starts at 0.
     */
    public int is_adjust;
    public String class_status;
    public String feedback_status;
}
