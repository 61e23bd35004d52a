/*
 * Maps the whole base-info reply text onto DeviceBaseInfoBean through the model's string JSON
 * helper and delivers it unchanged. No status field is checked, and a JsonSyntaxException from
 * malformed text propagates out of onResponseSuccess.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;

public final class DeviceBaseInfoCallback extends BaseListModel.StringCallback<DeviceBaseInfoBean> {

    private final DeviceMonitorModel model;

    public DeviceBaseInfoCallback(DeviceMonitorModel model, OasisCallback<DeviceBaseInfoBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(String response) {
        DeviceBaseInfoBean aBean = (DeviceBaseInfoBean) DeviceMonitorModel.parseJson(model, response,
                DeviceBaseInfoBean.class);
        callback.onSuccess(aBean);
    }
}
