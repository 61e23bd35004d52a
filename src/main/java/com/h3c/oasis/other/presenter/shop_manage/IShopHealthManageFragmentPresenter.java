/*
 * Declares presenter operations for a multi-shop health view: the root region id, the shop list,
 * one shop's info, and health scores for a list of shop ids.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

public interface IShopHealthManageFragmentPresenter extends IBasePresenter {
    void getRootRegionId();

    void getShopList();

    void getShopSomeInfoByShopId(long mShopId);

    void getShopHealthScore(List<Long> shopList);
}
