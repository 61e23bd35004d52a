/*
 * Declares the callbacks through which a device monitoring screen receives the outcome of each of
 * its requests: run status, management IP, interface lists, CPU, memory and speed trends, combined
 * trend data, restarts of the device and of PoE ports, configuration backup, connection reset and
 * minimum supported version. Nearly every request has a success method carrying the parsed result
 * and a failure method carrying an integer error code and a message, so an implementer must handle
 * both halves of each pair. The management IP and last backup lookups have only a success method
 * here, so a failure of either request never reaches this interface. The interface sets no order
 * between calls, so results for status, trends and lists may arrive in any sequence and each must
 * be handled on its own. It extends IBaseDeviceMonitorView and inherits that interface's members
 * as well.
 */
package com.h3c.oasis.other.activity.fragment.monitor_sw;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

/**
 * getSwitchPortListSuccess delivers a List<Object>, so an implementation must check the runtime
 * type of each entry before using it, unlike getDeviceIfListSuccess, which receives a typed
 * DeviceInterfaceBean. The restart, backup, PoE restart and reset successes carry no payload and
 * only signal that the action completed.
 */
public interface ISWMonitorFragmentView extends IBaseDeviceMonitorView {

    /**
     * 获取设备运行状态成功
     *
     * @param result
     */
    void getDeviceRunInfoSuccess(DeviceRunInfoBean result);

    /**
     * 获取设备运行状态失败
     *
     * @param errCode
     * @param errMsg
     */
    void getDeviceRunInfoFailure(int errCode, String errMsg);

    /**
     * 获取设备管理IP成功
     *
     * @param result
     */
    void getDeviceManageIpSuccess(String result);

    /**
     * 获取设备接口列表成功
     *
     * @param result
     */
    void getDeviceIfListSuccess(DeviceInterfaceBean result);

    /**
     * 获取设备接口列表失败
     *
     * @param errCode
     * @param errMsg
     */
    void getDeviceIfListFailure(int errCode, String errMsg);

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
     * 获取设备所有接口列表成功
     *
     * @param result 接口列表
     */
    void getSwitchPortListSuccess(List<Object> result);

    /**
     * 获取设备所有接口列表失败
     *
     * @param errCode
     * @param errMsg
     */
    void getSwitchPortListFailure(int errCode, String errMsg);

    /**
     * 重启一体式设备成功
     */
    void restartDeviceSuccess();

    /**
     * 重启一体式设备失败
     *
     * @param errCode
     * @param errMsg
     */
    void restartDeviceFailure(int errCode, String errMsg);

    /**
     * 获取设备的最后备份信息成功
     *
     * @param result 备份信息
     */
    void getDeviceLastBackupSuccess(ConfigBackupInfo result);

    /**
     * 备份设备配置成功
     */
    void deviceBackupConfigSuccess();

    /**
     * 备份设备配置失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void deviceBackupConfigFailure(int errCode, String errMsg);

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
     * 重启PoE端口成功
     */
    void restartPoePortsSuccess();

    /**
     * 重启PoE端口失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void restartPoePortsFailure(int errCode, String errMsg);

    /**
     * 重置连接成功
     */
    void resetConnectionSuccess();

    /**
     * 重置连接失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void resetConnectionFailure(int errCode, String errMsg);

    /**
     * 获取最低版本成功
     *
     * @param result
     */
    void getSupportVersionSuccess(IntStrBean result);

    /**
     * 获取最低版本失败
     *
     * @param errCode
     * @param errMsg
     */
    void getSupportVersionFailure(int errCode, String errMsg);
}
