/*
 * Parses a wireless network list from data.networkList into Network objects through
 * NetworkListModel and passes the list to the callback. Failure codes 1001 and 1002 are reported
 * as the raw code string rather than the base failure message.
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

public final class WirelessNetworkCallback extends BaseListModel.CodeJsonCallback<List<Network>> {
    public final NetworkListModel model;

    public WirelessNetworkCallback(NetworkListModel model, OasisCallback cb, int msgId) {
        model.super(cb, msgId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject inputObject) throws JSONException {
        JSONObject dataObject = inputObject.getJSONObject("data");
        // If data has no networkList, the result falls into the empty case below.
        JSONArray arrayPacket = JsonUtil.getJSONArrayFromJSON(dataObject, "networkList");

        if (ArrayUtil.isEmpty(arrayPacket)) {
            // A missing or empty list yields null rather than an empty list, so receivers must
            // check for null.
            callback.onSuccess(null);
            return;
        }

        ArrayList<Network> dataList = new ArrayList<>();
        int length = arrayPacket.length();
        JSONObject dataPacket;

        for (int i = 0; i < length; ++i) {
            dataPacket = arrayPacket.getJSONObject(i);
            // The cast holds because parseWirelessNetwork always asks for Network.class.
            Network data = (Network) NetworkListModel.parseWirelessNetwork(model, dataPacket);
            dataList.add(data);
        }

        callback.onSuccess(dataList);
    }

    @Override
    public final String getFailureMessage(JSONObject outputObject) {
        // The code starts empty and becomes the decimal text of the integer code, so 1002 gives
        // "1002". A non-integer code stays "" after the logged exception and falls through to the
        // base message.
        String code = "";

        if (outputObject.has("code")) {
            try {
                code = code + outputObject.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only 1001 and 1002 return the code itself; every other code, including none, uses the
        // inherited message.
        if (code.equalsIgnoreCase("1001") || code.equalsIgnoreCase("1002")) {
            return code;
        } else {
            return super.getFailureMessage(outputObject);
        }
    }
}
