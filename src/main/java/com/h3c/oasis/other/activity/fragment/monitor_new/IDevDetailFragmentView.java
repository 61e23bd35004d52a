/*
 * Declares the callbacks shared by every device detail view: speed and monitor trends, management
 * IP, interface list, and the outcomes of sync, backup, restart and cloud-link reset requests.
 * Each of these that can fail has a Success and a Failure method, and every Failure takes an error
 * code and a message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.other.activity.fragment.IBaseDeviceMonitorView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.List;

public interface IDevDetailFragmentView extends IBaseDeviceMonitorView {
    void getSpeedTrendSuccess(TrendSpeedBean speedBeans);

    void getSpeedTrendFailure(int errorCode, String msg);

    void getTrendDataSuccess(MinModeMonitorTrendBean trend);

    void getTrendDataFailure(int errorCode, String msg);

    /**
     * Reports the IP through a single Response method with no Failure counterpart.
     */
    void getDevManageIpResponse(String ip);

    void reqSyncDevConfigSuccess();

    void reqSyncDevConfigFailure(int errorCode, String msg);

    void reqBackupDevConfigSuccess();

    void reqBackupDevConfigFailure(int errorCode, String msg);

    void reqRestartDevSuccess();

    void reqRestartDevFailure(int errorCode, String msg);

    void reqResetDevCloudLinkSuccess();

    void reqResetDevCloudLinkFailure(int errorCode, String msg);

    void getDevIfListSuccess(List<DevMntIfBean> ifBeans);

    void getDevIfListFailure(int errorCode, String msg);

}
