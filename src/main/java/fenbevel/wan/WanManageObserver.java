/*
 * Routes a WAN config request result to its fragment: errors call handleRequestError with a fixed
 * failure string, and responses go to the static handleWanConfigResponse.
 */
package fenbevel.wan;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URWanManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class WanManageObserver extends HttpObserverImpl {
    public final URWanManageFragment fragment;

    public WanManageObserver(URWanManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.handleRequestError(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        // The response is passed on without a view-destroyed check of its own.
        URWanManageFragment.handleWanConfigResponse(fragment, response);
    }
}
