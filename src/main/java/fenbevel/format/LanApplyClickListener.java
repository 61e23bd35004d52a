/*
 * Forwards the apply click to the static BleRouterLanActivity.validateInput with the activity. The
 * clicked view is not used.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterLanActivity;

public final class LanApplyClickListener implements View.OnClickListener {
    public final BleRouterLanActivity activity;

    public LanApplyClickListener(BleRouterLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BleRouterLanActivity.validateInput(activity);
    }
}
