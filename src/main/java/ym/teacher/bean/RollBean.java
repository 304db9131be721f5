/*
 * Holds one page of mixed records: paging counters, a yearchange value, and entries whose fields
 * span course times, teacher and baby ids, adjustments, feedback, shop details, activity details
 * and images.
 */
package ym.teacher.bean;

import java.util.List;

public class RollBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;
    public int yearchange;

    public List<InfoEntity> info;

    /**
     * Wide entry shape: a record may fill only some of these fields, and the rest stay null.
     */
    public static class InfoEntity {
        public String user_type;
        public String order_id;
        public String course_time;
        public String course_title;
        public String teacher_id;
        public String teacher_name;
        public String teacher_phone;
        public String baby_id;
        public String content_id;
        public String content;
        public String course_date;
        public String date;
        public String time;
        public String type;
        public String course_yuan_time;
        public String list_id;
        public String ctime;
        public String now_time;
        public String mtime;
        public String year;
        public String first;
        public String feedback_type;
        public String userid;
        public String username;
        public String card_id;
        public String shop_name;
        public String shop_address;
        public String act_image;
        public String act_title;
        public String sub_title;
        public String act_address;
        public String class_name;
        /**
         * Not initialised here, so it is null until assigned.
         */
        public List<String> images;
    }
}
