/*
 * Parses the industry reply into an IndustryBean with the owning model's getObjectFromJson and
 * delivers it, unfiltered, to the caller's onSuccess.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;

import org.json.JSONObject;

public final class IndustryCallback extends BaseListModel.CodeJsonCallback<IndustryBean> {
    public final ShopManageModel model;

    public IndustryCallback(ShopManageModel model, OasisCallback callback, int failureMsgId) {
        // The model serves as the enclosing instance that the inner CodeJsonCallback constructor
        // needs, and it is kept for parsing.
        model.super(callback, failureMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject obj) {
        this.callback.onSuccess((IndustryBean) ShopManageModel.parseJsonObject(this.model, obj, IndustryBean.class));
    }
}
