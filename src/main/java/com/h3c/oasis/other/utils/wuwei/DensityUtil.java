/*
 * Converts density-independent pixels to screen pixels with the display density of a context.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
