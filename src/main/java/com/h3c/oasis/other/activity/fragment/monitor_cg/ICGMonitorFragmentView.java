/*
 * Result callbacks for the CG device monitor screen, one per request the presenter makes. Most
 * come in success/failure pairs, and each failure gets a code and a description text. The client
 * count and management IP have only a success callback, so a failure there does not reach the view
 * through this interface.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

/**
 * 设备监控-CG
 */
public interface ICGMonitorFragmentView extends IBaseDeviceMonitorView {
    void getSpeedTrendSuccess(TrendSpeedBean bean);

    void getSpeedTrendFailure(int code, String desp);

    void getTrendDataSuccess(MinModeMonitorTrendBean bean);

    void getTrendDataFailure(int code, String desp);

    void getMemTrendSuccess(TrendCountBean bean);

    void getMemTrendFailure(int code, String desp);

    void getClientCountSuccess(int count);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean bean);

    void getDeviceRunInfoFailure(int code, String desp);

    void getCpuTrendSuccess(TrendCountBean bean);

    void getCpuTrendFailure(int code, String desp);

    /**
     * The port panel result arrives untyped as Object, so the implementer must know its actual
     * type before using it.
     */
    void getCGPortPanelSuccess(Object object);

    void getCGPortPanelFailure(int code, String desp);

    void getDeviceManageIpSuccess(String manageIp);

    void resetConnectionSuccess();

    void resetConnectionFailure(int code, String desp);

    void restartDeviceSuccess();

    void restartDeviceFailure(int code, String desp);

    void getDeviceSoftTypeSuccess(IntStrBean intStrBean);

    void getDeviceSoftTypeFailure(int code, String desp);

    void getDeviceIfListSuccess(DeviceInterfaceBean interfaceBeans);

    void getDeviceIfListFailure(int code, String desp);
}
