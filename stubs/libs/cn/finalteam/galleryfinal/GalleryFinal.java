// Replacement for GalleryFinal, which Maven Central doesn't serve: opens Android's own picture
// picker or camera through PickActivity and hands the chosen pictures, copied into files, to the
// caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    // The one pick running: PickActivity reports to this callback, then clears it.
    private static OnHanlderResultCallback callback;
    private static int requestCode;

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(PickActivity.MODE_SINGLE, 1, requestCode, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(PickActivity.MODE_MUTI, config == null ? Integer.MAX_VALUE : config.getMutiSelectMaxSize(),
                requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(PickActivity.MODE_CAMERA, 1, requestCode, callback);
    }

    private static void open(int mode, int max, int reqCode, OnHanlderResultCallback cb) {
        callback = cb;
        requestCode = reqCode;
        try {
            // The static calls carry no Context: the running application serves to start the helper.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            app.startActivity(new Intent(app, PickActivity.class)
                    .putExtra(PickActivity.EXTRA_MODE, mode)
                    .putExtra(PickActivity.EXTRA_MAX, max)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            finish(null, "无法打开图片选择");
        }
    }

    /** Called once per pick, on the main thread: success when photos is non-null, else failure. */
    static void finish(List<PhotoInfo> photos, String errorMsg) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photos != null) {
            cb.onHanlderSuccess(requestCode, photos);
        } else {
            cb.onHanlderFailure(requestCode, errorMsg);
        }
    }
}
