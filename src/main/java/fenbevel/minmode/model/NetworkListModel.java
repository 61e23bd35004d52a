/*
 * Fetches the wired or wireless network list for a device. Each method builds a URL from the base
 * URL, a resource path and the device id, and sends it asynchronously with the session cookie. The
 * response goes to WiredNetworkCallback or WirelessNetworkCallback. Those callbacks call back into
 * the static parse helpers to turn each JSON element into a Network.
 */
package fenbevel.minmode.model;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.Network;
import com.h3c.oasis.other.model.min_mode.IMinModeNetListFragmentModel;

import java.util.List;

import org.json.JSONObject;

import fenbevel.shophealth.ResourceStrings;

import okhttp3.Call;

public final class NetworkListModel extends BaseListModel implements
        IMinModeNetListFragmentModel {

    // get the network list when make call to get WiredNetwork
    @Override
    public final void getWiredNetwork(long deviceId,
                                      OasisCallback<List<Network>> callback) {
        // The base URL goes into a fresh StringBuilder, so the path and id are appended per call
        // without changing any shared value.
        final String requestUrl = ResourceStrings.appendResourceAndId(
                R.string.url_get_wired_network,
                new StringBuilder().append(CommonConstants.getBaseUrl()), deviceId);
        // enqueue returns at once, and the result reaches the caller only through the callback,
        // never as a return value.
        Call call = getRequestCall(requestUrl, getCookie());
        // R.string.oasis_get_failure is the message id the callback uses when the request fails.
        call
                .enqueue(new WiredNetworkCallback(this, callback,
                        R.string.oasis_get_failure));
    }

    // get the network list when make call to get WirelessNetwork
    @Override
    public final void getWirelessNetwork(long deviceId,
                                         OasisCallback<List<Network>> callback) {
        final String requestUrl = ResourceStrings.appendResourceAndId(
                R.string.url_get_wireless_network,
                new StringBuilder().append(CommonConstants.getBaseUrl()), deviceId);
        Call call = getRequestCall(requestUrl, getCookie());
        call.enqueue(new WirelessNetworkCallback(this, callback,
                R.string.oasis_get_failure));
    }

    /**
     * This is static and takes the model explicitly, so callbacks holding only a model reference
     * can reach getObjectFromJson. Bad JSON surfaces as a Gson JsonSyntaxException.
     */
    public static Object parseWiredNetwork(NetworkListModel model, JSONObject obj) throws JsonSyntaxException {
        return model.getObjectFromJson(obj, Network.class);
    }

    /**
     * Identical to parseWiredNetwork; both map the element onto Network.
     */
    public static Object parseWirelessNetwork(NetworkListModel model, JSONObject obj) throws JsonSyntaxException {
        return model.getObjectFromJson(obj, Network.class);
    }
}
