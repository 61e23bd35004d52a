/*
 * Reads data.score into the ShopHealthBean the caller supplied, sets its score type to 1 and
 * delivers that same instance, so any fields set before the request are kept.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthCallback extends BaseListModel.CodeJsonCallback<ShopHealthBean> {
    public final ShopHealthBean healthBean;

    public ShopHealthCallback(MinModeShopManageModel shopManagerModel2, OasisCallback callback, int failureMsgId, ShopHealthBean shopHealthBean) {
        // shopManagerModel2 is the enclosing instance for the inner CodeJsonCallback; it is not
        // stored.
        shopManagerModel2.super(callback, failureMsgId);
        this.healthBean = shopHealthBean;
    }

    @Override
    public void onResponseSuccess(JSONObject obj) throws JSONException {
        // getJSONObject throws JSONException when data is missing, and this method declares it
        // instead of catching it.
        JSONObject dataObj = obj.getJSONObject("data");
        int score = JsonUtil.getIntFromJSON(dataObj, "score");
        this.healthBean.setScenaroScore(score);
        this.healthBean.setScoreType(1);
        this.callback.onSuccess(this.healthBean);
    }
}
