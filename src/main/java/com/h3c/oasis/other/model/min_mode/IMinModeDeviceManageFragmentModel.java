/*
 * Declares the requests behind a shop's device list page. Devices can be fetched either by shop id
 * plus a device type list or by a prepared request object. A ModifyDeviceRequest edits a device
 * and a DeviceBean deletes one. Each method returns void and passes its result to an OasisCallback
 * typed for that result.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

/**
 * <p>设备列表
 */
public interface IMinModeDeviceManageFragmentModel extends IBaseHttpModel {
    /**
     * <p>获取单个门店下的所有设备列表
     *
     * @param shopId            门店id
     * @param devTypeList       设备类型列表
     * @param callback          业务回调
     */
    void getDeviceListOfShop(long shopId, List<String> devTypeList,
                             OasisCallback<List<DeviceBean>> callback);

    /**
     * This overload takes its filters from a DeviceListOfShopRequest instead of a shop id and type
     * list. It delivers the same List<DeviceBean> callback type, so result handling stays the same
     * whichever overload a caller uses.
     */
    void getDeviceListOfShop(DeviceListOfShopRequest request,
            OasisCallback<List<DeviceBean>> callback);

    /**
     * <p>编辑设备
     *
     * @param managementRequestModel 编辑参数
     * @param callback               业务回调
     */
    void modifyDevice(ModifyDeviceRequest managementRequestModel,
            OasisCallback<ModifyDeviceRequest> callback);

    /**
     * <p>删除设备，"action"是1说明是删除
     *
     * @param listBeen 编辑参数
     * @param callback 业务回调
     */
    void deleteDevice(DeviceBean listBeen,
            OasisCallback<DeviceBean> callback);
}
