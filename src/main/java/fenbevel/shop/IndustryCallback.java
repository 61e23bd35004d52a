/*
 * Maps the industry-list response onto an IndustryBean with the model's getObjectFromJson and
 * passes it straight to the caller, with no filtering.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;

import org.json.JSONObject;

public final class IndustryCallback extends BaseListModel.CodeJsonCallback<IndustryBean> {
    public final ShopManageModel shopManageModel;

    public IndustryCallback(ShopManageModel shopManageModel, OasisCallback callback, int i) {
        // shopManageModel.super supplies the enclosing model instance that the inner
        // CodeJsonCallback superclass requires.
        shopManageModel.super(callback, i);
        this.shopManageModel = shopManageModel;
    }

    @Override
    public void onResponseSuccess(JSONObject response) {
        this.callback.onSuccess((IndustryBean) ShopManageModel.getIndustryObjectFromJson(this.shopManageModel, response, IndustryBean.class));
    }
}
