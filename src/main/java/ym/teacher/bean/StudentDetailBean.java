/*
 * Pairs a content label with its detail text, both set by the constructor.
 */
package ym.teacher.bean;

public class StudentDetailBean {
    public String content;
    public String detail;

    public StudentDetailBean(String content, String detail) {
        this.content = content;
        this.detail = detail;
    }
}
