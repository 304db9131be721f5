/*
 * Holds one adjusted class record: baby, card, order, user, content, list and teacher ids, text,
 * type, times, the course date and time, and the adjusted date.
 */
package ym.teacher.bean;

public class ModulatedClassBean {
    public String baby_id;
    public String card_id;
    public String content;
    public String type;
    public String ctime;
    public String order_id;
    public String userid;
    public String content_id;
    public String list_id;
    public String teacher_id;
    public String mtime;
    public String course_date;
    public String course_time;
    public String course_yuan_time;
    public String adjusted_course_date;
}
