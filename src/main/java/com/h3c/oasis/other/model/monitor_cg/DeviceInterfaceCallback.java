/*
 * Passes the interface-list response text for CGMonitorFragmentModel.getDeviceIfList straight to
 * the owning model's JSON parser and reports the resulting DeviceInterfaceBean.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;

public final class DeviceInterfaceCallback extends BaseListModel.StringCallback<DeviceInterfaceBean>{

    private final CGMonitorFragmentModel owner;
    public DeviceInterfaceCallback(CGMonitorFragmentModel owner, OasisCallback<DeviceInterfaceBean> callback) {
        // owner.super supplies the enclosing BaseListModel instance that the inner StringCallback
        // superclass needs.
        owner.super(callback);
        this.owner = owner;
    }

    @Override
    public void onResponseSuccess(String response) {
        // The accessor returns Object, so the cast restores the bean type.
        DeviceInterfaceBean bean = (DeviceInterfaceBean) CGMonitorFragmentModel.parseInterfaceBean(owner, response);
        callback.onSuccess(bean);
    }
}
