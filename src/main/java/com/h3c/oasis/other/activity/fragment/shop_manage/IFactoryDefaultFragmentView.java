/*
 * Two success-and-failure callback pairs. One delivers the shop's online devices as a DeviceBean
 * list, and the other delivers the factory-default request's IntStrBean result list. Failures
 * carry an int code and a message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

/**
 * 一键恢复出厂设置
 */

public interface IFactoryDefaultFragmentView extends IBaseView {
    void getOnlineDeviceListOfShopSuccess(List<DeviceBean> deviceBeanList);

    void getOnlineDeviceListOfShopFailure(int errorCode, String msg);

    void requestDeviceFactoryDefaultSuccess(List<IntStrBean> resultList);

    void requestDeviceFactoryDefaultFailure(int errorCode, String msg);
}
