package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * <p>dhcp监听页面
 */
public interface IDHCPSnoopingFragmentModel extends IBaseHttpModel {
    /**
     * <p>获取门店下的所有交换机信息
     *
     * @param shopInfo 门店id信息
     * @param callback 业务回调
     */
    void getSwitchListOfShop(ShopInfoBean shopInfo,
                             OasisCallback<List<DeviceBean>> callback);

    /**
     * <p>修改单个设备的dhcp监听状态
     *
     * @param shopId          门店ID
     * @param switchState     dhcp监听开关状态(true开启)
     * @param deviceBean      设备模型
     * @param managementModel 数据层回调
     */
    void changeDeviceDHCPSnoopingStatus(long shopId, boolean switchState,
                                        DeviceBean deviceBean,
                                        OasisCallback<DeviceBean> managementModel);

    /**
     * <p>修改所有设备的dhcp监听状态
     *
     * @param shopId          门店ID
     * @param switchState     dhcp监听开关状态(true开启)
     * @param deviceBeanList  设备模型
     * @param managementModel 数据层回调
     */
    void changeAllDeviceDHCPSnoopingStatus(long shopId, boolean switchState,
                                           List<DeviceBean> deviceBeanList,
                                           OasisCallback<List<DeviceBean>> managementModel);
}
