/*
 * Maps the text reply to a version-upgrade request onto an integer result or a failure message, by
 * branching on the reply's top-level retCode.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeCallback extends BaseListModel.StringCallback<Integer> {
    private final VersionUpgradeModel model;

    public UpgradeCallback(VersionUpgradeModel model, OasisCallback<Integer> callback) {
        // The "retCode" key is handed to the StringCallback constructor along with the callback,
        // with model as the enclosing instance.
        model.super(callback, "retCode");
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(String response) throws JSONException {
        JSONObject responseJson = new JSONObject(response);
        final int retCode = JsonUtil.getIntFromJSON(responseJson, "retCode");

        String msg;

        // Branches on retCode as follows. A value of 5 fails with the parameter-error string, and
        // 7 succeeds with 7 itself. A value of 0 succeeds with the retCode of the first element in
        // message, and any other value fails with the request-failure string.
        if (5 == retCode) {
            msg = VersionUpgradeModel.getParamsErrorMessage(model, R.string.oasis_params_error);
            callback.onFailure(msg);
        } else if (7 == retCode) {
            callback.onSuccess(7);
        } else if (0 == retCode) {
            //  {"retCode":0,"message":[]}
            final JSONArray message = responseJson.getJSONArray("message");
            if (message.length() > 0) {
                // Only the first entry is read. For example,
                // {"retCode":0,"message":[{"retCode":3},{"retCode":9}]} delivers 3.
                JSONObject o = message.getJSONObject(0);
                int code = o.getInt("retCode");
                callback.onSuccess(code);
            } else {
                // An empty message list with retCode 0 is reported as a failure, not a success.
                msg = VersionUpgradeModel.getEmptyResultMessage(model, R.string.oasis_request_failure);
                callback.onFailure(msg);
            }
        } else {
            msg = VersionUpgradeModel.getRequestFailedMessage(model, R.string.oasis_request_failure);
            callback.onFailure(msg);
        }
    }
}
