/*
 * Groups lesson times under a date; each content entry holds its own date plus open and close
 * times.
 */
package ym.teacher.bean;

import java.util.List;

public class LessonHistoryBean {

    public String date;

    public List<ContentEntity> content;

    public static class ContentEntity {
        public String date;
        public String open_time;
        public String close_time;
    }
}
