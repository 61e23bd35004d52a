/*
 * Closes the interface-modify activity on click. When configSaved is set, result code 1000001 is
 * posted first, so the launching activity receives it; otherwise finish runs with whatever result
 * was already set.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceModifyAvtivity;

public final class InterfaceModifyCloseListener implements View.OnClickListener {
    public final BleSwitchInterfaceModifyAvtivity activity;

    public InterfaceModifyCloseListener(BleSwitchInterfaceModifyAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.configSaved) {
            activity.setResult(1000001);
        }
        activity.finish();
    }
}
