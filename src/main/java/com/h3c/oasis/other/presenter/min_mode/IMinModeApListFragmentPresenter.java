/*
 * Declares presenter operations for a shop's AP list, split into fit APs and cloud APs, plus
 * modifying and deleting a cloud AP.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

public interface IMinModeApListFragmentPresenter extends IBasePresenter {

    /**
     * 获取门店下的所有AP列表
     * @param shopId 门店id
     * @param requestData 设备列表请求参数
     */
    void getFitApListOfShop(long shopId, String requestData);

    /**
     * The cloud AP list takes a DeviceListOfShopRequest object, whereas the fit AP list receives
     * its parameters as a String.
     */
    void getCloudApListOfShop(long shopId, DeviceListOfShopRequest requestData);

    /**
     * 修改AP
     * @param requestData 修改AP请求参数
     */
    void modifyCloudAp(ModifyDeviceRequest requestData);

    /**
     * 删除
     * @param device 要删除的设备
     */
    void deleteCloudAp(DeviceBean device);
}
