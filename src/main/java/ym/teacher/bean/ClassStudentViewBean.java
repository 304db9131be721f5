/*
 * Holds one class view: its way and class names, open and close times, a count kept as a string,
 * and the students in the class.
 */
package ym.teacher.bean;

import java.util.List;

public class ClassStudentViewBean {

    public String way_name;
    public String class_name;
    public String open_time;
    public String num;
    public String close_time;

    /**
     * Not initialised here, so it stays null until assigned.
     */
    public List<StudentEntity> student;

    /**
     * One student's place in the class: course, baby, parent phone, timing, class status and
     * feedback status, all as strings.
     */
    public static class StudentEntity {
        public String detail_id;
        public String class_type;
        public String course_id;
        public String course_title;
        public String baby_name;
        public String baby_id;
        public String parent_phone;
        public String list_id;
        public String open_time;
        public String close_time;
        public String way_id;
        public String week;
        public String class_status;
        public String date;
        public String mtime;
        public String ctime;
        public String teacher_id;
        public String teacher_name;
        public String feedback_status;
    }
}
