/*
 * Starts a speed test from the result screen. A click that ViewUtil.isClickIllegal rejects does
 * nothing. Otherwise XXPermissions is asked for storage, fine location and coarse location, and
 * the start runs either at once or in onGranted. Starting requires Wi-Fi; without it, a confirm
 * dialog offers the system Wi-Fi settings. With Wi-Fi, the unit mode is saved to the
 * "speed_test_history" preferences and SpeedTestNewTestActivity is launched with either the test
 * URL or the test items and server. This activity then finishes.
 */
package fenbevel.speedtest;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.List;

public final class StartTestClickListener implements View.OnClickListener {
    public final SpeedTestResActivity activity;

    public StartTestClickListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // the test starts right away when the permissions are already held, otherwise once they are granted
        if (XXPermissions.getPermission(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean isAll) {
                if (!WiFiUtiles.isConnectWifi(activity)) {
                    DialogManager.showConfirmDialog(activity, activity.getResources().getString(R.string.wifi_connect));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            // The positive button only opens the system Wi-Fi settings; the test
                            // does not start from here, so start must be tapped again after
                            // connecting.
                            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }

                        // Declining leaves the screen as it is.
                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                } else {
                    // Uses the same key name that SpeedUnitSwitchListener writes, so the unit is
                    // stored before the test screen opens. This path reads the static unitMode
                    // field, while the direct path below calls getUnitMode; the two paths repeat
                    // the same steps and must be changed together.
                    new SPUtils(activity, "speed_test_history").put("speed_test_currrnt_key", SpeedTestResActivity.unitMode);
                    Intent i = new Intent(activity, SpeedTestNewTestActivity.class);
                    // An empty URL selects the bundle form, where "test" carries the item list and
                    // "server" the server object. A non-empty URL is passed alone under "url",
                    // with no items or server.
                    if (TextUtils.isEmpty(activity.speedTestRes.getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("test", activity.testTypes);
                        bundle.putSerializable("server", activity.speedTestRes.getServer());
                        i.putExtra("bundle", bundle);
                    } else {
                        i.putExtra("url", activity.speedTestRes.getUrl());
                    }
                    activity.startActivity(i);
                    // Finishing right after startActivity means this result screen does not stay
                    // behind the test screen.
                    activity.finish();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!WiFiUtiles.isConnectWifi(activity)) {
                DialogManager.showConfirmDialog(activity, activity.getResources().getString(R.string.wifi_connect));
                DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });
            } else {
                new SPUtils(activity, "speed_test_history").put("speed_test_currrnt_key", SpeedTestResActivity.getUnitMode());
                Intent i = new Intent(activity, SpeedTestNewTestActivity.class);
                if (TextUtils.isEmpty(activity.speedTestRes.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("test", activity.testTypes);
                    bundle.putSerializable("server", activity.speedTestRes.getServer());
                    i.putExtra("bundle", bundle);
                } else {
                    i.putExtra("url", activity.speedTestRes.getUrl());
                }
                activity.startActivity(i);
                activity.finish();
            }
        }
    }
}
