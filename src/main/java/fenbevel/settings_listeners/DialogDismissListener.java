/*
 * Closes the interface-add activity's popup window on click and leaves the selection untouched.
 * InterfaceSelectListener, by contrast, applies the wheel's choice before dismissing the same
 * popup.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceAddAvtivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final BleSwitchInterfaceAddAvtivity activity;

    public DialogDismissListener(BleSwitchInterfaceAddAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
