/*
 * Reads the task id that the add-shop request returns as the string data field and passes it to
 * onSuccess. An empty id is reported as oasis_add_failure, so a successful caller always receives
 * non-empty text.
 */
package fenbevel.cloudnet3;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddShopCallback extends BaseListModel.CodeJsonCallback<String> {

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    private final AddCloudNetShopModel model;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public AddShopCallback(AddCloudNetShopModel model, OasisCallback<String> callback, int normalRes) {
        model.super(callback, normalRes);
        this.model = model;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        String taskId = object.getString("data");
        if (TextUtils.isEmpty(taskId)) {
            callback.onFailure(AddCloudNetShopModel.getAddShopFailureMessage(model, R.string.oasis_add_failure));
        } else {
            callback.onSuccess(taskId);
        }
    }

}
