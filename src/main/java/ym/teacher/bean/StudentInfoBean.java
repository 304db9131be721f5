/*
 * Holds a student's profile: parent contact, remaining courses kept as a string, baby name, age,
 * relation, avatar and further parents.
 */
package ym.teacher.bean;

import java.util.List;

public class StudentInfoBean {

    public String aname;
    public String parentphone;
    public String parentusername;
    public String residue_course;
    public String baby_name;
    public String age;
    public String relation;
    public String avatar;

    public List<SecondparentEntity> secondparent;

    /**
     * One further parent: name, relation and phone.
     */
    public static class SecondparentEntity {
        public String username;
        public String relation;
        public String phone;
    }
}
