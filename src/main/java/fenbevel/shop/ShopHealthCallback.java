/*
 * Maps the data object of a shop score reply onto ShopHealthBeanData through
 * ShopManageFragmentModel.parseShopHealth and delivers the result unchanged.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthCallback extends BaseListModel.CodeJsonCallback<ShopHealthBeanData> {

    final ShopManageFragmentModel shopManageModel2;

    public ShopHealthCallback(ShopManageFragmentModel shopManageModel2, OasisCallback<ShopHealthBeanData> callback, int failureTipResId) {
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObj) throws JSONException {

        // A missing data object throws JSONException. A mapping failure surfaces as the
        // JsonSyntaxException that parseShopHealth declares.
        JSONObject data = jsonObj.getJSONObject("data");
        ShopHealthBeanData dataBean = (ShopHealthBeanData) ShopManageFragmentModel.parseShopHealth(shopManageModel2,data);
        callback.onSuccess(dataBean);

    }
}
