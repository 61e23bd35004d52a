/*
 * Parses health scores for a set of shops from a raw string response into ShopHealthBean items.
 * Success requires the "message" field to equal "success". Otherwise the server's message goes to
 * onFailure, or a default failure text when the message is empty. Like ShopSearchCallback, it is
 * bound to a MinModeShopSearchModel through model.super and reads string resources through that model's
 * static helpers.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商场健康状况回调
 *
 */

public final class ShopSearchHealthCallback extends BaseListModel.StringCallback<List<ShopHealthBean>> {

    private final MinModeShopSearchModel model;

    @Override
    public void onResponseSuccess(String responses) throws JSONException {
        JSONObject obj = new JSONObject(responses);
        String message = JsonUtil.getStringFromJSON(obj, "message");
        // With the constant first, a null message falls into the failure branch instead of
        // throwing.
        if ("success".equals(message)) {
            JSONArray jsonArrayInfo = obj.getJSONArray("Info");
            // An empty Info array is reported as a failure, not as an empty success list, unlike
            // the search callback.
            if (ArrayUtil.isEmpty(jsonArrayInfo)) {
                callback.onFailure(MinModeShopSearchModel.stringOf(model, R.string.oasis_get_failure));
            } else {
                int b = 0;
                int length = jsonArrayInfo.length();
                List<ShopHealthBean> healths = new ArrayList<ShopHealthBean>();
                while (b < length) {
                    // Each entry is parsed on its own. An entry that throws, for example one
                    // lacking shopId, since getLong is strict, is logged and skipped while the
                    // rest are kept.
                    try {
                        JSONObject jsonObjectInfo = jsonArrayInfo.getJSONObject(b);
                        ShopHealthBean hstb = new ShopHealthBean();
                        hstb.setShopId(jsonObjectInfo.getLong("shopId"));
                        hstb.setScenaroScore(JsonUtil.getIntFromJSON(jsonObjectInfo, "scenaroScore"));
                        // apNum and clientCount are turned into thousand-separated strings for
                        // display without the clamping applied to device counts in search.
                        hstb.setApNum(StringUtil.formatIntToThousandStr(JsonUtil
                                .getIntFromJSON(jsonObjectInfo, "apNum")));
                        hstb.setClientCount(StringUtil.formatIntToThousandStr(JsonUtil
                                .getIntFromJSON(jsonObjectInfo, "clientCount")));
                        hstb.setStatus(JsonUtil.getIntFromJSON(jsonObjectInfo, "status"));
                        healths.add(hstb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    b++;
                }
                // If every entry failed to parse, an empty list is still delivered as success
                // here.
                callback.onSuccess(healths);
            }

        } else {
            String toastTxt;
            // A null or empty message falls back to the resource text, so onFailure always
            // receives a value.
            if (TextUtils.isEmpty(message)) {
                toastTxt = MinModeShopSearchModel.textOf(model, R.string.oasis_get_failure);
            } else {
                toastTxt = message;
            }
            callback.onFailure(toastTxt);
        }
    }

    public ShopSearchHealthCallback(MinModeShopSearchModel model, OasisCallback<List<ShopHealthBean>> callback) {
        // model is the enclosing instance for BaseListModel.StringCallback and is kept for the
        // string helpers above.
        model.super(callback);
        this.model = model;
    }
}
