/*
 * Holds one page of students: paging counters and entries with baby, parent contact, relation,
 * age, avatar, course and list ids.
 */
package ym.teacher.bean;

import java.util.List;

public class StudentBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;

    /**
     * Not initialised here, so it is null until assigned.
     */
    public List<InfoEntity> info;

    public static class InfoEntity {
        public String baby_id;
        public String teacher_id;
        public String baby_name;
        public String phone;
        public String relation;
        public String age;
        public String avatar;
        public String course_id;
        public String list_id;
    }
}
