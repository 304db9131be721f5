/*
 * Converts between dp, sp and pixels using the screen metrics. dpToPx uses the Resources it is
 * given, and the other methods read the metrics through the app context from AppContextUtil.
 */
package ym.teacher.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * @描述 UI 相关
 */
public class DensityUtils {


    private DensityUtils() {
        // Throwing even from the private constructor blocks instances created through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 将dp转化为像素值
     */
    public static int dpToPx(float dp, Resources res) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        // The cast truncates toward zero: 3 dp at density 1.5 is 4.5 px, returned as 4.
        return (int) px;
    }

    /**
     * dp to px
     */
    public static int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                AppContextUtil.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * sp to px
     */
    public static int sp2px(float spVal) {
        // Sp units include the user's font scale, so the same value can give more pixels than
        // dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                AppContextUtil.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * px to dp
     */
    public static float px2dp(float pxVal) {
        float scale = AppContextUtil.getInstance().getResources().getDisplayMetrics().density;
        // Divides by the density factor, e.g. 30 px at density 2 gives 15 dp. The result stays a
        // float, with no rounding.
        return (pxVal / scale);
    }

    /**
     * px to sp
     */
    public static float px2sp(float pxVal) {
        // scaledDensity includes the font scale, so the result matches what sp2px would have
        // produced.
        return (pxVal / AppContextUtil.getInstance().getResources().getDisplayMetrics().scaledDensity);
    }
}
