/*
 * Turns the system use rate reply into a summary line. When devList lists no devices, all are
 * reported as running well; otherwise the number of listed devices leads the warning text.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SystemUseRateCallback extends BaseListModel.CodeJsonCallback<String> {
    public final ShopHealthModel model;

    public SystemUseRateCallback(ShopHealthModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject json = response.getJSONObject("data");
        json.getInt("grade");
        JSONArray array = JsonUtil.getJSONArrayFromJSON(json, "devList");
        String message;
        if (ArrayUtil.isEmpty(array)) {
            message = ShopHealthModel.getDeviceRunGoodText(this.model, R.string.shop_health_device_run_good);
        } else {
            message = ShopHealthModel.getDeviceRunBadText(this.model, R.string.shop_health_some_device_run_bad);
            // The device count is put in front, e.g. a devList of 2 entries gives "2" followed by
            // the some-device-run-bad string.
            message = array.length() + message;
        }
        this.callback.onSuccess(message);
    }
}
