package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * <p>防环页面
 */
public interface IAntiLoopFragmentModel extends IBaseHttpModel {
    /**
     * <p>获取门店下的所有交换机信息
     *
     * @param shopInfo       门店id信息
     * @param requestAllParm 请求所有设备的Request参数
     * @param callback       业务回调
     */
    void getSwitchListOfShop(ShopInfoBean shopInfo,
                             DeviceListOfShopRequest requestAllParm,
                             OasisCallback<List<DeviceBean>> callback);

    /**
     * <p>设置设备的防环
     *
     * @param shopId          门店ID
     * @param mode            防环状态 1:开启； 2:关闭
     * @param deviceBean      设备模型，必传项： macAddress
     * @param managementModel 数据层回调
     */
    void changeDeviceAntiLoopStatus(long shopId, String mode,
                                    DeviceBean deviceBean,
                                    OasisCallback<DeviceBean> managementModel);

    /**
     * <p>一键设置所有设备的防环开关状态
     *
     * @param shopId          门店ID
     * @param mode            防环状态 1:开启； 2:关闭
     * @param mAllDeviceList  所有设备Bean
     * @param managementModel 数据层回调
     */
    void changeAllDeviceAntiLoopStatus(long shopId, String mode,
                                       List<DeviceBean> mAllDeviceList,
                                       OasisCallback<List<DeviceBean>> managementModel);
}
