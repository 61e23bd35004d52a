package fenbevel.acceptance2;

import android.widget.PopupWindow;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * Resets the background of WirelessAcceptanceCriteriaActivity through setBackgroundAlpha(1f)
 * whenever the attached popup is dismissed, including dismissals from DismissPopupClickListener
 * and ServerSelectListener.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public PopupDismissListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
    }
}
