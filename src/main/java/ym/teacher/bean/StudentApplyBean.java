/*
 * Holds one student request record: course, teacher and baby details, card, content, order and
 * detail ids, the course date and time, the adjusted date, type, class name and creation time.
 */
package ym.teacher.bean;

public class StudentApplyBean {

    public String course_title;
    public String list_id;
    public String teacher_phone;
    public String teacher_name;
    public String feedback_type;
    public String card_id;
    public String userid;
    public String baby_id;
    public String baby_name;
    public String content;
    public String content_id;
    public String course_yuan_time;
    public String course_date;
    public String course_time;
    public String adjusted_course_date;
    public String type;
    public String order_id;
    public String class_name;
    public String ctime;
    public String teacher_id;
    public String detail_id;
}
