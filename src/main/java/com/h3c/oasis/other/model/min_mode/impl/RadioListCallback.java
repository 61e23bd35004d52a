/*
 * Reads a coded JSON response down two levels to the inner "data" array and turns it into
 * RadioBean objects. The parsing is done by the enclosing model's static parseRadioBeans, and the
 * list goes to the OasisCallback. The tag is passed unchanged to the CodeJsonCallback base.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioListCallback extends BaseListModel.CodeJsonCallback<List<RadioBean>> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public RadioListCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag) {
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        JSONObject dataObj = JsonUtil.getJSONObjectFromJSON(object, "data");
        if (dataObj != null) {
            JSONArray dataArr = JsonUtil.getJSONArrayFromJSON(dataObj, "data");
            if (dataArr != null) {
                callback.onSuccess(MinModeDeviceMonitorFragmentModel.parseRadioBeans(this.outerModel, dataArr));
                return;
            }
        }
        // Reached when either the outer "data" object or the nested "data" array is absent. The
        // failure carries a null message, so callers get no text to display.
        callback.onFailure(null);
    }
}
