/*
 * Declares what a shop-creation presenter can be asked to do, on top of what IBasePresenter
 * provides: look up the root branch, industries, scenario id and default bus IP, check a shop
 * name, and add a shop and a bus SSID. Every method returns void, so no result comes back as a
 * return value.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetBusSsidBean;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetShopBean;
import com.h3c.oasis.other.domain.requset.cloudnet.GetCloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;

public interface IAddCloudNetShopFragmentPresenter extends IBasePresenter {
    void getRootBranch();

    void getAllIndustry();

    void getShopInfoByShopName(ShopSearchConditionRequest request);

    void checkShopNameExist(String shopName);

    void getCloudNetScenarioId();

    void requestAddCloudNetShop(AddCloudNetShopBean request);

    /**
     * Takes the task id as a String, and IInterfaceConfigFragmentPresenter declares the same
     * signature.
     */
    void getLongTimeTaskStatus(String taskId);

    void requestAddBusSsid(AddCloudNetBusSsidBean request);

    void getDefaultBusIp(GetCloudNetDefaultBusIpBean request);
}
