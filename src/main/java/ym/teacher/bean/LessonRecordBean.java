/*
 * Pairs a month with a count, both kept as strings.
 */
package ym.teacher.bean;

public class LessonRecordBean {
    public String month;
    public String num;
}
