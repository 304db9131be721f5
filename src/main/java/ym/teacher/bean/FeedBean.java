/*
 * Holds one feedback message: the user, body text, time, user type and status.
 */
package ym.teacher.bean;

public class FeedBean {

    public String userid;
    public String body;
    public String ctime;
    public String user_type;
    public String status;
}
