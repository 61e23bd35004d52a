/*
 * Maps the web service switch of the server settings activity onto sendCommand. Both directions
 * use type 2 and the same command string. They differ only in the third argument, 1 for on and 11
 * for off, and in the message string passed.
 */
package fenbevel.settings_listeners;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchServerSettingActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class WebServiceSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleSwitchServerSettingActivity activity;

    public WebServiceSwitchListener(BleSwitchServerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(SwitchView v) {
        activity.sendCommand(
                2,
                "\nreturn\nsys\n",
                1,
                activity.getString(R.string.msg_open_web_service)
        );
    }

    @Override
    public void toggleToOff(SwitchView v) {
        // Turning the switch off reuses type 2 and passes 11 where turning it on passes 1.
        activity.sendCommand(
                2,
                "\nreturn\nsys\n",
                11,
                activity.getString(R.string.msg_close_web_service)
        );
    }
}
