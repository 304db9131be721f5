/*
 * Holds a class-time adjustment: teacher, detail and content ids, a start week and start date, and
 * a list of weekly time slots.
 */
package ym.teacher.bean;

import java.util.List;

public class AdjustableBean {

    public String teacher_id;
    public String detail_id;
    public int start_week;
    public String start_date;
    public String content_id;

    public List<MainTimeEntity> main_time;

    public static class MainTimeEntity {
        public String start;
        public String end;
        public String week;
    }
}
