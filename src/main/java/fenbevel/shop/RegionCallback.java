/*
 * Turns a region response into a RegionIdBean through the model's getObjectFromJson and hands it
 * to the caller unchanged.
 */
package fenbevel.shop;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONObject;

public final class RegionCallback extends BaseListModel.CodeJsonCallback<RegionIdBean> {
    public final ShopManageModel shopManageModel;

    public RegionCallback(ShopManageModel shopManageModel, OasisCallback callback, int i) {
        // The qualified super call gives the inner CodeJsonCallback shopManageModel as its
        // enclosing instance.
        shopManageModel.super(callback, i);
        this.shopManageModel = shopManageModel;
    }

    @Override
    public void onResponseSuccess(JSONObject response) {
        this.callback.onSuccess((RegionIdBean) ShopManageModel.getRegionObjectFromJson(this.shopManageModel, response, RegionIdBean.class));
    }
}
