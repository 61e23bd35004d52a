/*
 * Parses the raw reply to the discovery request started by CloudNetGuideModel.startDiscoverDevice.
 * Code 0, or a message that contains the oasis_executing text, counts as success. It keeps the
 * model so that it can fetch that text through CloudNetGuideModel.getModelString.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class DiscoverDeviceCallback extends BaseListModel.StringCallback<Object> {
    public final CloudNetGuideModel guideModel;

    public DiscoverDeviceCallback(CloudNetGuideModel model, OasisCallback<Object> callback) {
        // StringCallback is an inner class of BaseListModel, so model.super(callback) makes the
        // given model the enclosing instance of the callback.
        model.super(callback);
        this.guideModel = model;
    }

    @Override
    public void onResponseSuccess(String json) {
        try {
            JSONObject totalObj = new JSONObject(json);
            int code = JsonUtil.getIntFromJSON(totalObj, "code");
            if (code == 0) {
                callback.onSuccess(null);
            } else {
                // getString throws when "message" is absent, which sends the reply to the catch
                // block and onAnalyticDataError rather than to onFailure.
                String msg = totalObj.getString("message");
                // a message containing the "executing" text also counts as success
                if (msg != null && msg.contains(CloudNetGuideModel.getModelString(guideModel, R.string.oasis_executing))) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAnalyticDataError();
        }
    }
}
