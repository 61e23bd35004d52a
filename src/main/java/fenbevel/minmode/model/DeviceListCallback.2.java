/*
 * Parses the device list reply for DeviceManageModel2.getSwitchListOfShop, reading the array at
 * data.data and turning it into DeviceBeans through the model's list parser.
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

    private final DeviceManageModel2 outer;

    public DeviceListCallback(DeviceManageModel2 outer, OasisCallback callback, int toast) {
        outer.super(callback, toast);
        this.outer = outer;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {

        JSONObject data = JsonUtil.getJSONObjectFromJSON(response, "data");
        JSONArray array = JsonUtil.getJSONArrayFromJSON(data, "data");
        // An array that ArrayUtil.isEmpty rejects is reported as null, not as an empty list.
        if (ArrayUtil.isEmpty(array)) {
            callback.onSuccess(null);
        } else {
            // parseObjList can throw JSONException or JsonSyntaxException; JSONException is
            // declared by this method, and JsonSyntaxException is unchecked, so both propagate out
            // of onResponseSuccess.
            List<DeviceBean> ss = DeviceManageModel2.parseObjList(outer, array, DeviceBean.class);
            callback.onSuccess(ss);
        }
    }
}
