/*
 * Handles the reply to the retried request for reference values, reaching the fragment through
 * its fragment field. While its view still exists, the observer hides loading, stores the three values
 * on RoamingTestActivity, then moves to RoamingTestRunFragment. A code other than 1, or any error,
 * falls back to base 10, coefficient 0.5 and optimal 15, so the retry never leaves the user stuck
 * on this screen.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.tools.RoamTestReferInfo;

// 远程监听器
public final class RoamReferInfoRetryObserver extends HttpObserverImpl {

    public final RoamingTestFragment fragment;

    public RoamReferInfoRetryObserver(final RoamingTestFragment fragment) {
        this.fragment = fragment;
    }

    public void onNext(Object o) {
        final BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
        // Once the view is destroyed, the reply is ignored and no navigation happens.
        if (!RoamingTestFragment.isViewDestroyed(this.fragment)) {
            this.fragment.hideLoadingView();
            // Only code 1 carries a RoamTestReferInfo; any other code takes the default values.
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
     * The superclass handles the error first; the defaults are then set and the run fragment is
     * still opened.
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
