/*
 * Flips the acceptance criterion's interference-analysis flag each time the switch view is
 * clicked, and shows the checked or unchecked icon to match.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class InterferenceSwitchListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public InterferenceSwitchListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In read-only mode clicks are ignored, so both the flag and the icon stay as they were.
        if (activity.readOnly) {
            return;
        }
        if (activity.criteria.isInterferenceAnalysisOpen()) {
            activity.criteria.setInterferenceAnalysisOpen(false);
            activity.interferenceIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setInterferenceAnalysisOpen(true);
            activity.interferenceIcon.setImageResource(R.mipmap.icon_upload_checked);
        }
    }
}
