/*
 * Declares the presenter operations for a shop management screen. They cover tenant trusteeship
 * status, the shop's device sn list, gateway info, WLAN support, device info for a TopoDeviceBean,
 * and shop health. Most calls take a shopId, while the two trend calls take request objects.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

public interface IShopManageFragmentPresenter extends IBasePresenter {

    void checkCommonTenantTrusteeshipStatus();

    void getDeviceSnListOfShopByShopId(long shopId);

    void getGatewayDeviceInfo(long shopId);

    void checkShopSupportWlan(long shopId);

    void getDeviceListInfo(TopoDeviceBean topoDeviceBean, long shopId);

    void getOasisShopHealth(long shopId);

    void getInterfaceSpeedTrendData(TrendRequest trendRequest);

    void getClientLinkTrendData(CurrentClientRequest currentClientRequest);

    void getShopSomeInfoByShopId(long shopId);

    void getShopHealthScore(long shopId);
}
