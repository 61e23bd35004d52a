/*
 * Scrolls activity.scrollView to its bottom when run; scrollView must already be set, and
 * FOCUS_DOWN also moves focus to the last view.
 */
package fenbevel.singlepoint;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;

public final class ScrollToBottomRunnable implements Runnable {
    public final OasisSinglePointActivity activity;

    public ScrollToBottomRunnable(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
