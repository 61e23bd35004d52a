/*
 * Judges a device-restart reply by its retCode through JsonCallback, bound to the given model;
 * nothing is read from the reply.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

public final class RestartDeviceCallback extends BaseListModel.JsonCallback<Object> {

    public RestartDeviceCallback(int errorMsgId, OasisCallback<Object> callback, DeviceMonitorModel model) {
        model.super(callback, "retCode", errorMsgId);
    }
}
