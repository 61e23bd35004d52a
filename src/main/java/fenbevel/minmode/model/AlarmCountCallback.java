/*
 * Sums the alarm counts of each level for a shop and reports a sentence: the no-alarm string when
 * the total is zero, otherwise the has-alarm pattern formatted with the total.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmCountCallback extends BaseListModel.CodeJsonCallback<String> {
    public final MinModeHealthModel owner;

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        JSONArray dataArray = json.getJSONArray("data");
        int sumCount = 0;
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject dataJson = dataArray.getJSONObject(i);
            // Every entry must carry levelCount, or getInt throws JSONException. Entries of 2, 0
            // and 5 sum to 7.
            int levelCount = dataJson.getInt("levelCount");
            sumCount += levelCount;
        }
        String result;
        // An empty data array also sums to 0 and gives the no-alarm text.
        if (sumCount == 0) {
            result = MinModeHealthModel.resolveLabel(owner, R.string.shop_health_no_alarm);
        } else {
            result = String.format(MinModeHealthModel.resolveTitle(owner, R.string.shop_health_has_alarm), sumCount);
        }
        this.callback.onSuccess(result);
    }

    /**
     * The qualified super call binds this callback to owner as its enclosing model instance.
     */
    public AlarmCountCallback(MinModeHealthModel owner, OasisCallback callback, int messageId) {
        owner.super(callback, messageId);
        this.owner = owner;
    }

}
