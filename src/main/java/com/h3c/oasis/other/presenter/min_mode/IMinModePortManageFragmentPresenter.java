/*
 * Declares presenter operations for port management across switches, cloud gateways and other
 * device types: version and support checks, port lists, syncing configuration from the device,
 * reading switch configuration into a cache, and restarting a range of PoE ports. Switch and
 * gateway calls take a product model with a shop id. Other devices go through a
 * RequestOtherPortBean or a ShopInfoBean and DeviceInfoBean pair.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IMinModePortManageFragmentPresenter extends IBasePresenter {

    //获取交换机版本信息
    void getSwitchSupportVersion(ShopInfoBean shopInfo, DeviceInfoBean device);

    //获取交换机端口表单
    void getSwitchPortList(String sn, long shopId, int ifType);

    //云关获取端口表单
    void getCloudGatewayPortList(String sn, long shopId);

    //其他类型设备获取端口信息表单
    void getOtherPortList(RequestOtherPortBean requestOtherPortBean);

    //判断酒店适用设备是否支持同步
    void checkOtherIsSupport(ShopInfoBean shopInfo, DeviceInfoBean device);

    //交换机从设备获取配置
    void syncOtherDeviceConfig(ShopInfoBean shopInfo, DeviceInfoBean device);

    //交换机读取配置到缓存
    void readConfigFromSwitch(String sn, long shopId);

    //云关从设备获取配置
    void syncCloudGatewayDeviceConfig(String sn, long shopId);

    //交换机重启PoE
    void restartSwitchPoePorts(long shopId, String sn, int start, int end);
}
