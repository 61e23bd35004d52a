/*
 * Calls saveConfig on the WLAN activity on every click, ignoring the clicked view; the local copy
 * of the reference makes no difference.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterWlanActivity;

public final class WlanRefreshClickListener implements View.OnClickListener {
    public final BleRouterWlanActivity activity;

    public WlanRefreshClickListener(BleRouterWlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BleRouterWlanActivity target = activity;
        target.saveConfig();
    }
}
