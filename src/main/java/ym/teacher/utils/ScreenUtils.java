/*
 * Reads the width from the app Context; needs AppContextUtil.init first.
 */
package ym.teacher.utils;

public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return AppContextUtil.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
