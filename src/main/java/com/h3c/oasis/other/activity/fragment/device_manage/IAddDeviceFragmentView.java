/*
 * Callbacks for the add-device screen, in success and failure pairs: whether a device already
 * exists, the shop list, and adding the device. A successful add returns the device's name.
 */
package com.h3c.oasis.other.activity.fragment.device_manage;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAddDeviceFragmentView extends IBaseView {
    void checkDeviceIsExistSuccess(BoolStrBean deviceCheckBean);

    void checkDeviceIsExistFailure(int errCode, String errMsg);

    void getShopListSuccess(List<ShopInfoBean> shopInfoBeanList);

    void getShopListFailure(int errCode, String errMsg);

    void addDeviceToOasisSuccess(String deviceName);

    void addDeviceToOasisFailure(int errCode, String errMsg);
}
