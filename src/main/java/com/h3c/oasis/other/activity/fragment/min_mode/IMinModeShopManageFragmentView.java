/*
 * Declares the results a shop dashboard view receives: shop details, region and optimize progress,
 * topology summary, device and client counts, alarms, health score, trend charts, an enable
 * switch, device lists and network settings. Most calls pair a success method carrying a typed
 * bean or list with a failure method carrying an int code and message. Several results declare
 * only a success method, so their implementers receive no failure notice through this interface.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

import org.json.JSONObject;

public interface IMinModeShopManageFragmentView extends IBaseView {

    void getShopInfoByIdSuccess(ShopBean shopBean);

    void getShopInfoByIdFailure(int code, String msg);

    void getDefaultRegionBeanSuccess(RegionBean bean);

    void getDefaultRegionBeanFailure(int code, String msg);

    /**
     * The name suggests polling; each tick's progress arrives as a RegionBean, and errors come
     * through the separate failure method.
     */
    void timerGetOptimizeProgressSuccess(RegionBean bean);

    void timerGetOptimizeProgressFailure(int code, String msg);

    void getShopSummaryTopoSuccess(DeviceSummaryTopoBean shopSummaryTopo);

    void getShopSummaryTopoFailure(int code, String msg);

    /**
     * No failure method is declared for the client count.
     */
    void getShopClientCountSuccess(Integer clientCount);
    
    /**
     * Counts arrive as an unlabeled list of Integers, so their meaning depends on the position
     * agreed with the caller.
     */
    void getDeviceCountInfoSuccess(List<Integer> numbers);

    void getDeviceCountInfoFailure(int code, String msg);

    void requestNewDiscoverDeviceSuccess(Integer discoverDeviceNum);

    void requestNewDiscoverDeviceFailure(int code, String msg);

    /**
     * Rebuilding topology has two success-only steps: the request returns a string, and the status
     * is reported later as an int.
     */
    void requestRebuildTopoSuccess(String resultStr);

    void getRebuildTopoStatusSuccess(int rebuildTopoStatus);

    /**
     * The two device-count results declare no failure methods; the type-count result also carries
     * a long id, so counts can be matched to the id they concern.
     */
    void getDeviceCountOfShopSuccess(DeviceCountBean deviceCount);

    void getDeviceTypeCountOfShopSuccess(long id, DeviceTyepCountBean deviceCount);

    void getUnreadAlarmCountOfShopSuccess(int unreadAlarmCount);

    void getUnreadAlarmCountOfShopFailure(int code, String msg);

    void getShopHealthScoreSuccess(ShopHealthBean shopHealthBean);

    void getShopHealthScoreFailure(int code, String msg);

    void getWanSpeedTrendDataSuccess(TrendSpeedBean trendSpeedBean);

    void getWanSpeedTrendDataFailure(int code, String msg);

    void getClientLinkTrendDataSuccess(TrendCountBean trendCountBean);

    void getClientLinkTrendDataFailure(int code, String msg);

    void getClientHealthTrendDataSuccess(TrendClientHealthBean trendCountBean);

    void getClientHealthTrendDataFailure(int code, String msg);

    void getAlarmMessageSuccess(List<AlarmMessage> alarmMessages);

    void getAlarmMessageFailure(int code, String msg);

    void getEnableSwitchSuccess(BoolIntBean boolIntBean);

    void getEnableSwitchFailure(int code, String msg);

    /**
     * Unlike the other failures, the failed switch update also passes the enable value, so the
     * view knows which setting failed.
     */
    void setEnableSwitchSuccess(int enable);

    void setEnableSwitchFailure(int enable, int code, String msg);

    void getDeviceListOfShopSuccess(List<DeviceBean> deviceBeans);

    void getDeviceListOfShopFailure(int code, String msg);

    /**
     * Wireless and wired settings arrive as raw JSONObject rather than a bean, so the implementer
     * reads the fields itself.
     */
    void getWirelessNetworkSuccess(JSONObject response);

    void getWirelessNetworkFailure(int code, String msg);

    void getWiredNetworkSuccess(JSONObject response);

    void getWiredNetworkFailure(int code, String msg);

}
