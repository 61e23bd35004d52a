/*
 * Converts a shop's device list reply into DeviceBean objects: it takes the array at data.data and
 * lets the owning model map it with parseObjectList.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final MinModeHealthModel owner;

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        JSONArray dataList = JsonUtil.getJSONArrayFromJSON(data, "data");
        // parseObjectList returns a raw List, which is assigned here unchecked to
        // List<DeviceBean>.
        List<DeviceBean> deviceList = MinModeHealthModel.parseObjectList(this.owner, dataList, DeviceBean.class);
        this.callback.onSuccess(deviceList);
    }

    /**
     * The qualified super call binds this callback to owner as its enclosing model instance.
     */
    public DeviceListCallback(MinModeHealthModel owner, OasisCallback callback, int messageId) {
        owner.super(callback, messageId);
        this.owner = owner;
    }

}
