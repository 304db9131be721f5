/*
 * Holds a teacher's adjustable class with contact details and weekly time slots, each slot
 * carrying its own selection flag.
 */
package ym.teacher.bean;

import java.util.List;

public class AdjustableClassBean {
    public String teacher_id;
    public String content_id;
    public String teacher_phone;
    public String teacher_name;
    public String detail_id;

    public List<MainTimeEntity> main_time;

    public static class MainTimeEntity {
        public String start;
        public String end;
        public String week;
        /**
         * Selection state of this slot, false until code sets it.
         */
        public boolean ischeck = false;
    }
}
