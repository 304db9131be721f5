/*
 * Pairs a course category title with its category id.
 */
package ym.teacher.bean;

public class TeacherCourseBean {

    public String title;
    public String category_id;
}
