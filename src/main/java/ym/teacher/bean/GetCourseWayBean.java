/*
 * Holds one course way: its title, id and a color string.
 */
package ym.teacher.bean;

public class GetCourseWayBean {

    public String title;
    public String way_id;
    public String color;
}
