/*
 * Handles the confirm button of the interface-add activity. When an interface has been chosen,
 * refreshGeConfig is called; otherwise a notice asks the user to select an interface.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceAddAvtivity;

public final class InterfaceAddConfirmListener implements View.OnClickListener {
    public final BleSwitchInterfaceAddAvtivity activity;

    public InterfaceAddConfirmListener(BleSwitchInterfaceAddAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null name means no interface has been picked yet. InterfaceSelectListener is the code
        // here that fills interfaceName.
        if (BleSwitchInterfaceAddAvtivity.getInterfaceName(activity) != null) {
            BleSwitchInterfaceAddAvtivity.refreshGeConfig(activity);
        } else {
            activity.showNotice(
                    activity.getString(R.string.msg_please_select_interface), null
            );
            activity.noticeDialog.show();
        }
    }
}
