/*
 * Maps the telnet switch of the server settings activity onto two different send paths. Turning it
 * on calls sendTelnetCommand with code 1 and no message. Turning it off goes through sendCommand
 * with type 3, argument 11 and a close message.
 */
package fenbevel.settings_listeners;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchServerSettingActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class TelnetSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleSwitchServerSettingActivity activity;

    public TelnetSwitchListener(BleSwitchServerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(SwitchView v) {
        // Unlike the other switch listeners, the on direction uses its own sendTelnetCommand
        // method rather than sendCommand.
        activity.sendTelnetCommand(
                1,
                "\nreturn\nsys\n"
        );
    }

    @Override
    public void toggleToOff(SwitchView v) {
        activity.sendCommand(
                3,
                "\nreturn\nsys\n",
                11,
                activity.getString(R.string.msg_close_telnet_service)
        );
    }
}
