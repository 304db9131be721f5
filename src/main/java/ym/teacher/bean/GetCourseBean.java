/*
 * Pairs a course title with its course id, both kept as strings.
 */
package ym.teacher.bean;

public class GetCourseBean {

    public String course_title;
    public String course_id;
}
