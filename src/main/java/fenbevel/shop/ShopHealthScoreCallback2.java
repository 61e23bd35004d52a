/*
 * Reads the raw health score reply. When the message is "success", the first Info entry's
 * scenaroScore is delivered as an Integer; otherwise the failure message goes to the callback.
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

public final class ShopHealthScoreCallback2 extends BaseListModel.StringCallback<Integer> {
    public final ShopHealthModel model;

    public ShopHealthScoreCallback2(ShopHealthModel model, OasisCallback callback) {
        model.super(callback);
        this.model = model;
    }

    public final void onResponseSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String message = JsonUtil.getStringFromJSON(jsonObject, "message");
        // Comparing from the literal handles a null message without a NullPointerException.
        if ("success".equals(message)) {
            JSONArray jsonArray = jsonObject.getJSONArray("Info");
            // A success with an empty Info array is still reported as a failure.
            if (ArrayUtil.isEmpty(jsonArray)) {
                this.callback.onFailure(ShopHealthModel.getRequestFailedText(this.model, R.string.oasis_get_failure));
                return;
            }
            JSONObject obj = jsonArray.getJSONObject(0);
            this.callback.onSuccess(Integer.valueOf(obj.getInt("scenaroScore")));
            return;
        }
        // An empty or missing message falls back to the generic get-failure text, so onFailure
        // never gets blank text.
        if (TextUtils.isEmpty(message)) {
            message = ShopHealthModel.getDefaultErrorText(this.model, R.string.oasis_get_failure);
        }
        this.callback.onFailure(message);
    }
}
