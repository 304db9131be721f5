/*
 * Holds one leave record: order, list, card, detail, teacher and baby ids, type, text, leave time
 * and date, class name and creation time.
 */
package ym.teacher.bean;

public class LeaveInfoBean {

    public String order_id;
    public String list_id;
    public String teacher_id;
    public String type;
    public String card_id;
    public String baby_id;
    public String content;
    public String leave_time;
    public String detail_id;
    public String class_name;
    public String ctime;
    public String baby_name;
    public String leave_date;
}
