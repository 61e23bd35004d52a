/*
 * Fills the cumulative client count of a shared ClientCountAggregator result and then counts this
 * request as finished. The peak and current-count callbacks follow the same pattern on other
 * fields, and each calls decrementAndNotify once per call that is not canceled. Negative values
 * record the outcome: -1 for a non-zero code, -2 for a transport failure, -3 for an unreadable
 * body.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OkHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 累积用户访问人数
 */
public final class CumulativeClientCountCallback extends OkHttpCallback {
    public final MinModeHealthModel.ClientCountAggregator stats;

    public CumulativeClientCountCallback(MinModeHealthModel.ClientCountAggregator stats) {
        this.stats = stats;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A canceled call returns before decrementAndNotify, so it neither writes a count nor
        // notifies.
        if (call.isCanceled()) return;
        super.onFailure(call, e);
        MinModeHealthModel.ClientCountAggregator.getResult(stats).setCumulativeClientCount(-2);
        MinModeHealthModel.ClientCountAggregator.decrementAndNotify(stats);

    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        if (call.isCanceled()) return;
        try {
            JSONObject json = new JSONObject(getResponseResult(response));
            int code = json.getInt("code");
            if (code == 0) {
                JSONObject jsonObject = json.getJSONObject("data");
                int count = jsonObject.getInt("count");
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setCumulativeClientCount(count);
            } else {
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setCumulativeClientCount(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MinModeHealthModel.ClientCountAggregator.getResult(stats).setCumulativeClientCount(-3);
        }
        MinModeHealthModel.ClientCountAggregator.decrementAndNotify(stats);
    }

}
