/*
 * Declares one presenter call that loads the cloud-net shop list from a
 * ShopSearchConditionRequest, alongside whatever IBasePresenter contributes.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;

public interface ICloudNetShopListFragmentPresenter extends IBasePresenter {
    void getCloudNetShopList(ShopSearchConditionRequest request);

}
