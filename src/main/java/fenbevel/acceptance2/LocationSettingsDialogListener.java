/*
 * Handles the two buttons of a DialogManager dialog shown on WirelessAcceptancePointActivity: the
 * positive button opens the system location source settings screen, and the negative button does
 * nothing in this listener.
 */
package fenbevel.acceptance2;

import android.content.Intent;
import android.provider.Settings;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

/**
 * 定位设置弹窗监听器
 */
public final class LocationSettingsDialogListener implements DialogManager.OnButtonClickListener {

    public final WirelessAcceptancePointActivity activity;

    public LocationSettingsDialogListener(WirelessAcceptancePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen is started from the activity, so pressing back there returns to it.
        activity.startActivity(intent);
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
