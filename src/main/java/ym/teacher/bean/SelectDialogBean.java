/*
 * Pairs a display name with a string id, both set by the constructor.
 */
package ym.teacher.bean;

public class SelectDialogBean {
    public String name;
    public String id;
    public SelectDialogBean(String name, String id){
        this.name = name;
        this.id = id;
    }
}
