/*
 * Logs whether the request that starts device discovery got a response or failed; nothing is
 * passed back to any caller. The nested Guide parses the same request's reply for the cloud-net
 * guide and reports it to its callback.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

final class DiscoverDeviceCallback extends OkHttpCallback {
    @Override
    public void onRequestResponse(Call call, Response response) {
        LogUtil.e("开启自动发现接口请求成功");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.e("开启自动发现接口请求失败");
    }

    // The discovery callback of the cloud-net guide (CloudNetGuideModel.startDiscoverDevice): it
    // parses the raw reply; code 0, or a message that contains the oasis_executing text, counts as
    // success. It keeps the model so that it can fetch that text through getModelString.
    public static final class Guide extends BaseListModel.StringCallback<Object> {
        public final CloudNetGuideModel guideModel;

        public Guide(CloudNetGuideModel model, OasisCallback<Object> callback) {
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
}
