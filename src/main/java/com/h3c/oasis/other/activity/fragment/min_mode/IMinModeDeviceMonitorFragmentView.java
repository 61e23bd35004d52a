/*
 * Declares the result callbacks for a device monitor view. They cover device info and run state,
 * interfaces and ports, CPU, memory, speed and combined trends, and configuration backup. They
 * also cover device actions such as restart, PoE port restart and connection reset, plus
 * capability checks. Most results come as a success and failure pair, and every declared failure
 * takes an int status and message. Since the interface has no default methods, every implementer
 * must define all of these, and adding a callback here touches each implementing class.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.HashMap;
import java.util.List;

public interface IMinModeDeviceMonitorFragmentView extends IBaseView {

    /**
     * The supported-version and checkOtherIsSupport results both deliver an IntStrBean, so only
     * the callback name tells which request answered.
     */
    void getSupportVersionSuccess(IntStrBean responseData);

    void getSupportVersionFailure(int status, String message);

    void deviceBackupConfigSuccess();

    void deviceBackupConfigFailure(int status, String message);

    void getInterfaceListSuccess(DeviceInterfaceBean responseData);

    void getInterfaceListFailure(int status, String message);

    /**
     * No failure callback is declared for the AP client count; only success is reported through
     * this interface.
     */
    void getApClientCountOfDeviceSuccess(ApCountOfDeviceBean responseData);

    /**
     * The port list arrives as List<Object> and the AC panel as a plain Object, so implementers
     * must check or cast the values before use.
     */
    void getSwitchPortListSuccess(List<Object> responseData);

    void getSwitchPortListFailure(int status, String message);

    void getAcPortPanelSuccess(Object responseData);

    void getAcPortPanelFailure(int status, String message);

    void getCloudApSoftTypeSuccess(IntStrBean responseData);

    void getCloudApSoftTypeFailure(int status, String message);

    void modifyDeviceSuccess(ModifyDeviceRequest responseData);

    void modifyDeviceFailure(int status, String message);

    void deleteDeviceSuccess(DeviceBean responseData);

    void deleteDeviceFailure(int status, String message);

    /**
     * Delivers a map from String keys to String lists, with no key set fixed by this interface.
     */
    void getCloudAgentAcessSuccess(HashMap<String, List<String>> responseData);

    void getCloudAgentAcessFailure(int status, String message);

    void restartDeviceSuccess();

    void restartDeviceFailure(int status, String message);

    void restartPoePortsSuccess();

    void restartPoePortsFailure(int status, String message);

    void resetConnectionSuccess();

    void resetConnectionFailure(int status, String message);

    /**
     * Like getDeviceLastBackupSuccess further down, this callback has no failure partner declared
     * here.
     */
    void getDeviceManageIpSuccess(DeviceBaseInfoBean responseData);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean responseData);

    void getDeviceRunInfoFailure(int status, String message);

    void getDeviceLatestInfoSuccess(DeviceBean responseData);

    void getDeviceLatestInfoFailure(int status, String message);

    void checkOtherIsSupportSuccess(IntStrBean responseData);

    void checkOtherIsSupportFailure(int status, String message);

    void getNetPlanConfigSuccess(List<RadioBean> responseData);

    void getNetPlanConfigFailure(int status, String message);

    void getShopSummaryTopoSuccess(TopoBean responseData);

    void getShopSummaryTopoFailure(int status, String message);

    /**
     * Supported radio models stay wrapped in BaseJsonResponse, so the implementer reads the
     * List<String> out of the wrapper itself.
     */
    void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> responseData);

    void getSupportRadioModelsFailure(int status, String message);

    void getTrendDataSuccess(MinModeMonitorTrendBean responseData);

    void getTrendDataFailure(int status, String message);

    void getCpuTrendSuccess(TrendCountBean responseData);

    void getCpuTrendFailure(int status, String message);

    void getMemTrendSuccess(TrendCountBean responseData);

    void getMemTrendFailure(int status, String message);

    void getDeviceLastBackupSuccess(ConfigBackupInfo responseData);

    void getSpeedTrendSuccess(TrendSpeedBean responseData);

    void getSpeedTrendFailure(int status, String message);

    /**
     * On success, checkavailable passes the whole BaseResponse through instead of a specific bean.
     */
    void checkavailableSuccess(BaseResponse responseData);

    void checkavailableFailure(int status, String message);
}
