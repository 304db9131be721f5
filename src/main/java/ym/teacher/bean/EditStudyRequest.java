/*
 * Request data for editing a study card: preset app and _class values, the teacher, baby and list
 * ids, a type, the text and files to upload.
 */
package ym.teacher.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditStudyRequest {
    public String teacher_id;
    public String baby_id;
    public String list_id;
    public String type;
    public String content;

    public String app = "Cas";
    public String _class = "EditStudycard";

    public List<File> files = new ArrayList<>();
}
