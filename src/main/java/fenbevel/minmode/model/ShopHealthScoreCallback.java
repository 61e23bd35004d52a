/*
 * Reads a shop's health score from the response and stores it on the shop before reporting
 * success. A negative score starts a health check instead. A permission denial repeats the
 * shop-health request through the loader.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthScoreCallback extends BaseListModel.CodeJsonCallback<ShopHealthBean> {
    public final ShopHealthModel.ShopHealthCallback loader;
    public final ShopHealthBean shop;

    public ShopHealthScoreCallback(ShopHealthModel.ShopHealthCallback loader,
                                   OasisCallback cb,
                                   int failureMsgId,
                                   ShopHealthBean shop) {
        // The qualified super call makes loader.model the enclosing BaseListModel instance of this
        // inner callback.
        ShopHealthModel.ShopHealthCallback.modelOf(loader).super(cb, failureMsgId);
        this.loader = loader;
        this.shop = shop;
    }

    @Override
    public final void onPermissionDeny() {
        // The same shop and callback are passed back, so the caller still gets a single result.
        loader.requestShopHealth(shop, callback);
    }

    @Override
    public final void onResponseSuccess(JSONObject inputObject) throws JSONException {
        JSONObject dataObject = inputObject.getJSONObject("data");

        int healthScore = JsonUtil.getIntFromJSON(dataObject, "score");
        if (healthScore < 0) {  // 获取不到体检分数
            ShopHealthModel.ShopHealthCallback.startHealthCheck(callback, shop, loader);
        } else {
            shop.setScenaroScore(healthScore);
            // Score type 1 marks a score taken from this response.
            shop.setScoreType(1);
            callback.onSuccess(shop);
        }
    }
}
