/*
 * Holds one banner entry: title, content, attachment fields and the source it binds to.
 */
package ym.teacher.bean;

public class BannerBean {
    public String attachmentid;
    public String content;
    public String bind_source;
    public String title;
    public String content_id;
    public String attachment;
}
