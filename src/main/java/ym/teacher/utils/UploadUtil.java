package ym.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ym.teacher.base.ParamAdapter;

public class UploadUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Scales the image down to at most MAX_SIDE px a side and writes it as JPEG to the cache dir.
     * A file that can't be decoded is returned as it is.
     */
    public static File compressImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        try {
            File out = File.createTempFile("upload", ".jpg", AppContextUtil.getInstance().getCacheDir());
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            }
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * One text part per non-null public String field of req (keys as ParamAdapter gives them), and
     * one image/jpeg part per file of its files list, named file0, file1, ... with the file's name.
     */
    public static Map<String, RequestBody> genUploadRequestBody(Object req) {
        try {
            Map<String, RequestBody> map = new LinkedHashMap<>();
            MediaType text = MediaType.parse("text/plain; charset=UTF-8");
            for (Map.Entry<String, String> entry : ParamAdapter.convert(req).entrySet()) {
                map.put(entry.getKey(), RequestBody.create(text, entry.getValue()));
            }
            List<?> files = (List<?>) req.getClass().getField("files").get(req);
            MediaType jpeg = MediaType.parse("image/jpeg");
            for (int i = 0; files != null && i < files.size(); i++) {
                File file = (File) files.get(i);
                map.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(jpeg, file));
            }
            return map;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
