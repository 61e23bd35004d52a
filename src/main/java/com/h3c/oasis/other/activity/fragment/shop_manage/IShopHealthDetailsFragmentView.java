/*
 * Callbacks for a shop health details screen, extending IBaseView, in success-and-failure pairs
 * whose failures take an int code and a message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

public interface IShopHealthDetailsFragmentView extends IBaseView {
    void getShopHealthScoreSuccess(int shopHealthScore);

    void getShopHealthScoreFailure(int errorCode, String msg);

    /**
     * Counts and rates here arrive as Strings rather than numbers, while the online rate comes as
     * a List of Integer.
     */
    void getAlarmCountSuccess(String alarmCount);

    void getAlarmCountFailure(int errorCode, String msg);

    void getDeviceRunTimeSuccess(List<DeviceBean> deviceBeanList);

    void getDeviceRunTimeFailure(int errorCode, String msg);

    void getDeviceNeedUpgradeSuccess(String needUpgradeCount);

    void getDeviceNeedUpgradeFailure(int errorCode, String msg);

    void getDeviceSystemUseRateSuccess(String systemUseRate);

    void getDeviceSystemUseRateFailure(int errorCode, String msg);

    void getDeviceOnlineRateSuccess(List<Integer> onlineRateList);

    void getDeviceOnlineRateFailure(int errorCode, String msg);

}
