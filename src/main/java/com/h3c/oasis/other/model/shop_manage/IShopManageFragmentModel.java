/*
 * Declares the HTTP model contract for a shop home page variant. It checks WLAN support and tenant
 * trusteeship, and it loads the page data, the client link trend, the gateway device and the
 * interface speed trend. It asks whether any device is online and builds the topology device list
 * for a TopoDeviceBean and a shop id. It reads two scores by shop id: an Integer networking score
 * and a ShopHealthBeanData usability score.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

/**
 * checkCommonTenantTrusteeshipStatus here and checkTenantTrusteeshipStatus in
 * INewShopManageFragmentModel share the IntStrBean result but have different names, so a class
 * implementing both interfaces needs both methods. getDeviceSnListOfShopByShopId answers only with
 * a Boolean, not a list. getDeviceListInfo takes the TopoDeviceBean type that getGatewayDeviceInfo
 * returns.
 */
public interface IShopManageFragmentModel extends IBaseHttpModel {

    /**
     * 是否检查门店网关有无WLAN
     * @param mShopId           门店id
     * @param callback          回调
     */
    void checkShopSupportWlan(long mShopId, OasisCallback<Integer> callback);

    /**
     * 查看本租户是否托管
     * @param callback          回调
     */
    void checkCommonTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback);

    /**
     * 获取门店首页各个view的数据
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getShopSomeInfoByShopId(long mShopId, OasisCallback<ShopInfoPagerBean> callback);

    /**
     * 获取督工模块终端连接数量
     * @param req               请求
     * @param callback          回调
     */
    void getClientLinkTrendData(CurrentClientRequest req,
                                        OasisCallback<ClientTrendBean> callback);

    /**
     * 获取督工网关信息
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getGatewayDeviceInfo(long mShopId,
                                     OasisCallback<TopoDeviceBean> callback);

    /**
     * 获取督工模块中接口速率数据
     * @param req               请求
     * @param callback          回调
     */
    void getInterfaceSpeedTrendData(TrendRequest req,
                                           OasisCallback<DeviceSpeedTrendBean> callback);


    /**
     * 是否有设备在线
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getDeviceSnListOfShopByShopId(long mShopId, OasisCallback<Boolean> callback);

    /**
     * 获取拓扑图设备列表情况
     * @param deviceBean        bean
     * @param shopId            门店id
     * @param callback          回调
     */
    void getDeviceListInfo(TopoDeviceBean deviceBean,
                           long shopId,
                           OasisCallback<DeviceSummaryTopoBean> callback);

    /**
     * 获取组网分数
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getShopHealthScore(long mShopId, OasisCallback<Integer> callback);

    /**
     * 获取一般门店的易用性分数
     * @param mShopId           门店id
     * @param callback          回调
     */
    void getOasisShopHealth(long mShopId,
                            OasisCallback<ShopHealthBeanData> callback);
}
