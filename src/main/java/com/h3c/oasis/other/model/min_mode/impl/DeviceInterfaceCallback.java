/*
 * Turns a successful plain-text device-interface response into a DeviceInterfaceBean and reports
 * it through the OasisCallback. The raw text goes to the static parser on
 * MinModeDeviceMonitorFragmentModel, which takes the enclosing model as an explicit argument.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;

public final class DeviceInterfaceCallback extends BaseListModel.StringCallback<DeviceInterfaceBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public DeviceInterfaceCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback) {
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(String text) {
        callback.onSuccess((DeviceInterfaceBean) MinModeDeviceMonitorFragmentModel.parseDeviceInterfaceBean(this.outerModel, text));
    }
}
