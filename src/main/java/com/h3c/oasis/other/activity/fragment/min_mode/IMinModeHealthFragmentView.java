/*
 * Declares result callbacks for a shop health view with plainer payloads than
 * IMinModeHealthFragment2View. Online rate is a List<Integer>, upgrade need and system use rate
 * are Strings, and a shop check reports a boolean. Failures take an int status and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;

import java.util.List;

public interface IMinModeHealthFragmentView extends IBaseView {
    void getShopHealthScoreSuccess(ShopHealthBean responseData);

    void getShopHealthScoreFailure(int status, String message);

    /**
     * Client detail success has no Success suffix and carries an int type. Its failure,
     * getClientDetailFailure, takes a type too, so both outcomes carry the same kind of value.
     */
    void getClientDetail(List<TendClientBean> clientList, int type);

    /**
     * Online rate arrives as a bare List<Integer> rather than a bean.
     */
    void getDeviceOnlineRateSuccess(List<Integer> responseData);

    void getDeviceOnlineRateFailure(int status, String message);

    void getAlarmCountSuccess(String responseData);

    void getAlarmCountFailure(int status, String message);

    void getDeviceListOfShopSuccess(List<DeviceBean> responseData);

    void getDeviceListOfShopFailure(int status, String message);

    void getDeviceSystemUseRateSuccess(String responseData);

    void getDeviceSystemUseRateFailure(int status, String message);

    void getClientLinkTrendDataSuccess(TrendCountBean responseData);

    void getClientLinkTrendDataFailure(int status, String message);

    void getClientHealthTrendDataSuccess(TrendClientHealthBean responseData);

    void getClientHealthTrendDataFailure(int status, String message);

    void getDeviceNeedUpgradeSuccess(String responseData);

    void getDeviceNeedUpgradeFailure(int status, String message);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean responseData);

    void getDeviceRunInfoFailure(int status, String message);

    void getClientDetailFailure(int status, String message, int type);

    void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean responseData);

    void getShopSomeInfoByShopIdFailure(int status, String message);

    void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean);

    void getShopInfoByIdFailure(int status, String message);

    /**
     * Run time results come back as a DeviceBean list, the same type as the shop device list.
     */
    void getDeviceRunTimeSuccess(List<DeviceBean> deviceBeans);

    void getDeviceRunTimeFailure(int status, String message);

    /**
     * Reports only a boolean for whether the shop contains a device.
     */
    void checkShopContainsDeviceSuccess(boolean containsDevice);

    void checkShopContainsDeviceFailure(int status, String message);
}
