/*
 * Converts dp to pixels with the display density; the other three converters all delegate to
 * dip2px.
 */
package com.velvora.baselib.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds, e.g. 3 dp at density 1.5 is 4.5, plus 0.5 truncates
        // to 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
