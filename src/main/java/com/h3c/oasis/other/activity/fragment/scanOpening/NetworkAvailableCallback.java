/*
 * Result of the network check started by ScanOpeningFragment.checkNetwork: with a network the
 * caller's result code is shown after a second, without one the network error is shown instead.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

final class NetworkAvailableCallback extends OasisObserver<Boolean> {
    private final ScanOpeningFragment fragment;
    private final int code;

    NetworkAvailableCallback(ScanOpeningFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onNext(Boolean available) {
        if (fragment.isDestroyView) {
            return;
        }
        if (Boolean.TRUE.equals(available)) {
            ScanOpeningFragment.postResultDelayed(fragment, code);
        } else {
            ScanOpeningFragment.postResultDelayed(fragment, R.string.oasis_network_error);
        }
    }
}
