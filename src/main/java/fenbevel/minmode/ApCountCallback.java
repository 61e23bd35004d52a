/*
 * Handles the reply with the online and total AP counts for the local device monitor screen. It
 * combines those counts with a client count the caller supplies, and then moves on to the next
 * request. On both success and failure, an "ap" device goes on to refreshDeviceInfo and any other
 * type goes to requestCpuMemUsage with 0, unless the fragment is already destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApCountCallback extends MinModeCallback {
    public final MinModeLocalDeviceMonitorFragment fragment;
    /**
     * Supplied by the caller and copied into the bean as its client count; this reply does not
     * provide it.
     */
    public final int clientCount;

    public ApCountCallback(
            MinModeLocalDeviceMonitorFragment fragment, String request, int clientCount) {
        super(request);
        this.fragment = fragment;
        this.clientCount = clientCount;
    }

    @Override
    public final void onFailure(int code, String reason) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        LogUtil.e(
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment)
                        .getTAG(),
                "getAPNum B : code : " + code + "   reason : " + reason);
        String type = MinModeLocalDeviceMonitorFragment.getDeviceType(fragment);
        if ("ap".equals(type)) {
            MinModeLocalDeviceMonitorFragment.refreshDeviceInfo(fragment);
        } else {
            MinModeLocalDeviceMonitorFragment.requestCpuMemUsageFlowInfo(fragment, 0);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String jsonobj = (String) result;
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        try {
            // Expects data.online and data.total as integers. A missing key or a wrong type throws
            // JSONException, which skips getApClientCountOfDeviceSuccess but still lets the branch
            // below run.
            JSONObject obj = new JSONObject(jsonobj);
            JSONObject object = obj.getJSONObject("data");
            int inumber = object.getInt("online");
            int tnnumber = object.getInt("total");
            ApCountOfDeviceBean apCount = new ApCountOfDeviceBean();
            apCount.setOnline(inumber);
            apCount.setTotal(tnnumber);
            apCount.setClientCount(clientCount);
            fragment.getApClientCountOfDeviceSuccess(apCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so a parse failure does not stop the request chain. The comparison
        // is case-sensitive, so only an exact "ap" takes the first branch.
        String deviceType = MinModeLocalDeviceMonitorFragment.getDeviceType(fragment);
        if ("ap".equals(deviceType)) {
            MinModeLocalDeviceMonitorFragment.refreshDeviceInfo(fragment);
        } else {
            MinModeLocalDeviceMonitorFragment.requestCpuMemUsageFlowInfo(fragment, 0);
        }

        // The raw reply is logged last, after the next step has already been started.
        LogHelper.log(
                "getAPNum B : ",
                jsonobj,
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment)
                        .getTAG());
    }
}
