/*
 * Flips the signal strength flag on the activity's criteria when tapped, and swaps
 * signalIntensityIcon between the checked and unchecked images so the icon always matches the
 * flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 信号强度开关
 */
public final class SignalIntensityToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public SignalIntensityToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // In read-only mode the tap is ignored, leaving both the flag and the icon untouched.
        if (activity.readOnly) {
            return;
        }

        // The current flag decides the direction: an open flag is closed and a closed one opened.
        if (activity.criteria.isSignalIntensityOpen()) {
            activity.criteria.setSignalIntensityOpen(false);
            activity.signalIntensityIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setSignalIntensityOpen(true);
            activity.signalIntensityIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }
}
