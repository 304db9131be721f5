/*
 * One shared request shape: app is preset and every other field starts null, so each call fills
 * only the fields it needs.
 */
package ym.teacher.bean;

@SuppressWarnings("ALL")
public class BaseRequest {
    public String app = "Cas";
    /**
     * Left null here, unlike the request classes that preset it, so the caller supplies its value.
     */
    public String _class;
    public String mark;
    public String teacher_name;
    public String phone;
    public String password;
    public String request_type;
    public String avatar;
    public String gender;
    public String p;
    public String order_id;
    public String teacher_id;
    public String course_id;
    public String circle_id;
    public String list_id;
    public String type;
    public String body;
    public String repassword;
    public String detail_id;
    public String code;
    public String user_type;
    public String birthday;
    public String date;
    public String month;
    public String device_no;
    public String card_id;
    public String psize;
    public String plan;
    public String baby_id;
    public String close_time;
    public String open_time;
    public String courses;
    public String userid;
    public String category_id;
}
