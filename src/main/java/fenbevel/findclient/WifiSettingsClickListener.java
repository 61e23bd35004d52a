/*
 * Opens the system Wi-Fi settings screen from FindClientActivity when the attached view is
 * clicked.
 */
package fenbevel.findclient;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientActivity;
import com.h3c.oasis.other.utils.wuwei.AppVersionUtil;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final FindClientActivity activity;

    public WifiSettingsClickListener(FindClientActivity findClientActivity) {
        activity = findClientActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Older versions use the generic settings action; newer ones name the settings app's Wi-Fi
        // screen as an explicit component.
        if (AppVersionUtil.versionLessThan24()) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
            intent.setComponent(componentName);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
