/*
 * Starts a config fetch on the interface-modify activity. It calls sendGetConfig with code 1 and
 * the same command string the other settings listeners send, and ignores the clicked view.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceModifyAvtivity;

public final class InterfaceModifyCommandListener implements View.OnClickListener {
    public final BleSwitchInterfaceModifyAvtivity activity;

    public InterfaceModifyCommandListener(BleSwitchInterfaceModifyAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendGetConfig(1,
                "\nreturn\nsys\n");
    }
}
