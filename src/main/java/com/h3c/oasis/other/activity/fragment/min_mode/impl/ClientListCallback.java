/*
 * Creates an OnlineListCallback whose outer instance is the given list fragment, passing
 * callbackId through.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

public final class ClientListCallback extends BaseMinModeFragment.OnlineListCallback {

    public ClientListCallback(MinModeLocalClientListFragment fragment, String callbackId) {
        fragment.super(callbackId);
    }
}
