/*
 * Single-method callback, postDelayedRun, that takes no arguments and returns nothing.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.listener;

public interface DelayedRunListener {
    void postDelayedRun();
}
