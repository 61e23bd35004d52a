/*
 * Puts the activity background back to full opacity (alpha 1) whenever the popup is dismissed,
 * including the dismissals in PopupCancelListener and PointSelectListener.
 */
package fenbevel.acceptance2;

import android.widget.PopupWindow;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;

public final class PointPopupDismissListener implements PopupWindow.OnDismissListener {

    public final WirelessAcceptancePointActivity activity;

    public PointPopupDismissListener(WirelessAcceptancePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
    }
}
