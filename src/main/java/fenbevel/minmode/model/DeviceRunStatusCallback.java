/*
 * Turns a shop's device run status reply into one sentence. If data.devList is empty, it reports
 * the good-state string; otherwise it formats the some-devices-bad pattern with the number of
 * listed devices. Its strings come through the owning model's resolve helpers.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceRunStatusCallback extends BaseListModel.CodeJsonCallback<String> {
    public final MinModeHealthModel owner;

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        JSONArray devList = JsonUtil.getJSONArrayFromJSON(data, "devList");
        String result;
        if (ArrayUtil.isEmpty(devList)) {
            result = MinModeHealthModel.resolveMessage(owner, R.string.shop_health_device_run_good);
        } else {
            String pattern = MinModeHealthModel.resolveHint(owner, R.string.shop_health_some_device_run_bad);
            // With 3 entries in devList, the pattern is formatted with 3; the entries themselves
            // are never read.
            result = String.format(pattern, devList.length());
        }
        callback.onSuccess(result);
    }

    /**
     * CodeJsonCallback is an inner class of BaseListModel, so the qualified owner.super(...) call
     * binds this callback to the model as its enclosing instance. messageId is the failure text
     * resource.
     */
    public DeviceRunStatusCallback(MinModeHealthModel owner, OasisCallback callback, int messageId) {
        owner.super(callback, messageId);
        this.owner = owner;
    }
}
