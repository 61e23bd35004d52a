/*
 * Swaps the LAN activity's min and max IP fields between edit boxes and read-only text as the
 * switch changes. Turning off first copies each edit box's text into its paired text view, so the
 * display shows what was typed. Turning on only swaps visibility back, so the edit boxes still
 * hold their earlier values.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterLanActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class LanSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleRouterLanActivity activity;

    public LanSwitchListener(BleRouterLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void toggleToOff(SwitchView view) {
        activity.minIpText.setText(activity.minIpEdit.getText().toString());
        activity.minIpEdit.setVisibility(View.GONE);
        activity.minIpText.setVisibility(View.VISIBLE);
        activity.maxIpText.setText(activity.maxIpEdit.getText().toString());
        activity.maxIpEdit.setVisibility(View.GONE);
        activity.maxIpText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void toggleToOn(SwitchView view) {
        activity.minIpEdit.setVisibility(View.VISIBLE);
        activity.minIpText.setVisibility(View.GONE);
        activity.maxIpEdit.setVisibility(View.VISIBLE);
        activity.maxIpText.setVisibility(View.GONE);
    }
}
