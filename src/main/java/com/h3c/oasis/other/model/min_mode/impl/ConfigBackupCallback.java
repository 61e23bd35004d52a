/*
 * Parses a plain-text response as JSON, takes its "result" object and maps it to a
 * ConfigBackupInfo with the enclosing model's parseObjectFromJson. The object is then reported
 * through the OasisCallback. Text that is not a valid JSON object makes the JSONObject constructor
 * throw a JSONException out of onResponseSuccess.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.ConfigBackupInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBackupCallback extends BaseListModel.StringCallback<ConfigBackupInfo> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public ConfigBackupCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback) {
        outerModel.super(callback);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(String text) throws JSONException {
        ConfigBackupInfo configBackupInfo;
        JSONObject resultJsonObject = JsonUtil.getJSONObjectFromJSON(new JSONObject(text), "result");
        if (resultJsonObject != null) {
            configBackupInfo = (ConfigBackupInfo) MinModeDeviceMonitorFragmentModel.parseObjectFromJson(this.outerModel, resultJsonObject, ConfigBackupInfo.class);
        } else {
            configBackupInfo = null;
        }
        // A missing "result" is still reported as success, with a null value, so callers must
        // handle null rather than wait for onFailure.
        callback.onSuccess(configBackupInfo);
    }
}
