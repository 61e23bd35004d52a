/*
 * After the network check started by checkNetworkAndToast, waits one second and then hands the
 * owning fragment an AddProjectResultRunnable carrying either the caller's message id or the
 * network-error id.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.os.Handler;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

import fenbevel.scanopening.AddProjectResultRunnable;

class AddProjectNetworkAvailableCallback extends OasisObserver {
    public final int msgResId;
    public final ScanOpeningAddProjectFragment owner;

    public AddProjectNetworkAvailableCallback(ScanOpeningAddProjectFragment scanOpeningAddProjectFragment,
                                          int i) {
        owner = scanOpeningAddProjectFragment;
        msgResId = i;
    }

    @Override
    public void onNext(Object obj) {
        // The observed value is cast to boolean; true keeps the caller's message, false replaces
        // it with the network-error string.
        if ((boolean) obj) {
            ScanOpeningAddProjectFragment scanOpeningAddProjectFragment = owner;
            int msgResId = this.msgResId;
            new Handler().postDelayed(new AddProjectResultRunnable(scanOpeningAddProjectFragment,
                    msgResId), 1000);
        } else {
            ScanOpeningAddProjectFragment scanOpeningAddProjectFragment =  owner;
            new Handler().postDelayed(new AddProjectResultRunnable(scanOpeningAddProjectFragment,
                    R.string.oasis_network_error), 1000);
        }
    }
}
