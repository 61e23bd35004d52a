/*
 * Does the same edit-to-display swap for the LAN limit field. Switching off with the edit box
 * empty shows 1~1000 instead of a blank. Switching on shows the edit box again, with whatever it
 * held before.
 */
package fenbevel.format;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterLanActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class LanRangeSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleRouterLanActivity activity;

    public LanRangeSwitchListener(BleRouterLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void toggleToOff(SwitchView view) {
        String text = activity.limitEdit.getText().toString();
        // Only the shown text falls back; the edit box itself stays empty.
        if (TextUtils.isEmpty(text)) {
            activity.limitText.setText("1~1000");
        } else {
            activity.limitText.setText(text);
        }
        activity.limitEdit.setVisibility(View.GONE);
        activity.limitText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void toggleToOn(SwitchView view) {
        activity.limitEdit.setVisibility(View.VISIBLE);
        activity.limitText.setVisibility(View.GONE);
    }
}
