/*
 * Completes a scenario score query by writing the returned score into a ShopHealthBean given at
 * construction. It then passes that same bean to the callback. It is built with model.super
 * because CodeJsonCallback is an inner class of BaseListModel.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.main.impl.MinModeHomeFragmentModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询场景信息的请求回调
 *
 */
public final class ScenarioScoreCallback extends BaseListModel.CodeJsonCallback<ShopHealthBean> {

    /**
     * The caller's bean is changed in place and handed back, so the caller sees the new score on
     * its own reference.
     */
    public final ShopHealthBean scoreBean;

    public ScenarioScoreCallback(MinModeHomeFragmentModel model, OasisCallback<ShopHealthBean> callback, int errMsgId,
            ShopHealthBean scoreBean) {
        model.super(callback, errMsgId);
        this.scoreBean = scoreBean;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        // A missing "data" object throws here. The score itself is read through
        // JsonUtil.getIntFromJSON.
        JSONObject dataJSON = json.getJSONObject("data");
        int score = JsonUtil.getIntFromJSON(dataJSON, "score");

        scoreBean.setScenaroScore(score);
        scoreBean.setScoreType(1);

        callback.onSuccess(scoreBean);
    }
}
