package ym.teacher.utils;

import android.content.Context;

/**
 * Holds the application Context; App calls init before anything else runs.
 */
public class AppContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        if (sContext == null) {
            throw new IllegalStateException("AppContextUtil.init was not called");
        }
        return sContext;
    }
}
