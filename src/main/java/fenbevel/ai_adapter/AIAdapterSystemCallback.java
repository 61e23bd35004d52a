/*
 * Parses the system-list reply. A code of 200 with a non-empty object.list yields the list, while
 * an empty list or any other code becomes a failure message. Any parse exception becomes
 * onAnalyticDataError. The model is kept only to read the failure text through getStringById.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;

import java.util.List;

import org.json.JSONObject;

public final class AIAdapterSystemCallback extends BaseListModel.StringCallback<List<AIAdapterSystemBean>> {
    private final AIAdapterSystemModel model;

    public AIAdapterSystemCallback(
            AIAdapterSystemModel model,
            OasisCallback<List<AIAdapterSystemBean>> callback) {
        // StringCallback is an inner class of BaseListModel, so the enclosing model instance must
        // be named in the super call.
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

                // The list field is read as text and parsed again by Gson, with
                // AIAdapterSystemListType keeping the element type at runtime.
                List<AIAdapterSystemBean> list = new Gson().fromJson(listStr, new AIAdapterSystemListType().getType());

                if (!ArrayUtil.isEmpty(list)) {
                    this.callback.onSuccess(list);
                } else {
                    this.callback.onFailure(
                            AIAdapterSystemModel.getStringById(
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
