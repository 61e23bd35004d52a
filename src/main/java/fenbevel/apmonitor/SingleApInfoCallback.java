/*
 * Parses the reply for ApInfoDetailModel.getSingleApInfo: the "data" object is turned into a
 * SingleApInfoBeanData through the model's static bridge and handed to the outer callback.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取单个AP的信息
 */
class SingleApInfoCallback extends BaseListModel.CodeJsonCallback<SingleApInfoBeanData> {

    private final ApInfoDetailModel model;

    public SingleApInfoCallback(ApInfoDetailModel model, OasisCallback<SingleApInfoBeanData> commonCallback, int errorTip) {
        // CodeJsonCallback is an inner class of BaseListModel, so this qualified super call
        // supplies the model as its enclosing instance.
        model.super(commonCallback, errorTip);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject root) throws JSONException {
        // getJSONObject throws JSONException when "data" is absent, so onSuccess is not reached
        // then.
        JSONObject d = root.getJSONObject("data");
        SingleApInfoBeanData data = (SingleApInfoBeanData) ApInfoDetailModel.getSingleApInfoFromJson(model, d);
        callback.onSuccess(data);
    }
}
