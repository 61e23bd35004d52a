/*
 * Reports a server-side count added to a base number given at construction. A network failure ends
 * in callback.onFailure with the fetch-failure message. So does a reply that is not status 200 or
 * cannot be parsed.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.main.impl.MinModeHomeFragmentModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 获取数量并与基础数量累加的回调
 */
public final class CountCallback extends OkHttpCallback {

    /**
     * 累加的基础数量
     */
    public final int baseCount;

    public final OasisCallback callback;

    public final MinModeHomeFragmentModel model;

    public CountCallback(int baseCount, OasisCallback callback,
                  MinModeHomeFragmentModel model) {
        super();
        this.model = model;
        this.callback = callback;
        this.baseCount = baseCount;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // For network errors the message comes from getStringRes, while parse and status failures
        // below use getStringResCode.
        callback.onFailure(MinModeHomeFragmentModel.getStringRes(model, R.string.oasis_get_failure));
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        try {
            String responseStr = getResponseResult(response);
            JSONObject json = new JSONObject(responseStr);

            // Success needs status 200 and an integer data.length. For example, baseCount 3 and
            // length 5 deliver 8.
            if (200 == json.getInt("status")) {
                JSONObject lengthJSON = json.getJSONObject("data");
                int length = lengthJSON.getInt("length");

                callback.onSuccess(baseCount + length);
                // The return stops the failure call below from also firing after a success.
                return;
            }

        } catch (Exception e) {
        }
        // Reached after a non-200 status or after any exception caught above, such as an
        // unreadable body or a missing field.
        callback.onFailure(MinModeHomeFragmentModel.getStringResCode(model, R.string.oasis_get_failure));
    }

}
