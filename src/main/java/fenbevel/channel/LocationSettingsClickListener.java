/*
 * Click handler that takes the user from the channel analysis screen to the system location
 * settings page.
 */
package fenbevel.channel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final ChannelAnalysisActivity activity;

    public LocationSettingsClickListener(ChannelAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 转到手机设置界面，用户设置 GPS
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting from the activity context means the intent needs no new-task flag.
        activity.startActivity(intent);
    }
}
