/*
 * Closes the criterion popup on click and leaves the current selection unchanged.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;

public final class PopupCancelListener implements View.OnClickListener {

    public final WirelessAcceptancePointActivity activity;

    public PopupCancelListener(WirelessAcceptancePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
