/*
 * Holds a course name and id with a way name and id, plus a selection flag that starts false.
 */
package ym.teacher.bean;

public class CourseBean {
    public String name;
    public String id;

    public String wname;
    public String wid;

    public boolean ischeck = false;
}
