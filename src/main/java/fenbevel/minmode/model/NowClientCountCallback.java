/*
 * Writes the current online client count into the shared ClientCountAggregator result, then calls
 * decrementAndNotify once for each call that is not canceled. Outcomes use the same negative codes
 * as the peak and cumulative callbacks: -1 for a non-zero code, -2 for a transport failure, -3 for
 * a parse error.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OkHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前在线用户总体数量查询
 */
public final class NowClientCountCallback extends OkHttpCallback {
    public final MinModeHealthModel.ClientCountAggregator stats;

    public NowClientCountCallback(MinModeHealthModel.ClientCountAggregator stats) {
        this.stats = stats;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Canceled calls write nothing and do not count down.
        if (call.isCanceled()) return;
        super.onFailure(call, e);
        MinModeHealthModel.ClientCountAggregator.getResult(stats).setNowClientCount(-2);
        MinModeHealthModel.ClientCountAggregator.decrementAndNotify(stats);

    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        if (call.isCanceled()) return;
        try {
            JSONObject json = new JSONObject(getResponseResult(response));
            int code = json.getInt("code");
            if (code == 0) {
                JSONArray dataArray = json.getJSONArray("data");
                // Only the first element of the "data" array is read; an empty array throws here
                // and the count becomes -3.
                JSONObject jsonObject = dataArray.getJSONObject(0);
                int totalCount = jsonObject.getInt("totalCount");
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setNowClientCount(totalCount);

            } else {
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setNowClientCount(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MinModeHealthModel.ClientCountAggregator.getResult(stats).setNowClientCount(-3);
        }
        MinModeHealthModel.ClientCountAggregator.decrementAndNotify(stats);
    }
}
