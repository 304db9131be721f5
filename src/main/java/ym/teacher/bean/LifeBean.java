/*
 * Holds one page of life-circle posts: paging counters, a yearchange value, and entries with text,
 * images, time fields and a hide flag kept as a string.
 */
package ym.teacher.bean;

import java.util.List;

public class LifeBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;
    public int yearchange;

    public List<InfoEntity> info;

    public static class InfoEntity {
        public String circle_id;
        public String content;
        public String ctime;
        public String type;
        public String teacher_id;
        public String time;
        public String year;
        public String first;
        public List<String> images;
        public String is_hide;
    }
}
