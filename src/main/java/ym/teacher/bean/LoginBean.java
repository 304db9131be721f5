/*
 * Holds the teacher's id, name, avatar, gender, birthday and phone.
 */
package ym.teacher.bean;

public class LoginBean {

    public String teacher_id;
    public String teacher_name;
    public String avatar;
    public String gender;
    public String birthday;
    public String phone;
}
