/*
 * Flips the negotiation rate flag on the activity's criteria when tapped, and swaps
 * negotiationRateIcon between the checked and unchecked images so the icon always matches the
 * flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 协商速率开关
 */
public final class NegotiationRateToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public NegotiationRateToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A read-only screen ignores the tap, so neither the criteria nor the icon changes.
        if (activity.readOnly) {
            return;
        }

        // The current flag decides the direction: an open flag is closed and a closed one opened.
        if (activity.criteria.isNegotiationRateOpen()) {
            activity.criteria.setNegotiationRateOpen(false);
            activity.negotiationRateIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setNegotiationRateOpen(true);
            activity.negotiationRateIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }

}
