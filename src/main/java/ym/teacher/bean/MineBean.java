/*
 * Holds a display name with an int id, both set by the constructor.
 */
package ym.teacher.bean;

public class MineBean {
    public String name;
    public int id;

    public MineBean(String name, int id) {
        this.id = id;
        this.name = name;
    }
}
