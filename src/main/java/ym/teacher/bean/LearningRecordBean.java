/*
 * Holds one page of learning records: paging counters, a yearchange value, and entries carrying
 * card text, images, time fields and nested replies.
 */
package ym.teacher.bean;

import java.util.List;

public class LearningRecordBean {

    public int totalnum;
    public int totalpage;
    public int currentpage;
    public int yearchange;

    public List<InfoEntity> info;

    public static class InfoEntity {
        public String card_id;
        public String list_id;
        public String baby_id;
        public String teacher_id;
        public String type;
        public String content;
        public String ctime;
        public String year;
        public String time;
        public String first;
        public String feedback_type;
        public String feedback_type_name;
        public List<String> images;

        public List<DataEntity> feedbacklist;

        /**
         * One reply under a record: card and reply ids, text, user name and id, and time.
         */
        public static class DataEntity {
            public String card_id;
            public String reply_id;
            public String content;
            public String username;
            public String userid;
            public String ctime;
        }
        /**
         * These four fields belong to InfoEntity, not DataEntity, since they come after
         * DataEntity's closing brace.
         */
        public String open_time;
        public String close_time;
        public String course_id;
        public String class_name;
    }
}
