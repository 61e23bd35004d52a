/*
 * Reads the upgrade-status reply and takes the first object of its message array as the
 * VersionUpgradeStatus handed to the caller. It reports a failure instead when that array is
 * empty.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeStatusCallback extends BaseListModel.JsonCallback<VersionUpgradeStatus> {
    private final VersionUpgradeModel model;

    public UpgradeStatusCallback(final int failureRid, OasisCallback<VersionUpgradeStatus> callback, VersionUpgradeModel model) {
        // Passes the callback, the "retCode" key and the failure string id to JsonCallback, with
        // model as the enclosing instance.
        model.super(callback, "retCode", failureRid);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // getJSONArray throws JSONException when message is missing, so that case never reaches
        // the empty check below.
        final JSONArray message = response.getJSONArray("message");
        VersionUpgradeStatus upgradeStatus = null;

        String msg;

        if (ArrayUtil.isEmpty(message)) {
            msg = VersionUpgradeModel.getUpgradeStatusFailureMessage(model, R.string.oasis_get_failure);
            callback.onFailure(msg);
        } else {
            // Any elements after the first are ignored.
            JSONObject o = message.getJSONObject(0);

            upgradeStatus = (VersionUpgradeStatus) VersionUpgradeModel.parseUpgradeStatus(model, o);

            callback.onSuccess(upgradeStatus);
        }
    }
}
