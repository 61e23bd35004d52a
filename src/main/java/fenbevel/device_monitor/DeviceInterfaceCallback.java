/*
 * Maps the whole interface reply text onto DeviceInterfaceBean through the model's string JSON
 * helper and delivers it. No status field is checked here, and a JsonSyntaxException from
 * malformed text propagates out of onResponseSuccess.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;

public final class DeviceInterfaceCallback extends BaseListModel.StringCallback<DeviceInterfaceBean> {

    private final DeviceMonitorModel model;

    public DeviceInterfaceCallback(DeviceMonitorModel model, OasisCallback<DeviceInterfaceBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(String response) {
        DeviceInterfaceBean interfaceBean = (DeviceInterfaceBean) DeviceMonitorModel.parseJson(model, response,
                DeviceInterfaceBean.class);
        callback.onSuccess(interfaceBean);
    }
}
