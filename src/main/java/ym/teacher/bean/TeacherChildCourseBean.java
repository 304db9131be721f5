/*
 * Holds a course id and title with the id of its course category.
 */
package ym.teacher.bean;

public class TeacherChildCourseBean {

    public String course_id;
    public String course_title;
    public String course_category_id;
}
