/*
 * Binds the whole body of the all-interfaces reply to a DeviceInterfaceBean through the model's
 * accessor and passes it on. It is tied to one model instance as an inner StringCallback.
 */
package com.h3c.oasis.other.model.monitor_xbfw;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;

/**
 * 获取所有 接口数组
 */
final public class DeviceInterfaceCallback extends BaseListModel.StringCallback<DeviceInterfaceBean> {

    private final XBFWMonitorFragmentModel outerModel;

    public DeviceInterfaceCallback(XBFWMonitorFragmentModel outerModel, OasisCallback<DeviceInterfaceBean> callback) {
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public void onResponseSuccess(String responseStr) {
        // A JsonSyntaxException from a malformed body leaves onResponseSuccess, so the success
        // callback is skipped.
        DeviceInterfaceBean bean = (DeviceInterfaceBean) XBFWMonitorFragmentModel.parseDeviceInterface(outerModel,
                responseStr);
        callback.onSuccess(bean);
    }
}
