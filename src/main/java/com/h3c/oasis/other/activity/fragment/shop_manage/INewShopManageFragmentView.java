/*
 * Callback contract for a shop dashboard screen, extending IBaseView. Nearly every query comes as
 * a pair: a success method that receives the parsed bean or list, and a failure method that
 * receives an int error code and a message. Several queries appear twice, once as a one-off call
 * and once as a timed or opening-specific variant with its own callbacks, so replies from the two
 * paths reach separate handlers.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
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

public interface INewShopManageFragmentView extends IBaseView {
    /**
     * Unlike the other queries, this one has no matching failure callback, and its result arrives
     * as an int rather than a boolean.
     */
    void checkTenantTrusteeshipStatusSuccess(int onlyOneTenant);

    void checkShopSupportWlanSuccess(int isSupportWlan);

    void checkShopSupportWlanFailure(int errorCode, String msg);

    void getDeviceListOfShopSuccess(List<DeviceBean> deviceBeanList);

    void getDeviceListOfShopFailure(int errorCode, String msg);

    void getShopHealthScoreSuccess(ShopHealthBean shopHealthBean);

    void getShopHealthScoreFailure(int errorCode, String msg);

    /**
     * Carries the same ShopHealthBean payload as getShopHealthScoreSuccess, but through a separate
     * method, so timed replies are handled apart from the one-off request.
     */
    void timeRequestShopHealthScoreSuccess(ShopHealthBean shopHealthBean);

    void timeRequestShopHealthScoreFailure(int errorCode, String msg);

    void checkShopContainsDeviceSuccess(boolean isContainsDevice);

    void checkShopContainsDeviceFailure(int errorCode, String msg);

    void getOneProblemDistributeSuccess(WeakSignalBean shopHealthBeanList);

    void getOneProblemDistributeFailure(int errorCode, String msg);

    void timeGetOneProblemDistributeSuccess(WeakSignalBean weakSignalBeanList);

    void timeGetOneProblemDistributeFailure(int errorCode, String msg);

    /**
     * The connectType argument is repeated in the failure callback, which tells the implementer
     * which connection type's request each reply belongs to.
     */
    void getClientDetail(List<TendClientBean> clientBeanList, int connectType);

    void getClientDetailFailure(int errorCode, String msg, int connectType);

    void getAlarmMessageSuccess(MessageAlarmBean messageAlarmBean);

    void getAlarmMessageFailure(int errorCode, String msg);

    void getShopSummaryTopoSuccess(DeviceSummaryTopoBean deviceSummaryTopoBean);

    void getShopSummaryTopoFailure(int errorCode, String msg);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean deviceRunInfoBean);

    void getDeviceRunInfoFailure(int errorCode, String msg);

    void getClientLinkTrendDataSuccess(ClientTrendBean clientTrendBean);

    void getClientLinkTrendDataFailure(int errorCode, String msg);

    void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopInfoPagerBean);

    void getShopSomeInfoByShopIdFailure(int errorCode, String msg);

    /**
     * Mirrors checkShopContainsDeviceSuccess and its failure pair, but as distinct methods, which
     * keeps the opening-flow check separate from the ordinary one.
     */
    void onOpeningCheckShopContainsDeviceSuccess(boolean isContainsDevice);

    void onOpeningCheckShopContainsDeviceFailure(int errorCode, String msg);

    void getGatewayDeviceInfoSuccess(TopoDeviceBean topoDeviceBean);

    void getGatewayDeviceInfoFailure(int errorCode, String msg);

    void getInterfaceSpeedTrendDataSuccess(DeviceSpeedTrendBean deviceSpeedTrendBean);

    void getInterfaceSpeedTrendDataFailure(int errorCode, String msg);
}
