/*
 * Reads the last configuration backup from a reply's result object and delivers it as
 * ConfigBackupInfo through the model's JSON helper.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.ConfigBackupInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBackupCallback extends BaseListModel.StringCallback<ConfigBackupInfo> {

    private final DeviceMonitorModel model;

    public ConfigBackupCallback(DeviceMonitorModel model, OasisCallback<ConfigBackupInfo> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(String response) throws JSONException {
        // new JSONObject throws JSONException when the reply text is not JSON.
        JSONObject json = new JSONObject(response);
        JSONObject result = JsonUtil.getJSONObjectFromJSON(json, "result");
        ConfigBackupInfo info = null;
        // When the helper yields no result object, the caller gets onSuccess(null), so a missing
        // backup arrives as a success carrying null rather than as a failure.
        if (result != null) {
            info = (ConfigBackupInfo) DeviceMonitorModel.parseJson(model, result, ConfigBackupInfo.class);
        }
        callback.onSuccess(info);
    }

}
