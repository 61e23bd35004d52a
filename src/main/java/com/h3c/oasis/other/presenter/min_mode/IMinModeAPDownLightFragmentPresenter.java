/*
 * Declares one presenter operation that loads every AP of a shop, taking a shop id and a radio
 * string.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeAPDownLightFragmentPresenter extends IBasePresenter {
    /**
     * 获取门店下所有AP列表
     *
     * @param shopId shopId
     */
    void getAllTypeApListOfShop(long shopId, String radio);
}
