/*
 * Holds a sent-code record: phone, code, mark, expiry time, type, creation time and user type.
 */
package ym.teacher.bean;

public class LoginSendCodeBean {

    public String phone;
    public String code;
    public String mark;
    public String exptime;
    public String type;
    public String ctime;
    public String user_type;
}
