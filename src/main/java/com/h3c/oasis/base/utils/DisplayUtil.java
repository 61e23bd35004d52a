/*
 * Screen size and density helpers, and status bar set-up: the bar is drawn by the app with a
 * colour of its choice (transparent by default) and the system UI flags pick light or dark icons
 * and whether content runs under the bar.
 */
package com.h3c.oasis.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidthPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The system's status bar height in pixels, or 0 when it is not known.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Called before the activity's super.onCreate: a transparent status bar drawn by the app,
     * with the given system UI flags.
     */
    public static void initActivityStatusBar(Activity activity, int systemUiFlags) {
        setStatusBarBgColor(activity, Color.TRANSPARENT);
        setStatusBarFontIcon(activity, systemUiFlags);
    }

    public static void setStatusBarBgColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Sets the system UI flags, e.g. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons.
     */
    public static void setStatusBarFontIcon(Activity activity, int systemUiFlags) {
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(systemUiFlags);
        }
    }
}
