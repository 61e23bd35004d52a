/*
 * Parses the shop device list reply: the array at data.data becomes DeviceBean objects through the
 * diagnosis model and goes to the callback.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final ShopDiagnosisModel model;

    public DeviceListCallback(ShopDiagnosisModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // If either level is missing, getJSONArray throws JSONException, so no partial list is
        // delivered.
        JSONArray array = response.getJSONObject("data").getJSONArray("data");
        this.callback.onSuccess(ShopDiagnosisModel.parseList(this.model, array, DeviceBean.class));
    }
}
