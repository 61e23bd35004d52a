/*
 * Parses the shop device list reply into DeviceBean objects for the run time view, reading the
 * array at data.data through ShopHealthModel.parseList.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRunTimeCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final ShopHealthModel model;

    public DeviceRunTimeCallback(ShopHealthModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // The inner array is read with JsonUtil.getJSONArrayFromJSON, while a missing outer data
        // object makes getJSONObject throw JSONException.
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "data");
        List<DeviceBean> list = ShopHealthModel.parseList(this.model, array, DeviceBean.class);
        this.callback.onSuccess(list);
    }
}
