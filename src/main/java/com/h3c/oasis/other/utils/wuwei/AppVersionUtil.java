/*
 * Android version checks for the WiFi tools.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.os.Build;

public class AppVersionUtil {

    /** Whether the phone runs a release older than Android 7.0 (API 24). */
    public static boolean versionLessThan24() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
