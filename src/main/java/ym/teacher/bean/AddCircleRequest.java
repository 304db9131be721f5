/*
 * Request data for adding a life-circle post: preset app and _class values, the teacher id, the
 * post text and files to upload.
 */
package ym.teacher.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCircleRequest {
    public String app = "Cas";
    public String _class = "AddTeacherLifeCircle";

    public String teacher_id;
    public String content;

    public List<File> files = new ArrayList<>();
}
