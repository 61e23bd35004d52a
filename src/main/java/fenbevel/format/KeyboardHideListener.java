/*
 * Hides the soft keyboard for whichever view currently has focus in the admin setting activity;
 * the clicked view itself is ignored.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterAdminSettingActivity;

public final class KeyboardHideListener implements View.OnClickListener {
    public final BleRouterAdminSettingActivity activity;

    public KeyboardHideListener(BleRouterAdminSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSoftKeyboard(activity.getCurrentFocus());
    }
}
