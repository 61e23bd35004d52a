/*
 * Turns a trusteeship-status reply into an IntStrBean whose int value is data.state and whose
 * string value is data.managerName, then passes it to the callback.
 */
package fenbevel.shop;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrusteeshipStatusCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    public TrusteeshipStatusCallback(NewShopManageModel model, OasisCallback callback, int errorStringId){
        model.super(callback, errorStringId);
    }


    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject field = response.getJSONObject("data");
        // getInt and getString throw JSONException when state or managerName is missing, so no
        // partial bean is ever delivered.
        int type = field.getInt("state");
        String adviser = field.getString("managerName");
        IntStrBean intStrBean = new IntStrBean();
        intStrBean.setIntValue(type);
        intStrBean.setStrValue(adviser);
        callback.onSuccess(intStrBean);
    }
}
