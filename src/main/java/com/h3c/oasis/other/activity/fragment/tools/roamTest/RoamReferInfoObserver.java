/*
 * Handles the reply to the request for roaming-test reference values and reaches the fragment
 * through its fragment. While that fragment's view still exists, it hides loading, stores
 * coefficient, base value and optimal value on RoamingTestActivity, then opens
 * RoamingTestRunFragment. A code other than 1, or any error, falls back to base 10, coefficient
 * 0.5 and optimal 15, so the run screen always starts with all three values set.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.tools.RoamTestReferInfo;

// 远程监听器
public final class RoamReferInfoObserver extends HttpObserverImpl {

    public final RoamingTestFragment fragment;

    public RoamReferInfoObserver(final RoamingTestFragment fragment) {
        this.fragment = fragment;
    }

    public void onNext(Object o) {
        final BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
        // A reply that arrives after the view is destroyed is dropped: loading is not touched and
        // no navigation happens.
        if (!RoamingTestFragment.isViewDestroyed(this.fragment)) {
            this.fragment.hideLoadingView();
            // Code 1 means the data is a RoamTestReferInfo; each of its three values is copied to
            // the activity.
            if (baseJsonResponse.getCode() == 1) {
                RoamingTestFragment.getHostActivity(this.fragment).setCoefficient(((RoamTestReferInfo) baseJsonResponse.getData()).getCoefficient());
                RoamingTestFragment.getHostActivity(this.fragment).setBaseValue(((RoamTestReferInfo) baseJsonResponse.getData()).getBaseValue());
                RoamingTestFragment.getHostActivity(this.fragment).setOptimalValue(((RoamTestReferInfo) baseJsonResponse.getData()).getOptimalValue());
            } else {
                RoamingTestFragment.getHostActivity(this.fragment).setBaseValue(10);
                RoamingTestFragment.getHostActivity(this.fragment).setCoefficient(0.5F);
                RoamingTestFragment.getHostActivity(this.fragment).setOptimalValue(15);
            }

            RoamingTestFragment.getHostActivity(this.fragment).nextFragment(RoamingTestRunFragment.class);
        }
    }

    /**
     * The base handling runs first; then the same defaults as a non-1 code are applied, and the
     * run fragment opens anyway.
     */
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (!RoamingTestFragment.isViewDestroyed(this.fragment)) {
            this.fragment.hideLoadingView();
            RoamingTestFragment.getHostActivity(this.fragment).setBaseValue(10);
            RoamingTestFragment.getHostActivity(this.fragment).setCoefficient(0.5F);
            RoamingTestFragment.getHostActivity(this.fragment).setOptimalValue(15);
            RoamingTestFragment.getHostActivity(this.fragment).nextFragment(RoamingTestRunFragment.class);
        }
    }
}
