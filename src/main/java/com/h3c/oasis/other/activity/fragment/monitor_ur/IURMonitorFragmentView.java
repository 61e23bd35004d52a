/*
 * Declares the callbacks a monitoring screen implements to receive results for another device
 * family: connection reset, restart, port list, CPU, memory and speed trends, combined trend data,
 * port panel, management IP, client count, run status, supported radio models, a connection
 * availability check, whether VLAN and PoE can be managed through another device, cloud agent
 * prefixes and suffixes, and configuration sync. Each request reports either through a success
 * method with its result or through a failure method with an integer code and a message.
 * Management IP and client count have only a success method, so their failures never reach this
 * interface. Nothing here orders the calls, so results may arrive in any sequence and each must be
 * handled on its own.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.HashMap;
import java.util.List;

/**
 * getURPortPanelSuccess receives a plain Object, so its implementation must check the runtime type
 * before reading it. getCloudAgentAcessSuccess receives a map from string keys to lists of strings
 * holding the prefixes and suffixes, and the map's type places no limit on the number of keys.
 */
public interface IURMonitorFragmentView extends IBaseDeviceMonitorView {

    /**
     * 重置连接
     */
    void resetConnectionSuccess();

    /**
     * 重置连接失败
     *
     * @param code
     * @param msg
     */
    void resetConnectionFailure(int code, String msg);

    /**
     * 重启设备
     */
    void restartDeviceSuccess();

    /**
     * 重启设备
     *
     * @param code
     * @param msg
     */
    void restartDeviceFailure(int code, String msg);

    /**
     * 获取设备端口列表
     *
     * @param result
     */
    void getPortListSuccess(DeviceInterfaceBean result);

    /**
     * 获取设备端口列表失败
     */
    void getPortListFailure(int code, String msg);


    /**
     * 获取CPU利用率趋势数据成功
     *
     * @param result
     */
    void getCpuTrendSuccess(TrendCountBean result);

    /**
     * 获取CPU利用率趋势数据失败
     *
     * @param errCode
     * @param errMsg
     */
    void getCpuTrendFailure(int errCode, String errMsg);

    /**
     * 获取内存利用率趋势数据成功
     *
     * @param result
     */
    void getMemTrendSuccess(TrendCountBean result);

    /**
     * 获取内存利用率趋势数据失败
     *
     * @param errCode
     * @param errMsg
     */
    void getMemTrendFailure(int errCode, String errMsg);

    /**
     * 获取速率趋势数据成功
     *
     * @param result
     */
    void getSpeedTrendSuccess(TrendSpeedBean result);

    /**
     * 获取速率趋势数据失败
     *
     * @param errCode
     * @param errMsg
     */
    void getSpeedTrendFailure(int errCode, String errMsg);

    /**
     * 获取趋势相关数据成功
     *
     * @param result 趋势数据
     */
    void getTrendDataSuccess(MinModeMonitorTrendBean result);

    /**
     * 获取趋势相关数据失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void getTrendDataFailure(int errCode, String errMsg);

    /**
     * 获取面板信息成功
     *
     * @param result 面板信息
     */
    void getURPortPanelSuccess(Object result);

    /**
     * 获取面板信息失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void getURPortPanelFailure(int errCode, String errMsg);

    /**
     * 获取设备管理IP成功
     *
     * @param result
     */
    void getDeviceManageIpSuccess(String result);

    /**
     * 获取客户端数量成功
     *
     * @param result 数量
     */
    void getApClientCountSuccess(ApCountOfDeviceBean result);

    /**
     * 获取设备运行状态失败
     *
     * @param errCode
     * @param errMsg
     */
    void getDeviceRunInfoFailure(int errCode, String errMsg);

    /**
     * 获取设备运行状态成功
     *
     * @param result
     */
    void getDeviceRunInfoSuccess(DeviceRunInfoBean result);


    /**
     * The whole BaseJsonResponse wrapper is passed rather than the bare list, so the implementer
     * reads the list of strings out of it and decides for itself how to treat an empty or missing
     * payload.
     */
    void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> result);

    /**
     * Failure counterpart of the radio model request, carrying the error code and message in place
     * of a result.
     */
    void getSupportRadioModelsFailure(int code, String msg);

    /**
     * 检查设备连接状态
     *
     * @param result
     */
    void checkavailableSuccess(BaseResponse result);

    /**
     * 检查设备连接状态
     *
     * @param errCode
     * @param errMsg
     */
    void checkavailableFailure(int errCode, String errMsg);


    /**
     * 检测vlan、Poe由其他设备管理是否可用成功的回调
     *
     * @param result
     */
    void checkOtherIsSupportSuccess(IntStrBean result);

    /**
     * 检测vlan、Poe由其他设备管理是否可用失败的回调
     *
     * @param errCode
     * @param errMsg
     */
    void checkOtherIsSupportFailure(int errCode, String errMsg);

    /**
     * 云代管获取前缀和后缀
     */
    void getCloudAgentAcessSuccess(HashMap<String, List<String>> hashMap);


    /**
     * 云代管获取前缀和后缀
     */
    void getCloudAgentAcessFailure(int errCode, String errMsg);


    /**
     * 同步设备成功
     */
    void syncDeviceConfigSuccess();

    /**
     * 同步设备失败
     *
     * @param errCode
     * @param errMsg
     */
    void syncDeviceConfigFailure(int errCode, String errMsg);
}
