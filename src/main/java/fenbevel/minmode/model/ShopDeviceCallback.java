/*
 * First stage of MinModeApListModel.getApListOfShop. It parses the shop's cloud AP devices from
 * data.data into DeviceBean objects. Then, instead of answering the caller, it starts the fit AP
 * request through MinModeApListModel.requestFitApPage. shopId, key and names are held only so they can
 * be passed on to that second stage.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDeviceCallback extends BaseListModel.CodeJsonCallback<List<Object>> {
    private final MinModeApListModel outer;
    private final List names;
    private final long shopId;
    private final String key;

    public ShopDeviceCallback(MinModeApListModel outer, OasisCallback<List<Object>> callback, int failureResId, long shopId, String key, List names) {
        // Binds this callback to the model as its enclosing instance, which the inner
        // CodeJsonCallback class requires.
        outer.super(callback, failureResId);
        this.outer = outer;
        this.shopId = shopId;
        this.key = key;
        this.names = names;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        // A missing or empty data.data leaves devices empty, and the fit AP request is still
        // started.
        JSONArray deviceArray = JsonUtil.getJSONArrayFromJSON(JsonUtil.getJSONObjectFromJSON(object, "data"), "data");
        ArrayList devices = new ArrayList();
        if(ArrayUtil.isNotEmpty(deviceArray)) {
            for(int i = 0; i < deviceArray.length(); ++i) {
                JSONObject deviceJson = deviceArray.getJSONObject(i);
                // Devices are parsed via parseBeanFallback with no paging fields set, unlike in
                // CloudApPageCallback.
                DeviceBean device = (DeviceBean) MinModeApListModel.parseBeanFallback(this.outer, deviceJson, DeviceBean.class);
                devices.add(device);
            }
        }

        // The cloud AP list is passed on and completed by the fit AP request
        MinModeApListModel.requestFitApPage(this.outer, this.shopId, this.key, this.names, devices, this.callback);
    }
}
