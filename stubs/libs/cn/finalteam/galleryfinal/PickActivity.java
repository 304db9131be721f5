// Part of the replacement for GalleryFinal, which Maven Central doesn't serve: a window-less helper
// activity that starts Android's picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE),
// receives its result, copies the pictures into files in the cache dir, reports them to
// GalleryFinal's callback and finishes. Declare it in the manifest, best with
// android:theme="@android:style/Theme.Translucent.NoTitleBar".
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PickActivity extends Activity {
    static final String EXTRA_MODE = "cn.finalteam.galleryfinal.MODE";
    static final String EXTRA_MAX = "cn.finalteam.galleryfinal.MAX";
    static final int MODE_SINGLE = 0;
    static final int MODE_MUTI = 1;
    static final int MODE_CAMERA = 2;

    private static final int REQUEST = 1;
    private static final String STATE_OUTPUT = "output";

    /** Where the camera writes its picture: a new row of the shared picture store. */
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable(STATE_OUTPUT);
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        Intent request;
        if (mode == MODE_CAMERA) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                output = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                output = null;
            }
            if (output == null) {
                done(null, "无法保存照片");
                return;
            }
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MUTI);
        }
        try {
            startActivityForResult(request, REQUEST);
        } catch (ActivityNotFoundException e) {
            done(null, mode == MODE_CAMERA ? "没有可用的相机" : "没有可用的相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT, output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK) {
            done(null, "已取消");
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (output != null) {
            uris.add(output);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        List<PhotoInfo> photos = new ArrayList<>();
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        for (int i = 0; i < uris.size() && photos.size() < max; i++) {
            File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            try {
                copy(uris.get(i), file);
            } catch (Exception e) {
                done(null, "图片读取失败");
                return;
            }
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(file.getAbsolutePath());
            photos.add(photo);
        }
        if (photos.isEmpty()) {
            done(null, "没有选择图片");
        } else {
            done(photos, null);
        }
    }

    private void copy(Uri uri, File file) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private void done(List<PhotoInfo> photos, String errorMsg) {
        if (output != null) {
            // The camera's picture now lives in the cache dir (or was not taken): drop the row.
            try {
                getContentResolver().delete(output, null, null);
            } catch (RuntimeException ignored) {
                // A stray row in the picture store does no harm.
            }
        }
        GalleryFinal.finish(photos, errorMsg);
        finish();
    }
}
