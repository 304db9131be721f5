/*
 * Holds one page of class records: int paging counters and a list of entries, each describing a
 * baby's class with course, teacher, time, status and feedback fields.
 */
package ym.teacher.bean;

import java.util.List;

public class FloatBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;
    /**
     * Not initialised here, so it is null until assigned.
     */
    public List<InfoEntity> info;

    /**
     * Every field of an entry is a string, including ids, dates and times.
     */
    public static class InfoEntity {

        public String list_id;
        public String baby_id;
        public String baby_name;
        public String open_time;
        public String close_time;
        public String course_id;
        public String way_id;
        public String class_type;
        public String course_title;
        public String teacher_name;
        public String order_id;
        public String class_name;
        public String week;
        public String date;
        public String class_status;
        public String ctime;
        public String mtime;
        public String teacher_id;
        public String parent_phone;
        public String detail_id;
        public String avatar;
        public String course_time;
        public String feedback_status;
        public String way;
    }
}
