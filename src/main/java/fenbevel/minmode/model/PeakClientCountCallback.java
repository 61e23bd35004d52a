/*
 * Writes the peak online client count, taken from "totalMax" in "data", into the shared
 * ClientCountAggregator result, then calls decrementAndNotify once. Failures are recorded as -1
 * when the code is non-zero, -2 when the request fails and -3 when the body cannot be parsed. This
 * is the same scheme the cumulative and current-count callbacks use.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OkHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 在线用户峰值查询
 */
public final class PeakClientCountCallback extends OkHttpCallback {
    public final MinModeHealthModel.ClientCountAggregator stats;

    public PeakClientCountCallback(MinModeHealthModel.ClientCountAggregator stats) {
        this.stats = stats;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Canceled calls leave the result untouched and skip decrementAndNotify.
        if (call.isCanceled()) return;
        super.onFailure(call, e);
        MinModeHealthModel.ClientCountAggregator.getResult(stats).setPeakClientCount(-2);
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
                int totalMax = jsonObject.getInt("totalMax");
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setPeakClientCount(totalMax);

            } else {
                MinModeHealthModel.ClientCountAggregator.getResult(stats).setPeakClientCount(-1);

            }
        } catch (Exception e) {
            e.printStackTrace();
            MinModeHealthModel.ClientCountAggregator.getResult(stats).setPeakClientCount(-3);

        }
        // Reached after success and after every failure branch, so each answered call counts down
        // exactly once.
        MinModeHealthModel.ClientCountAggregator.decrementAndNotify(stats);

    }
}
