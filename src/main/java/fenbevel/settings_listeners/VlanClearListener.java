/*
 * Clears the VLAN settings of the VLAN config activity on click. vlanConfig.clean() runs before
 * sendVlanCommand(1, ...), so the command is issued after the local config has been emptied.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchVlanConfigActivity;

public final class VlanClearListener implements View.OnClickListener {
    public final BleSwitchVlanConfigActivity activity;

    public VlanClearListener(BleSwitchVlanConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vlanConfig.clean();
        activity.sendVlanCommand(
                1,
                "\nreturn\nsys\n"
        );
    }
}
