/*
 * Response observer that leaves errors to the base class and only casts each value to
 * BaseJsonResponse, throwing ClassCastException for any other type.
 */
package fenbevel.wan;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class IgnoredResponseObserver extends HttpObserverImpl {
    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse base = (BaseJsonResponse) value;
    }
}
