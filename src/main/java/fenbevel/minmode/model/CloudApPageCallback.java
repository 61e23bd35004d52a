/*
 * Handles one page of the shop device list for getCloudApListOfShop. Each entry of data.data is
 * parsed into a DeviceBean through the owning MinModeApListModel. Each device is then stamped with the
 * request's start value and the server's rowCount, so every device carries the page it was
 * requested with and the total row count.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudApPageCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    private final MinModeApListModel outer;
    private final DeviceListOfShopRequest request;

    public CloudApPageCallback(MinModeApListModel outer, OasisCallback<List<DeviceBean>> callback, int failureResId, DeviceListOfShopRequest request) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs an
        // enclosing instance. outer.super supplies the model, which is also kept for parseBean.
        outer.super(callback, failureResId);
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONArray deviceArray = JsonUtil.getJSONArrayFromJSON(JsonUtil.getJSONObjectFromJSON(object, "data"), "data");
        // rowCount is read before the empty check, so a response without it throws JSONException
        // even for an empty page.
        int rowCount = object.getJSONObject("data").getInt("rowCount");
        if(ArrayUtil.isEmpty(deviceArray)) {
            // An empty page yields null instead of an empty list.
            this.callback.onSuccess(null);
            return;
        }
        ArrayList<DeviceBean> devices = new ArrayList<>();
        for(int i = 0; i < deviceArray.length(); ++i) {
            JSONObject deviceJson = deviceArray.getJSONObject(i);
            DeviceBean device = (DeviceBean) MinModeApListModel.parseBean(this.outer, deviceJson, DeviceBean.class);
            // With a request start of 2 and a rowCount of 45, every device on this page carries
            // appRequestPage 2 and rowCount 45.
            device.setAppRequestPage(this.request.getStart());
            device.setRowCount(rowCount);
            devices.add(device);
        }

        this.callback.onSuccess(devices);
    }
}
