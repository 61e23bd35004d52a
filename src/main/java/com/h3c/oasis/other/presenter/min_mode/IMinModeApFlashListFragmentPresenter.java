/*
 * Declares one presenter operation that loads a shop's full AP list, given the shop id and a radio
 * string.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeApFlashListFragmentPresenter extends IBasePresenter {
    /**
     * 获取门店下所有AP列表
     *
     * @param shopId shopId
     */
    void getAllTypeApListOfShop(long shopId, String radio);
}
