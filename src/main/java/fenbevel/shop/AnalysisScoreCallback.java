/*
 * Parses a shop scenario health-score reply (get_shop_health) that arrives as a raw string.
 * When its message field is "success", the first element of the Info array supplies the shop id
 * and scenario score. These are written into the shared ShopHealthBean with score type 2 and
 * passed to the callback. Otherwise the callback gets a failure message.
 */
package fenbevel.shop;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalysisScoreCallback extends BaseListModel.StringCallback<ShopHealthBean> {
    public final NewShopManageModel model;
    public final ShopHealthBean shopHealth;

    public AnalysisScoreCallback(OasisCallback callback, ShopHealthBean shopHealth, NewShopManageModel model) {
        // StringCallback is an inner class of BaseListModel, so the qualified super call binds
        // model as its enclosing instance.
        model.super(callback);
        this.model = model;
        this.shopHealth = shopHealth;
    }

    @Override
    public void onResponseSuccess(String response) throws JSONException {
        JSONObject responseObj = new JSONObject(response);
        String message = JsonUtil.getStringFromJSON(responseObj, "message");
        if ("success".equals(message)) {
            // A missing Info key makes getJSONArray throw JSONException out of this method, while
            // an empty array is reported as a failure.
            final JSONArray infoArray = responseObj.getJSONArray("Info");
            if (ArrayUtil.isEmpty(infoArray)) {
                this.callback.onFailure(NewShopManageModel.getIStringUnused(this.model, R.string.oasis_get_failure));
                return;
            }
            final JSONObject infoObj = infoArray.getJSONObject(0);
            this.shopHealth.setShopId(infoObj.getLong("shopId"));
            this.shopHealth.setScenaroScore(JsonUtil.getIntFromJSON(infoObj, "scenaroScore"));
            this.shopHealth.setScoreType(2);
            this.callback.onSuccess(this.shopHealth);
            return;
        }
        // A non-success reply with a blank message falls back to the oasis_get_failure string.
        if (TextUtils.isEmpty(message)) {
            message = NewShopManageModel.getFailureString(this.model, R.string.oasis_get_failure);
        }
        this.callback.onFailure(message);
    }
}
