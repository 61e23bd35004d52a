/*
 * Handles the reply to a station-list request on the local device monitor screen. It passes the
 * number of stations on to the fragment's requestApNum step. Both success and failure end in that
 * call unless the fragment is destroyed. A failure, or a JSONException caught while parsing,
 * passes a count of 0.
 */
package fenbevel.minmode;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StaListCallback extends MinModeCallback {
    public final MinModeLocalDeviceMonitorFragment fragment;

    public StaListCallback(MinModeLocalDeviceMonitorFragment fragment, String request) {
        super(request);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code, String reason) {
        // Ends the chain here when the fragment is destroyed, so no further request starts.
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        LogUtil.e(
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment)
                        .getTAG(),
                "getStaList B :  code : " + code + "   reason : " + reason);
        MinModeLocalDeviceMonitorFragment.requestApNum(fragment, 0);
    }

    @Override
    public final void onSuccess(Object result) {
        String jsonobj = (String) result;
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        LogHelper.log(
                "getStaList B : ",
                jsonobj,
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment)
                        .getTAG());
        int staCount = 0;
        try {
            // Expects a top-level object with a "data" array. If the key is missing, a
            // JSONException is thrown and staCount stays 0.
            JSONArray array = new JSONObject(jsonobj).getJSONArray("data");
            // Only the size is used. The array is turned back into text and decoded into
            // LocalStaBean items using the type captured by StaListType.
            List staList = new Gson().fromJson(array.toString(), new StaListType().getType());
            staCount = staList.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MinModeLocalDeviceMonitorFragment.requestApNum(fragment, staCount);
    }
}
