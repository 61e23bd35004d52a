/*
 * Flips the app speed test flag on the activity's criteria when tapped, and swaps appSpeedTestIcon
 * between the checked and unchecked images so the icon always matches the flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * app测试开关监听器
 */
public final class AppTestToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public AppTestToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // In read-only mode the tap is ignored, so neither the criteria nor the icon change.
        if (activity.readOnly) {
            return;
        }

        if (activity.criteria.isAppTestOpen()) {
            activity.criteria.setAppTestOpen(false);
            activity.appSpeedTestIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setAppTestOpen(true);
            activity.appSpeedTestIcon.setImageResource(R.mipmap.icon_upload_checked);
        }
    }
}
