/*
 * Sums a shop's alarm counts for today and turns the total into a summary line.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmCountCallback extends BaseListModel.CodeJsonCallback<String> {
    public final ShopHealthModel model;

    public AlarmCountCallback(ShopHealthModel model, OasisCallback callback, int errorResId) {
        model.super(callback, errorResId);
        this.model = model;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray array = response.getJSONArray("data");
        int countTotal = 0;
        for (int i = 0; i < array.length(); i++) {
            // Each entry must hold an int levelCount, or getInt throws JSONException; e.g. levels
            // of 2 and 3 give a total of 5.
            countTotal += array.getJSONObject(i).getInt("levelCount");
        }
        String tips;
        if (countTotal == 0) {
            tips = ShopHealthModel.getNoAlarmText(this.model, R.string.shop_health_no_alarm);
        } else {
            // Every "-" in the has-alarm text is replaced by the total, so with 5 each dash reads
            // 5; a zero total picks the no-alarm text instead.
            tips = ShopHealthModel.getHasAlarmText(this.model, R.string.shop_health_has_alarm).replace("-", "" + countTotal);
        }
        this.callback.onSuccess(tips);
    }
}
