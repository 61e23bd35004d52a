package com.h3c.oasis.other.model.base_model;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

/**
 * 接入设备的逻辑，在搜索和详情页可能都会使用到，因此抽象出该Model
 */
public interface IBaseDeviceMonitorModel extends IBaseHttpModel {
    /**
     * 根据SN号获取云端设备详情
     * @param shopId
     * @param sn
     * @param callback
     */
    void getDeviceBySnOfShop(long shopId, String sn, OasisCallback<DeviceBean> callback);//根据SN号获取云端设备详情

    /**
     * 添加/更新设备信息
     * @param deviceBean
     * @param callback
     */
    void modifyDevice(ModifyDeviceRequest deviceBean,
                           OasisCallback<ModifyDeviceRequest> callback);//添加/更新设备信息

    /**
     * 删除设备
     * @param deviceBean
     * @param callback
     */
    void deleteDevice(DeviceBean deviceBean,
                      OasisCallback<DeviceBean> callback);//删除设备
}
