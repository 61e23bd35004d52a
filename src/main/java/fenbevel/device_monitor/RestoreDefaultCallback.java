/*
 * Handles the restore-defaults response. A non-empty "data" string goes to onSuccess; an empty one
 * becomes a failure carrying the model's localized restore-failure message.
 */
package fenbevel.device_monitor;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class RestoreDefaultCallback extends BaseListModel.CodeJsonCallback<String> {

    private final InterfaceConfigModel model;

    public RestoreDefaultCallback(InterfaceConfigModel model, OasisCallback callback, int resId) {
        // CodeJsonCallback is an inner class, so its constructor needs the model as the enclosing
        // instance.
        model.super(callback, resId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject rsp) throws JSONException {
        String data = rsp.getString("data");
        // A missing "data" member throws from getString instead of reaching this check.
        if (TextUtils.isEmpty(data)) {
            callback.onFailure(InterfaceConfigModel.getLocalizedString(model,
                    R.string.interface_config_dialog_restore_default_failure));
        } else {
            callback.onSuccess(data);
        }
    }
}
