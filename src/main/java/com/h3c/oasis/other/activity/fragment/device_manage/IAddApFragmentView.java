/*
 * Callbacks a presenter uses to report back to the add-AP screen: the AP type lookup, the shop
 * list, the online devices of a shop and the add itself. Each has a success carrying data and a
 * failure carrying an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.device_manage;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_manager.AddApBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAddApFragmentView extends IBaseView {
    void getApTypeSuccess(StrStrBean data);

    void getApTypeFailure(int errCode, String errMsg);

    void getShopListSuccess(List<ShopInfoBean> shopInfoList);

    void getShopListFailure(int errCode, String errMsg);

    void getOnlineDeviceListOfShopSuccess(List<DeviceBean> deviceBeanList);

    void getOnlineDeviceListOfShopFailure(int errCode, String errMsg);

    void addApSuccess(AddApBean data);

    void addApFailure(int errCode, String errMsg);
}
