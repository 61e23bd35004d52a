/*
 * Callbacks for the CG interface management screen: one pair for loading the port list and one for
 * syncing the device configuration. Each success or failure pair reports one request's outcome.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

/**
 * 接口管理-CG设备
 */
public interface ICGPortManageFragmentView extends IBaseView {
    void getCGPortListSuccess(List<InterfaceManageBean> interfaceManageBeanList);

    void getCGPortListFailure(int code, String desp);

    void syncCGDeviceConfigSuccess();

    void syncCGDeviceConfigFailure(int code, String desp);
}
