/*
 * Holds a named entry with an int type, a year, date and time, and a typee string.
 */
package ym.teacher.bean;

public class HomeBean {

    public String name;
    public int type;
    public String year;
    public String date;
    public String time;
    public String typee;
}
