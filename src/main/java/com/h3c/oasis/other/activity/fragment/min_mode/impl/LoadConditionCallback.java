/*
 * Receives the stored search history and copies it into the fragment's conditionList, then redraws
 * the grid. A failed query is only logged and leaves the grid as it was.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.domain.ConditionBean;

import java.util.List;

public final class LoadConditionCallback extends MinModeShopSearchFragment.FragmentDatabaseCallback<List<ConditionBean>> {

    private final MinModeShopSearchFragment fragment;

    public LoadConditionCallback(MinModeShopSearchFragment fragment) {
        // Binds the inner superclass to this fragment, so isFragmentDestroy reads that fragment's
        // view state.
        fragment.super();
        this.fragment = fragment;
    }


    @Override
    public void onOperateSuccess(List<ConditionBean> list) {
        // The list is refilled in place because the adapter and span lookup hold this instance.
        fragment.conditionList.clear();
        fragment.conditionList.addAll(list);
        fragment.conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOperateFailure() {
        LogUtil.e("查询历史搜索失败");
    }
}
