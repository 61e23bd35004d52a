/*
 * Off works like the other service switches, sending id 3 with code 0xb and a close message. On
 * instead goes through sendOpenTelnetCommand, which receives only code 1 and the prefix, with no
 * message string.
 */
package fenbevel.format;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterServerSetttingActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class TelnetSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleRouterServerSetttingActivity activity;

    public TelnetSwitchListener(BleRouterServerSetttingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void toggleToOff(SwitchView view) {
        activity.sendCommand(3, "\nreturn\nsys\n", 0xb,
                activity.getString(R.string.msg_close_telnet_service));
    }

    @Override
    public final void toggleToOn(SwitchView view) {
        activity.sendOpenTelnetCommand(1, "\nreturn\nsys\n");
    }
}
