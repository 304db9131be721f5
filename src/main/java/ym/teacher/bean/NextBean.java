/*
 * Holds one page of upcoming class entries: paging counters, a yearchange value, and entries with
 * course, shop, baby, date, open and close times and a first string.
 */
package ym.teacher.bean;

import java.util.List;

public class NextBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;
    public int yearchange;

    public List<InfoEntity> info;

    /**
     * All entry fields are strings, including times and ids.
     */
    public static class InfoEntity {
        public String list_id;
        public String teacher_id;
        public String course_id;
        public String course_time;
        public String date;
        public String content_id;
        public String year;
        public String open_time;
        public String close_time;
        public String first;
        public String shop_name;
        public String course_title;
        public String shop_id;
        public String baby_name;
        public String baby_id;
        public String ctime;
        public String mtime;
    }
}
