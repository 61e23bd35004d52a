/*
 * Result callbacks for the device monitor screen, one pair per remote operation. Each success
 * method carries that operation's result, or nothing for actions such as restart, reset and
 * backup. Each failure method carries an int code and a message. Several operations deliver the
 * same payload type through separate pairs, so which method fires, not the data, tells the view
 * which request finished.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;

import java.util.List;

public interface IDeviceMonitorFragmentView extends IBaseView {

    /**
     * Uses the same bean as the refresh pair below; which pair is called is the only sign of
     * whether the result answers a first load or a refresh.
     */
    void getDeviceLatestInfoSuccess(DeviceInfoBean deviceInfoBean);

    void getDeviceLatestInfoFailure(int code, String msg);

    void refreshDeviceLatestInfoSuccess(DeviceInfoBean deviceInfoBean);

    void refreshDeviceLatestInfoFailure(int code, String msg);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean deviceRunInfoBean);

    void getDeviceRunInfoFailure(int code, String msg);

    void getClientCountOfDeviceSuccess(ClientCountOfDeviceBean bean);

    void getClientCountOfDeviceFailure(int code, String msg);

    void getApCountOfDeviceSuccess(ApCountOfDeviceBean bean);

    void getApCountOfDeviceFailure(int code, String msg);

    void getDeviceBaseInfoSuccess(DeviceBaseInfoBean deviceBaseInfoBean);

    void getDeviceBaseInfoFailure(int code, String msg);

    void restartDeviceSuccess();

    void restartDeviceFailure(int code, String msg);

    void resetConnectionSuccess();

    void resetConnectionFailure(int code, String msg);

    void getCpuTrendDataSuccess(List<CpuTreadBean.Data> mCpuTreadList);

    void getCpuTrendDataFailure(int code, String msg);

    /**
     * Carries the same CPU trend list type as the getCpuTrendData pair; the two pairs differ only
     * in which request they answer.
     */
    void startGetCpuTrendDataSuccess(List<CpuTreadBean.Data> mCpuTreadList);

    void startGetCpuTrendDataFailure(int code, String msg);

    void getMemoryTrendDataSuccess(List<MemoryTrendBean.Data> mMemoryTrendDataList);

    void getMemoryTrendDataFailure(int code, String msg);

    void getRateTrendDataSuccess(RateTrendBean rateTrendBean);

    void getRateTrendDataFailure(int code, String msg);

    void getAllInterfacesSuccess(DeviceInterfaceBean deviceInterfaceBean);

    void getAllInterfacesFailure(int code, String msg);

    /**
     * Success hands back a ModifyDeviceRequest rather than a response object, so the view receives
     * the values that were submitted.
     */
    void modifyDeviceNameSuccess(ModifyDeviceRequest deviceRequest);

    void modifyDeviceNameFailure(int code, String msg);

    /**
     * Success delivers only a long config id, not a backup record.
     */
    void getXxbPreConfigBackupInfoSuccess(long xxbConfigId);

    void getXxbPreConfigBackupInfoFailure(int code, String msg);

    void getDeviceLastBackupSuccess(ConfigBackupInfo info);

    void getDeviceLastBackupFailure(int code, String msg);

    void deviceBackupConfigSuccess();

    void deviceBackupConfigFailure(int code, String msg);

    void getAllDeviceListSuccess(List<ShopToDevice> deviceList);

    void getAllDeviceListFailure(int code, String msg);

    void xxbConfigBackupSuccess();

    void xxbConfigBackupFailure(int code, String msg);

    void xxbConfigRestoreSuccess();

    void xxbConfigRestoreFailure(int code, String msg);

    void getSupportVersionSuccess(int supportVersion);

    void getSupportVersionFailure(int code, String msg);

    void getDeviceBandwidthSuccess(int bandWidth);

    void getDeviceBandwidthFailure(int code, String msg);

    /**
     * Unlike the bandwidth getter above, which yields an int, success here passes the bandwidth as
     * a String.
     */
    void setDeviceBandwidthSuccess(String bandWidth);

    void setDeviceBandwidthFailure(int code, String msg);

    /**
     * A second run-info pair with the same bean type as getDeviceRunInfo; only the suffix
     * separates the two requests.
     */
    void getDeviceRunInfoSuccess2(DeviceRunInfoBean deviceRunInfo2);

    void getDeviceRunInfoFailure2(int code, String msg);

    void getCloudApSoftTypeSuccess(IntStrBean intStrBean);

    void getCloudApSoftTypeFailure(int code, String msg);

}
