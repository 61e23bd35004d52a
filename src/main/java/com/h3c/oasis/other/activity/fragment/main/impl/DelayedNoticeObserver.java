/*
 * Waits for a network-availability result, then posts a MinModeResultTask on the fragment one
 * second later. The task gets delayMillis when the network is up, or the network-error string
 * resource when it is down.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.os.Handler;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.R;

import fenbevel.home2.MinModeResultTask;

class DelayedNoticeObserver extends OasisObserver {
    public final MinModeHomeFragment fragment;
    public final int delayMillis;

    public DelayedNoticeObserver(MinModeHomeFragment fragment, int delayMillis) {
        this.fragment = fragment;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onNext(Object o) {
        if ((Boolean) o) {
            // Both branches wait a fixed 1000 ms; delayMillis is passed to the task, not used as
            // the post delay.
            new Handler().postDelayed(new MinModeResultTask(fragment, delayMillis), 1000L);
        } else {
            new Handler().postDelayed(new MinModeResultTask(fragment, R.string.oasis_network_error), 1000L);
        }
    }
}
