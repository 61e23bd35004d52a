/*
 * View callbacks for the switch monitoring screen, extending the shared device-monitor view. Each
 * device request reports through a paired Success and Failure method: run info, connection reset,
 * restart, PoE port restart, port list, speed trend and interface list. The failure side always
 * carries an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

public interface ISSWMonitorFragmentView extends IBaseDeviceMonitorView {

    /**
     * Unlike every other request here, this one has no matching failure callback.
     */
    void getDeviceManageIpSuccess(String ip);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean bean);

    void getDeviceRunInfoFailure(int errorCode, String message);

    void getPoeOverAllSuccess(int[] statusArray);

    void resetConnectionSuccess();

    void resetConnectionFailure(int errorCode, String message);

    void restartDeviceSuccess();

    void restartDeviceFailure(int errorCode, String message);

    void restartPoePortsSuccess();

    void restartPoePortsFailure(int errorCode, String message);

    void getSwitchPortListSuccess(List<Object> list);

    void getSwitchPortListFailure(int errorCode, String message);

    void getSpeedTrendSuccess(TrendSpeedBean bean);

    void getSpeedTrendFailure(int errorCode, String message);

    void getDeviceIfListSuccess(DeviceInterfaceBean bean);

    void getDeviceIfListFailure(int errorCode, String message);
}
