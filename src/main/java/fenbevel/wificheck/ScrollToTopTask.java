/*
 * Runnable that jumps the activity's scrollView to its very top through fullScroll(FOCUS_UP),
 * holding nothing but the activity reference.
 */
package fenbevel.wificheck;

import android.widget.ScrollView;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

public final class ScrollToTopTask implements Runnable {
    public final WifiCheckRunActivity activity;

    public ScrollToTopTask(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
