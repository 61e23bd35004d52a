/*
 * Declares the requests of an AP management screen: a filtered AP list, renaming an AP and
 * unbinding it.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

/**
 * getApListOfShop filters in one call by a long AP type, a single device id string and a list of
 * status strings. Renaming reuses ModifyDeviceRequest, and unbinding takes the whole DeviceBean.
 */
public interface INewApManageFragmentPresenter extends IBasePresenter {
    /**
     * 请求AP列表【支持重新获取离线时间】
     *
     * @param shopId    门店Id
     * @param apBoxType AP类型
     * @param deviceId  过滤ApId
     * @param apStatus  在线状态
     */
    void getApListOfShop(long shopId, long apBoxType, String deviceId, List<String> apStatus);

    /**
     * 请求新AP更改名称
     *
     * @param modifyDeviceRequest 更改后AP名称
     */
    void modifyCloudAp(ModifyDeviceRequest modifyDeviceRequest);

    /**
     * 请求新AP解除绑定
     *
     * @param apBean 删除AP
     */
    void deleteCloudAp(DeviceBean apBean);
}
