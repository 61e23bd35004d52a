/*
 * After a history save, successful or not, it reloads history so the grid shows what is actually
 * stored.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

public final class SaveConditionCallback extends MinModeShopSearchFragment.FragmentDatabaseCallback<Boolean> {

    private final MinModeShopSearchFragment fragment;

    public SaveConditionCallback(MinModeShopSearchFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onOperateSuccess(Boolean aBoolean) {
        //重新读取最新数据
        fragment.loadConditionHistory();
    }

    @Override
    public void onOperateFailure() {

        fragment.loadConditionHistory();
    }
}
