/*
 * Declares the HTTP model contract behind a shop home page. It gathers the page data, the client
 * trend and client list, alarms, the health score, the problem distribution, and a summary
 * topology. For a device it also fetches the interface speed trend and, by SN, the run info.
 * Helper queries tell whether the shop has devices or WLAN support, fetch the gateway device and
 * the device list, and read the tenant's trusteeship status. The TopoDeviceBean that
 * getGatewayDeviceInfo returns has the type getShopSummaryTopo takes.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

import java.util.List;

/**
 * Some long id parameters are named tenantId and others shopId, and all share the long type.
 * Compared with IShopManageFragmentModel, getShopHealthScore here returns a ShopHealthBean instead
 * of an Integer, and device presence is checked with checkShopContainsDevice.
 * getShopSomeInfoByShopId, getClientLinkTrendData, getInterfaceSpeedTrendData and
 * getGatewayDeviceInfo have the same parameter and result types in both interfaces.
 */
public interface INewShopManageFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店首页2.0各个view的数据
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getShopSomeInfoByShopId(long tenantId, OasisCallback<ShopInfoPagerBean> callback);

    /**
     * 获取近24h终端变化趋势
     * @param req               请求
     * @param callback          回调
     */
    void getClientLinkTrendData(CurrentClientRequest req,
                                OasisCallback<ClientTrendBean> callback);

    /**
     * 获取门店终端信息列表
     * @param shopId            租户id
     * @param callback          回调
     */
    void getClientDetail(long shopId, OasisCallback<List<TendClientBean>> callback);

    /**
     * 获取门店告警信息
     * @param shopId            租户id
     * @param callback          回调
     */
    void getAlarmMessage(long shopId, OasisCallback<MessageAlarmBean> callback);

    /**
     * 获取门店健康度评分
     * @param shopId            租户id
     * @param callback          回调
     */
    void getShopHealthScore(long shopId, OasisCallback<ShopHealthBean> callback);

    /**
     * 获取门店首页2.0老问题分布
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getOneProblemDistribute(long tenantId, OasisCallback<WeakSignalBean> callback);

    /**
     * 获取门店汇总拓扑
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getShopSummaryTopo(TopoDeviceBean deviceBean, long tenantId,
                            OasisCallback<DeviceSummaryTopoBean> callback);

    /**
     * 获取门店汇总拓扑图中设备速率趋势数据
     * @param req               请求
     * @param callback          回调
     */
    void getInterfaceSpeedTrendData(TrendRequest req,
                                    OasisCallback<DeviceSpeedTrendBean> callback);

    /**
     * 获取门店汇总拓扑图中设备运行情况
     * @param callback          回调
     */
    void getDeviceRunInfo(String deviceSn, OasisCallback<DeviceRunInfoBean> callback);

    /**
     * 获取门店中是否有设备
     * @param tenantId          租户id
     * @param callback          回调
     */
    void checkShopContainsDevice(long tenantId, OasisCallback<Boolean> callback);

    /**
     * 获取门店网关设备
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getGatewayDeviceInfo(long tenantId, OasisCallback<TopoDeviceBean> callback);

    /**
     * 检查门店是否支持wlan
     * @param tenantId          租户id
     * @param callback          回调
     */
    void checkShopSupportWlan(long tenantId, OasisCallback<Integer> callback);


    /**
     * 查看租户的健康度托管状态
     * @param callback          回调
     */
    void checkTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback);

    /**
     * 获取门店设备列表
     * @param tenantId          租户id
     * @param callback          回调
     */
    void getDeviceListOfShop(long tenantId, OasisCallback<List<DeviceBean>> callback);
}
