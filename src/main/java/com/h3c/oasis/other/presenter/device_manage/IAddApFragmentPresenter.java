/*
 * Declares presenter calls for adding an AP: load shops and a shop's online devices, query the AP
 * type for a device sn, submit an AddApRequest, and cancel.
 */
package com.h3c.oasis.other.presenter.device_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.AddApRequest;
import com.h3c.oasis.other.domain.requset.device_manage.OnlineAcListOfShopRequest;

public interface IAddApFragmentPresenter extends IBasePresenter {
    void initShopListData();

    void initOnlineDeviceListOfShop(OnlineAcListOfShopRequest request);

    void requestApType(String deviceSn);

    void requestAddAp(AddApRequest addApRequest);

    /**
     * Paired by name with requestApType, but takes no argument saying which request to cancel.
     */
    void apTypeRequestCancel();
}
