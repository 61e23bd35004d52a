/*
 * Packs the manager reply's state and name into one IntStrBean, with state as the int value and
 * managerName as the string value.
 */
package fenbevel.shop;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManagerInfoCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    /**
     * Unlike the other callbacks, it keeps no model field; the model serves only as the enclosing
     * instance.
     */
    public ManagerInfoCallback(BaseListModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
    }

    @Override // com.h3c.oasis.base.model.impl.BaseListModel.CodeJsonCallback
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject json = response.getJSONObject("data");
        // Both keys are required: a missing or non-int state, or a missing managerName, throws
        // JSONException before anything is delivered.
        int state = json.getInt("state");
        String managerName = json.getString("managerName");
        IntStrBean intStrBean = new IntStrBean();
        intStrBean.setIntValue(state);
        intStrBean.setStrValue(managerName);
        this.callback.onSuccess(intStrBean);
    }
}
