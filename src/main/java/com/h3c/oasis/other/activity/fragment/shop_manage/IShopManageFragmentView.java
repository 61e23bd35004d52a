/*
 * Callback contract for a shop management screen, extending IBaseView. Each query reports through
 * a success method with its parsed result and a failure method with an int error code and a
 * message. The queries cover tenant trusteeship status, WLAN support, the device list, health
 * score, client link trend, shop info, device SN presence, the gateway device, the interface speed
 * trend and shop health data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

public interface IShopManageFragmentView extends IBaseView {
    /**
     * Trusteeship status comes back as a raw IntStrBean, whereas WLAN support below is already
     * reduced to an int.
     */
    void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean response);

    void checkCommonTenantTrusteeshipStatusFailure(int errorCode, String msg);

    void checkShopSupportWlanSuccess(int isSupportWlan);

    void checkShopSupportWlanFailure(int errorCode, String msg);

    void getDeviceListInfoSuccess(DeviceSummaryTopoBean deviceSummaryTopoBean);

    void getDeviceListInfoFailure(int errorCode, String msg);

    void getShopHealthScoreSuccess(int shopHealthScore);

    void getShopHealthScoreFailure(int errorCode, String msg);

    void getClientLinkTrendDataSuccess(ClientTrendBean clientTrendBean);

    void getClientLinkTrendDataFailure(int errorCode, String msg);

    void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopInfoPagerBean);

    void getShopSomeInfoByShopIdFailure(int errorCode, String msg);

    /**
     * This pair is declared failure-first. The success side reduces the SN list to a boolean, so
     * the implementer learns only whether a list exists.
     */
    void getDeviceSnListOfShopByShopIdFailure(int errorCode, String msg);

    void getDeviceSnListOfShopByShopIdSuccess(boolean isExitSnList);

    void getGatewayDeviceInfoSuccess(TopoDeviceBean topoDeviceBean);

    void getGatewayDeviceInfoFailure(int errorCode, String msg);

    void getInterfaceSpeedTrendDataSuccess(DeviceSpeedTrendBean deviceSpeedTrendBean);

    void getInterfaceSpeedTrendDataFailure(int errorCode, String msg);

    void getOasisShopHealthSuccess(ShopHealthBeanData shopHealthBeanData);

    void getOasisShopHealthFailure(int errorCode, String msg);
}
