/*
 * Reloads the search fragment's condition history after a database operation, whether that
 * operation succeeded or failed.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

public final class ShopSearchOperateListener extends MinModeShopSearchFragment.FragmentDatabaseCallback {
    public final MinModeShopSearchFragment fragment;

    public ShopSearchOperateListener(MinModeShopSearchFragment fragment) {
        // FragmentDatabaseCallback is an inner class of the fragment, so its constructor must be
        // bound to this fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onOperateSuccess(Object result) {
        Integer id = (Integer) result;
        fragment.loadConditionHistory();
    }

    @Override
    public void onOperateFailure() {
        fragment.loadConditionHistory();
    }
}
