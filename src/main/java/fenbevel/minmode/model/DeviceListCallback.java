/*
 * Converts a shop's device list reply into DeviceBean objects: it takes the array at data.data and
 * lets the owning model map it with parseObjectList. Built with a MinModeSwitchListModel (for
 * getSwitchListOfShop), it maps the array through that model's parseObjList instead.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    // Exactly one of owner and outer is set, by the constructor that was used.
    public final MinModeHealthModel owner;

    private final MinModeSwitchListModel outer;

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        if (this.outer != null) {
            onSwitchListResponse(json);
            return;
        }
        JSONObject data = json.getJSONObject("data");
        JSONArray dataList = JsonUtil.getJSONArrayFromJSON(data, "data");
        // parseObjectList returns a raw List, which is assigned here unchecked to
        // List<DeviceBean>.
        List<DeviceBean> deviceList = MinModeHealthModel.parseObjectList(this.owner, dataList, DeviceBean.class);
        this.callback.onSuccess(deviceList);
    }

    private void onSwitchListResponse(JSONObject response) throws JSONException {

        JSONObject data = JsonUtil.getJSONObjectFromJSON(response, "data");
        JSONArray array = JsonUtil.getJSONArrayFromJSON(data, "data");
        // An array that ArrayUtil.isEmpty rejects is reported as null, not as an empty list.
        if (ArrayUtil.isEmpty(array)) {
            callback.onSuccess(null);
        } else {
            // parseObjList can throw JSONException or JsonSyntaxException; JSONException is
            // declared by this method, and JsonSyntaxException is unchecked, so both propagate out
            // of onResponseSuccess.
            List<DeviceBean> ss = MinModeSwitchListModel.parseObjList(outer, array, DeviceBean.class);
            callback.onSuccess(ss);
        }
    }

    /**
     * The qualified super call binds this callback to owner as its enclosing model instance.
     */
    public DeviceListCallback(MinModeHealthModel owner, OasisCallback callback, int messageId) {
        owner.super(callback, messageId);
        this.owner = owner;
        this.outer = null;
    }

    public DeviceListCallback(MinModeSwitchListModel outer, OasisCallback callback, int toast) {
        outer.super(callback, toast);
        this.owner = null;
        this.outer = outer;
    }

}
