/*
 * Declares one presenter operation that loads all APs of a shop, given its shop id and a radio
 * string.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeApFlashDownFragmentPresenter extends IBasePresenter {
    /**
     * 获取门店下所有AP列表
     *
     * @param shopId shopId
     */
    void getAllTypeApListOfShop(long shopId, String radio);
}
