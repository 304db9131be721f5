package ym.teacher.utils;

import android.util.Log;

/**
 * Log helper with the app's tag.
 */
public class L {

    private static final String TAG = "ym.teacher";

    public static void e(Throwable tr, String msg) {
        Log.e(TAG, msg, tr);
    }
}
