/*
 * Declares an empty class that holds no fields or methods.
 */
package ym.teacher.bean;

public class LoginGetTeacherTempPasswordBean {
}
