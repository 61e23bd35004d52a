/*
 * Parses the raw health score reply itself, since it extends StringCallback, and answers with a
 * non-negative score or a failure message.
 */
package fenbevel.shop;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthScoreCallback3 extends BaseListModel.StringCallback<Integer> {

    final ShopManageFragmentModel shopManageModel2;

    public ShopHealthScoreCallback3(ShopManageFragmentModel shopManageModel2, OasisCallback<Integer> callBack) {
        shopManageModel2.super(callBack);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(String s) throws JSONException {

        // Malformed text throws JSONException here.
        JSONObject jsonObj = new JSONObject(s);
        String message = JsonUtil.getStringFromJSON(jsonObj, "message");
        JSONArray Info = JsonUtil.getJSONArrayFromJSON(jsonObj, "Info");
        // Success needs both a "success" message and a non-empty Info array. The score comes from
        // Info[0].info.
        if ("success".equals(message) && !ArrayUtil.isEmpty(Info)) {
            JSONObject info = Info.getJSONObject(0).getJSONObject("info");
            int score = JsonUtil.getIntFromJSON(info, "score");
            // Negative scores are clamped, so -5 is reported as 0.
            score = Math.max(score, 0);
            callback.onSuccess(score);
        } else {
            // A non-empty server message is passed on as is; only an empty one is replaced by the
            // resource text.
            if (TextUtils.isEmpty(message)) {
                message = ShopManageFragmentModel.getFailureText(shopManageModel2,R.string.oasis_get_failure);
            }
            callback.onFailure(message);
        }
    }
}
