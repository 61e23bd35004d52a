/*
 * Callback contract through which a presenter hands device-monitor results back to the screen: run
 * info, management IP, CPU, memory and speed trends, port lists, supported radio models, support
 * checks and AP client counts. It also reports the outcome of resetting connections and restarting
 * the device. Most requests come as a pair: a success method carrying the parsed result and a
 * failure method carrying an error code and description. Implementers must also satisfy
 * IBaseDeviceMonitorView.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

public interface IXBFWMonitorFragmentView extends IBaseDeviceMonitorView {
    void getDeviceManageIpSuccess(String deviceIp);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean result);

    void getDeviceRunInfoFailure(int errorCode, String errorDesc);

    void getSpeedTrendSuccess(TrendSpeedBean result);

    void getCpuTrendSuccess(TrendCountBean result);

    void getCpuTrendFailure(int errorCode, String errorDesc);

    void getMemTrendSuccess(TrendCountBean result);

    void getMemTrendFailure(int errorCode, String errorDesc);

    void getSpeedTrendFailure(int errorCode, String errorDesc);

    void resetConnectionSuccess();

    void resetConnectionFailure(int errorCode, String errorDesc);

    void restartDeviceSuccess();

    void restartDeviceFailure(int errorCode, String errorDesc);

    /**
     * The model names arrive still wrapped in the BaseJsonResponse envelope rather than unpacked.
     */
    void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> result);

    void getSupportRadioModelsFailure(int errorCode, String errorDesc);

    void checkOtherIsSupportSuccess(IntStrBean result);

    void checkOtherIsSupportFailure(int errorCode, String errorDesc);

    void getTrendDataSuccess(MinModeMonitorTrendBean trend);

    void getTrendDataFailure(int errorCode, String errorDesc);

    void getPortListSuccess(DeviceInterfaceBean info);

    void getPortListFailure(int errorCode, String errorDesc);

    /**
     * The result is typed only as Object, so an implementation must know its runtime type before
     * casting it.
     */
    void getXBFWPortPanelSuccess(Object result);

    void getXBFWPortPanelFailure(int errorCode, String errorDesc);


    void getApClientCountOfDeviceSuccess(ApCountOfDeviceBean result);
}
