/*
 * Delivers a WAN mode request result to its fragment: failures report a fixed failure string, and
 * successes stop loading and go to the fragment's static response handler.
 */
package fenbevel.wan;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URLanWanSwitchFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class WanSwitchObserver extends HttpObserverImpl {
    public final URLanWanSwitchFragment fragment;

    public WanSwitchObserver(URLanWanSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // The base onError is not called here, and there is no view-destroyed check on this path.
        fragment.onRequestFailed(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        // Skipped once the view is destroyed, so a late response neither stops the loader nor
        // updates views.
        if (!URLanWanSwitchFragment.isViewDestroyed(fragment)) {
            fragment.stopLoading();
            URLanWanSwitchFragment.handleWanModeResponse(fragment, response);
        }
    }
}
