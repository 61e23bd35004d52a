/*
 * Parses the service-scene reply for QuickSchemeModel. A code of 200 with a non-empty object.list
 * yields the list of RmSceneBean, and an empty list or another code becomes a failure message. Any
 * exception, such as a missing field, becomes onAnalyticDataError.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;

import java.util.List;

import org.json.JSONObject;

public final class RmSceneCallback extends BaseListModel.StringCallback<List<RmSceneBean>> {
    private final QuickSchemeModel model;

    public RmSceneCallback(
            QuickSchemeModel model,
            OasisCallback<List<RmSceneBean>> callback) {
        // This is a qualified super call, because StringCallback is an inner class of
        // BaseListModel and needs the model as its enclosing instance.
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(String response) {

        try {
            JSONObject object = new JSONObject(response);

            int code = object.getInt("code");

            if (code == 200) {
                JSONObject data = object.getJSONObject("object");

                String listStr = data.getString("list");

                // RmSceneListType carries the generic List<RmSceneBean> type that Gson needs at
                // runtime.
                List<RmSceneBean> list = new Gson().fromJson(listStr, new RmSceneListType().getType());

                if (!ArrayUtil.isEmpty(list)) {
                    this.callback.onSuccess(list);
                } else {
                    // The fixed no-useful-data text is read through the model, since only the
                    // model offers getString here.
                    this.callback.onFailure(
                            QuickSchemeModel.getStringById(
                                    model, R.string.ai_adapter_model_not_get_useful_data));
                }
            } else {
                String message = object.getString("message");
                this.callback.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }
    }
}
