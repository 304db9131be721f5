/*
 * Request data for uploading one photo: preset app and _class values and a file list that starts
 * empty.
 */
package ym.teacher.bean;

import java.io.File;
import java.util.ArrayList;

public class UpLoadRequest {
    public String app = "Cas";
    public String _class = "Login_UploadOnePhoto";
    public ArrayList<File> files = new ArrayList<>();
}
