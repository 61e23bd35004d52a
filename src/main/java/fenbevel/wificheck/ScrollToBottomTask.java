/*
 * Counterpart of ScrollToTopTask: each run moves the activity's scrollView to its bottom edge with
 * fullScroll(FOCUS_DOWN), keeping only the activity reference.
 */
package fenbevel.wificheck;

import android.widget.ScrollView;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

public final class ScrollToBottomTask implements Runnable {
    public final WifiCheckRunActivity activity;

    public ScrollToBottomTask(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
