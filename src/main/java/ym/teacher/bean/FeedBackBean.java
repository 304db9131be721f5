/*
 * Holds one feedback card with its type, text, ids, image links and the replies posted under it.
 */
package ym.teacher.bean;

import java.util.List;

public class FeedBackBean {

    public String content;
    public String teacher_id;
    public String feedback_type;
    public String feedback_type_name;
    public String ctime;
    public String type;
    public String list_id;
    public String baby_id;
    public String card_id;
    public List<String> images;
    /**
     * Not initialised here, so it is null until assigned; each Info is one reply with its author
     * and time.
     */
    public List<Info> feedbacklist;

    public static class Info{

        public String card_id;
        public String content;
        public String reply_id;
        public String username;
        public String userid;
        public String ctime;
    }
}
