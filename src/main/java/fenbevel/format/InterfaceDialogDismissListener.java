/*
 * Closes the interface activity's popup on click and leaves the stored selection untouched, unlike
 * the select listener, which commits first.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterInterfaceActivity;

public final class InterfaceDialogDismissListener implements View.OnClickListener {
    public final BleRouterInterfaceActivity activity;

    public InterfaceDialogDismissListener(BleRouterInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.interfacePopup.dismiss();
    }
}
