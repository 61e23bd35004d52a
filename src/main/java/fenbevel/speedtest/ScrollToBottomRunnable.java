/*
 * Scrolls the result activity's scrollView to its bottom with fullScroll(FOCUS_DOWN); as a
 * Runnable it can be posted and run later.
 */
package fenbevel.speedtest;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;

public final class ScrollToBottomRunnable implements Runnable {
    public final SpeedTestResActivity activity;

    public ScrollToBottomRunnable(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
