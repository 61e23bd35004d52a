/*
 * Declares the presenter operations that feed a shop dashboard. They cover shop info and health
 * score, device lists, run info, gateway info, clients, topology, alarms, problem distribution,
 * and interface speed and client link trends, plus tenant trusteeship and device or WLAN support
 * checks. Most take only a shopId, while the two trend calls take request objects instead.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

public interface INewShopManageFragmentPresenter extends IBasePresenter {

    void getShopSomeInfoByShopId(long shopId);

    void getShopHealthScore(long shopId);

    void timeRequestShopHealthScore(long shopId);

    void checkTenantTrusteeshipStatus();

    void getDeviceListOfShop(long shopId);

    /**
     * Unlike its neighbours, this call is keyed by a device sn string rather than a shopId.
     */
    void getDeviceRunInfo(String sn);

    void getGatewayDeviceInfo(long shopId);

    void getClientDetail(long shopId, int page);

    void onOpeningCheckShopContainsDevice(long shopId);

    void checkShopContainsDevice(long shopId);

    void checkShopSupportWlan(long shopId);

    void getShopSummaryTopo(TopoDeviceBean topoDeviceBean, long shopId);

    void getAlarmMessage(long shopId);

    void getOneProblemDistribute(long shopId);

    void timeGetOneProblemDistribute(long shopId);

    void getInterfaceSpeedTrendData(TrendRequest trendRequest);

    void getClientLinkTrendData(CurrentClientRequest currentClientRequest);
}
