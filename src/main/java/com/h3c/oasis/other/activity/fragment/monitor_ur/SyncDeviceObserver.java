/*
 * Observer for the device sync request sent on each reload; it ignores successful replies and
 * passes errors to HttpObserverImpl's own handling.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class SyncDeviceObserver extends HttpObserverImpl<BaseJsonResponse> {

    @Override
    public void onNext(BaseJsonResponse baseJsonResponse) {
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
