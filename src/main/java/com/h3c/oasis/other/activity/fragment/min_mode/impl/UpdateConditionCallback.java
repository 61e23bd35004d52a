/*
 * After a history entry's index is updated, with or without success, it reloads history so the
 * grid shows the stored order.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

public final class UpdateConditionCallback extends MinModeShopSearchFragment.FragmentDatabaseCallback<Integer> {

    private final MinModeShopSearchFragment fragment;

    public UpdateConditionCallback(MinModeShopSearchFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }


    @Override
    public void onOperateSuccess(Integer integer) {
        fragment.loadConditionHistory();
    }

    @Override
    public void onOperateFailure() {

        fragment.loadConditionHistory();
    }
}
