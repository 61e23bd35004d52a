/*
 * Handles the reply to the request that requestCollectDev sends. error_code 0 reports success with
 * a null payload. Any other code reports a QNUtil failure message built from the
 * oasis_find_dev_failure strings.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class FindDeviceCallback extends QuickNetCallback<Object> {

    public FindDeviceCallback(OasisCallback<Object> callback) {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject response) throws JSONException {

        int errorCode = response.getInt("error_code");
        if (errorCode == 0) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(QNUtil.getReqFailReason(errorCode, R.string.oasis_find_dev_failure, R.string.oasis_find_dev_failure_s));
        }
    }
}
