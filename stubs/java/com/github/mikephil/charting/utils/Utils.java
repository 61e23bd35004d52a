// Stand-in for the MPAndroidChart 3.x library (not served): geometry and unit helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** Writes into outputPoint the point at the given distance and angle (degrees) from center. */
    public static void getPosition(MPPointF center, float dist, float angle, MPPointF outputPoint) {
        double rad = Math.toRadians(angle);
        outputPoint.x = (float) (center.x + dist * Math.cos(rad));
        outputPoint.y = (float) (center.y + dist * Math.sin(rad));
    }

    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        MPPointF p = MPPointF.getInstance(0, 0);
        getPosition(center, dist, angle, p);
        return p;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
