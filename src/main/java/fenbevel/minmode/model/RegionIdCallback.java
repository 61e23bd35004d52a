/*
 * Turns the region reply into a RegionIdBean through the model's JSON parser and passes it
 * straight to the caller.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONObject;

public final class RegionIdCallback extends BaseListModel.CodeJsonCallback<RegionIdBean> {
    public final ShopManageModel model;

    public RegionIdCallback(ShopManageModel model, OasisCallback callback, int failureMsgId) {
        // The model is the enclosing BaseListModel instance that the inner CodeJsonCallback needs,
        // and it is also kept for parsing.
        model.super(callback, failureMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject obj) {
        this.callback.onSuccess((RegionIdBean) ShopManageModel.parseBean(this.model, obj, RegionIdBean.class));
    }
}
