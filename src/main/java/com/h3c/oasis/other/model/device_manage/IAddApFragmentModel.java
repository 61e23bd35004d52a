/*
 * Declares the callback-based operations a model offers for adding an AP: submitting the add
 * request, loading shops, looking up an AP's type by serial number, and listing a shop's online
 * devices. Each method returns nothing and hands its result to an OasisCallback typed to the
 * expected response.
 */
package com.h3c.oasis.other.model.device_manage;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddApRequest;
import com.h3c.oasis.other.domain.requset.device_manage.OnlineAcListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_manager.AddApBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAddApFragmentModel extends IBaseHttpModel {
    void requestAddAp(AddApRequest addApRequest, OasisCallback<AddApBean> callback);

    void getShopList(OasisCallback<List<ShopInfoBean>> callback);

    void getApType(String devSN, OasisCallback<StrStrBean> callback);

    void getOnlineDeviceOfShop(OnlineAcListOfShopRequest request, OasisCallback<List<DeviceBean>> callback);

    /**
     * Takes no callback, and it pairs with getApType, the only lookup here that has a matching
     * cancel method.
     */
    void cancelApTypeRequest();
}
