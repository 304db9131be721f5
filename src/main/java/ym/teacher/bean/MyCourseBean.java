/*
 * Declares an empty class with no fields or methods.
 */
package ym.teacher.bean;

public class MyCourseBean {
}
