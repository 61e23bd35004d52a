/*
 * Turns a device-authentication reply into a callback outcome: error_code 0 reports success with a
 * null payload, 203 reports the fixed failure code "3001" as it stands, and any other code reports
 * a QNUtil message built from the oasis_import_failure and oasis_add_fail_s strings.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthDeviceCallback extends QuickNetCallback<Object> {

    public AuthDeviceCallback(OasisCallback<Object> callback) {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject response) throws JSONException {
        int errorCode = response.getInt("error_code");
        if (errorCode == 0) {
            callback.onSuccess(null);
        } else {
            // 203 is checked before the generic message, so that code alone reaches the caller as
            // "3001" rather than as text.
            if (errorCode == 203) {
                callback.onFailure("3001");
            } else {
                callback.onFailure(QNUtil.getReqFailReason(errorCode, R.string.oasis_import_failure, R.string.oasis_add_fail_s));
            }
        }
    }
}
