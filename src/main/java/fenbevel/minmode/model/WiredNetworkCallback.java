/*
 * Same flow as the wireless callback, applied to the wired list. It reads data.networkList,
 * converts each element with parseWiredNetwork, and reports codes 1001 and 1002 by their digits.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.min_mode.Network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WiredNetworkCallback extends BaseListModel.CodeJsonCallback<List<Network>> {
    public final NetworkListModel model;

    public WiredNetworkCallback(NetworkListModel model, OasisCallback cb, int msgId) {
        model.super(cb, msgId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject inputObject) throws JSONException {
        JSONObject dataObject = inputObject.getJSONObject("data");
        JSONArray arrayPacket = JsonUtil.getJSONArrayFromJSON(dataObject, "networkList");

        // Both an absent key and a zero-length array end here with a null result and no list.
        if (ArrayUtil.isEmpty(arrayPacket)) {
            callback.onSuccess(null);
            return;
        }

        ArrayList<Network> dataList = new ArrayList<>();
        int length = arrayPacket.length();
        JSONObject dataPacket;

        for (int i = 0; i < length; ++i) {
            dataPacket = arrayPacket.getJSONObject(i);
            // Each element is parsed separately; a JsonSyntaxException on one element aborts the
            // whole list.
            Network data = (Network) NetworkListModel.parseWiredNetwork(model, dataPacket);
            dataList.add(data);
        }

        callback.onSuccess(dataList);
    }

    @Override
    public final String getFailureMessage(JSONObject outputObject) {
        // For example, a response whose code is 1001 builds "1001" here. A response without a code
        // key leaves it empty.
        String code = "";

        if (outputObject.has("code")) {
            try {
                code = code + outputObject.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Any other code, or a code that was not an integer, defers to super.getFailureMessage.
        if (code.equalsIgnoreCase("1001") || code.equalsIgnoreCase("1002")) {
            return code;
        } else {
            return super.getFailureMessage(outputObject);
        }
    }
}
