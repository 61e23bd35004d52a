/*
 * Callback of the local client-list request that keeps the fragment it was sent from, so that the
 * work it hands the reply to (ClientListWork) can pass the parsed clients back to that fragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.model.callback.MinModeCallback;

public abstract class ClientListHolder extends MinModeCallback {
    public final MinModeLocalClientListFragment fragment;

    public ClientListHolder(MinModeLocalClientListFragment fragment, String callbackId) {
        super(callbackId);
        this.fragment = fragment;
    }
}
