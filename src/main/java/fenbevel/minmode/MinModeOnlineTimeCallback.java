/*
 * Handles the reply to an online-time request for the device shown in
 * MinModeLocalDeviceMonitorFragment. On success it parses the JSON "data" object and turns the
 * seconds count into a day/hour/minute/second string. It writes that string, the serial number and
 * the device bean's upstream AC name into the matching rows of the fragment's info list, notifies
 * adapter item 0 and calls refreshAfterOnlineTime. On failure it ends the refresh and may show the
 * AP bottom view. Both paths do nothing once the fragment reports itself destroyed.
 */
package fenbevel.minmode;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MinModeOnlineTimeCallback extends MinModeCallback {
    /**
     * Fragment whose info list, adapter, device bean and views this callback reads and updates.
     */
    public final MinModeLocalDeviceMonitorFragment fragment;

    public MinModeOnlineTimeCallback(
            MinModeLocalDeviceMonitorFragment fragment,
            String t) {
        super(t);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be the raw response body as a String; any other type fails this cast.
        String response = (String) o;

        // Skip all work once the fragment is destroyed, so its views and resources are never
        // touched.
        if (!MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            try {
                JSONObject json = new JSONObject(response);

                // A missing "data", "onlineTime" or "sn" key throws JSONException, which lands in
                // the catch below and skips every UI update.
                JSONObject data = json.getJSONObject("data");
                String onlineTime = data.getString("onlineTime");
                String sn = data.getString("sn");
                // Split the online time in seconds into days, hours, minutes and seconds
                int time = Integer.parseInt(onlineTime);
                // Example: time 90061 gives day 1 (86400 s), leaving 3661, so hour 1, min 1, sec
                // 1. A non-numeric onlineTime throws NumberFormatException, which the
                // JSONException catch does not handle.
                int day = time / (60 * 60 * 24);
                int hour = (time - day * 24 * 60 * 60) / (60 * 60);
                int min = (time - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
                int sec = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                // Units are read by index 0 to 3 in day, hour, minute, second order, so the array
                // needs at least four entries.
                String[] unit = fragment.getResources().getStringArray(R.array
                        .oasis_unit_time);
                String onlineTimeStr = day + unit[0] + hour + unit[1] + min + unit
                        [2] + sec + unit[3];

                // Rows are matched by their int value, a string resource id used as the row label;
                // each of the three labels is checked on its own.
                for (IntStrBean bean : (ArrayList<IntStrBean>) MinModeLocalDeviceMonitorFragment.getInfoList(fragment)) {
                    if (bean.getIntValue() == R.string.oasis_run_online_time_colon) {

                        // Without a device bean the row shows the default placeholder string
                        // instead of the parsed value.
                        bean.setStrValue(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment) == null ? fragment.getString(R.string.default_count_2) : onlineTimeStr);
                    }

                    if (bean.getIntValue() == R.string.oasis_sn_colon) {

                        bean.setStrValue(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment) == null ? fragment.getString(R.string.default_count_2) : sn);
                    }

                    if (bean.getIntValue() == R.string.oasis_ac_name) {

                        // The AC name comes from the device bean, not from the response; a missing
                        // bean or an empty name shows the placeholder.
                        bean.setStrValue(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment) == null ||
                                TextUtils.isEmpty(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment).getUpAc())
                                ? fragment.getString(R.string.default_count_2)
                                : MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment).getUpAc());
                    }
                }

                // An empty upstream AC name makes the AP bottom view visible.
                if(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment) != null &&
                        TextUtils.isEmpty(MinModeLocalDeviceMonitorFragment.getDeviceBean(fragment).getUpAc())) {
                    MinModeLocalDeviceMonitorFragment.getApBottomView(fragment).setVisibility(View.VISIBLE);
                }

                // Only adapter position 0 is notified, so rows shown elsewhere are not redrawn by
                // this call.
                MinModeLocalDeviceMonitorFragment.getAdapter(fragment).notifyItemChanged(0);
                LogUtil.e(MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG(),
                        "getApOnlineTime B : " + response);
                MinModeLocalDeviceMonitorFragment.refreshAfterOnlineTime(fragment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }

        // The refresh indicator is closed even though the request failed.
        fragment.finishRefresh(true);

        // Same AP bottom view rule as the success path, read here through the fragment's fields
        // directly.
        if(fragment.deviceBean != null && TextUtils.isEmpty(fragment.deviceBean.getUpAc())) {
            fragment.apBottomView.setVisibility(View.VISIBLE);
        }
    }
}
