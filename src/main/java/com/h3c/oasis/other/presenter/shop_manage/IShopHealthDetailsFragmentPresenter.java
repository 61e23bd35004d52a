/*
 * Declares presenter queries for one shop's health details, all keyed by shopId: the score, device
 * online rate, run time, pending upgrades, system use rate and alarm count.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IShopHealthDetailsFragmentPresenter extends IBasePresenter {
    void getShopHealthScore(long shopId);

    void getDeviceOnlineRate(long shopId);

    void getDeviceRunTime(long shopId);

    void getDeviceNeedUpgrade(long shopId);

    void getDeviceSystemUseRate(long shopId);

    void getAlarmCount(long shopId);
}
