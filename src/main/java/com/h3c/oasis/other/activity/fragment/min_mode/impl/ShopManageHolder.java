/*
 * Callback of a local shop-manage request that keeps the fragment it was sent from, so that the
 * work it hands the reply to (ShopManageWork) can write the fragment's state and views.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.model.callback.MinModeCallback;

public abstract class ShopManageHolder extends MinModeCallback<String> {
    public final MinModeLocalShopManageFragment fragment;

    public ShopManageHolder(MinModeLocalShopManageFragment fragment, String requestId) {
        super(requestId);
        this.fragment = fragment;
    }
}
