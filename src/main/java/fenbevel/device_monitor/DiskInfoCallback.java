/*
 * Turns the text reply of the disk-info request into a DeviceDiskInfoBean, or into a failure
 * message when the reply carries no disk data.
 */
package fenbevel.device_monitor;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiskInfoCallback extends BaseListModel.StringCallback<DeviceDiskInfoBean> {
    private final VersionUpgradeModel model;

    public DiskInfoCallback(VersionUpgradeModel model, OasisCallback<DeviceDiskInfoBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(String response) throws JSONException {
        String msg;

        // The choice rests on a plain substring test of the raw text. Any reply containing
        // diskAvaliable is parsed as disk info, and anything else is treated as an error object.
        if (response.contains("diskAvaliable")) {
            DeviceDiskInfoBean diskInfo = (DeviceDiskInfoBean) VersionUpgradeModel.parseDiskInfo(model, response);

            callback.onSuccess(diskInfo);
        } else {
            // new JSONObject throws JSONException if the reply is not a JSON object. Otherwise the
            // server's message text is preferred.
            msg = JsonUtil.getStringFromJSON(new JSONObject(response), "message");
            if (TextUtils.isEmpty(msg)) {
                // Falls back to the generic fetch-failure string when message is absent or empty.
                msg = VersionUpgradeModel.getDiskInfoFailureMessage(model, R.string.oasis_get_failure);
            }

            callback.onFailure(msg);
        }
    }
}
