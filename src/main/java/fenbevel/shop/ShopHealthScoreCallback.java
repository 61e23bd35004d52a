/*
 * Reads a shop health score from the data object. When the score is zero or greater, it is stored
 * in the ShopHealthBean with score type 1 and success is reported. A negative score or a
 * permission denial does not fail: both hand the same callback and bean to
 * NewShopManageModel.requestShopHealth instead.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthScoreCallback extends BaseListModel.CodeJsonCallback<ShopHealthBean> {
    public final NewShopManageModel model;
    public final ShopHealthBean shopHealth;

    public ShopHealthScoreCallback(NewShopManageModel model, OasisCallback callback, int failureStringId, ShopHealthBean shopHealth) {
        model.super(callback, failureStringId);
        this.model = model;
        this.shopHealth = shopHealth;
    }

    @Override
    public void onPermissionDeny() {
        NewShopManageModel.requestShopHealth(this.callback, this.shopHealth, this.model);
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        int score = JsonUtil.getIntFromJSON(response.getJSONObject("data"), "score");
        // Example: a score of -1 takes the fallback path, while 0 is accepted as a real score.
        if (score < 0) {
            NewShopManageModel.requestShopHealth(this.callback, this.shopHealth, this.model);
            return;
        }
        this.shopHealth.setScenaroScore(score);
        this.shopHealth.setScoreType(1);
        this.callback.onSuccess(this.shopHealth);
    }
}
