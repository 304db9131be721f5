/*
 * Pairs a course title with its course id, both as strings.
 */
package ym.teacher.bean;

public class CourseCategoryBean {

    public String course_title;
    public String course_id;
}
