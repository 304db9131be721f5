/*
 * Parsed shape of a paged buy-record answer: a total page count plus a list of entries, each of
 * which carries only a phone string.
 */
package ym.teacher.demos.bean;

import java.util.List;

public class BuyRecordRealBean {

    private int totalpage;
    private List<ContentEntity> content;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
