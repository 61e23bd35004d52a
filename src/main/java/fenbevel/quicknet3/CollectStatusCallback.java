/*
 * Reads the reply to the request that requestCollectDevStatus sends and reports true only when
 * data.status equals "finished" exactly; any other status gives false. A nonzero error_code gives
 * a QNUtil failure message instead.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectStatusCallback extends QuickNetCallback<Boolean> {

    public CollectStatusCallback(OasisCallback<Boolean> callback) {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject response) throws JSONException {

        int errorCode = response.getInt("error_code");
        if (errorCode == 0) {
            // getJSONObject and getString throw JSONException when data or status is absent, so a
            // zero code without a status never reaches onSuccess.
            String statusMsg = response.getJSONObject("data").getString("status");
            callback.onSuccess("finished".equals(statusMsg));
        } else {
            callback.onFailure(QNUtil.getReqFailReason(errorCode, R.string.oasis_get_failure, R.string.oasis_get_failure_s));
        }
    }
}
