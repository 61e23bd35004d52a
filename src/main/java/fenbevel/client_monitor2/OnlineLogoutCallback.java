/*
 * Handles the response to the portal logout request and, when it counts as successful, sends the
 * cloud logout request that finishes the chain. Success is decided in getResultCode, which maps
 * this endpoint's reply onto the code given to super. The model and the cloud request are kept so
 * that onResponseSuccess can build and send the second call.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下线
 */
public final class OnlineLogoutCallback extends BaseListModel.JsonCallback<Object> {
    public final ClientLogoutModel model;
    public final CloudLogoutRequest request;

    public OnlineLogoutCallback(ClientLogoutModel model, OasisCallback<Object> callback, int errorId, CloudLogoutRequest cloudLogoutRequest) {
        // Integer.MAX_VALUE is given to super as the expected code, and getResultCode returns that
        // same value for a successful reply.
        model.super(callback, Integer.MAX_VALUE, errorId);
        this.model = model;
        request = cloudLogoutRequest;
    }

    /**
     * For example, errCode 0 with result "success" gives Integer.MAX_VALUE, and errCode 5 gives 5.
     * If either field is missing or has the wrong type, the exception is caught and the top-level
     * "code" field is read instead.
     */
    @Override
    public int getResultCode(JSONObject jsonObject) {
        try {
            int code = jsonObject.getInt("errCode");
            String msg = jsonObject.getString("result");
            // errCode 0 alone is not enough: a reply such as errCode 0 with a different result
            // string is returned as 0, which does not match the expected code.
            if (code == 0 && "success".equals(msg)) {
                return Integer.MAX_VALUE;
            } else {
                return code;
            }
        } catch (Exception e) {
            return JsonUtil.getIntFromJSON(jsonObject, "code");
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        // The second URL is the base URL followed by the merge_online_auth_data resource string.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        final String logoutUrl = StringResUtil.appendResourceString(R.string.merge_online_auth_data, builder);
        // Reuses the caller's callback, so the final success or failure of the whole logout
        // reaches the caller only from this second request.
        ClientLogoutModel.newRequestCall(model, logoutUrl,
                ClientLogoutModel.getCookieOf(model), request).enqueue(new LogoutStringCallback(this, callback));
    }
}
