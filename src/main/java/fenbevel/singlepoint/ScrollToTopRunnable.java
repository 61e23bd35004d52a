/*
 * Scrolls activity.scrollView to its top when run; scrollView must already be set, and FOCUS_UP
 * also moves focus to the topmost view.
 */
package fenbevel.singlepoint;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;

public final class ScrollToTopRunnable implements Runnable {
    public final OasisSinglePointActivity activity;

    public ScrollToTopRunnable(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
