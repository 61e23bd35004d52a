/*
 * Turns the switch state into an activity command with id 4 and the newline-separated prefix
 * shared by the other service switches. Off passes code 0xb and on passes code 1, each with its
 * own message string.
 */
package fenbevel.format;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterServerSetttingActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class BlePasswordSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleRouterServerSetttingActivity activity;

    public BlePasswordSwitchListener(BleRouterServerSetttingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void toggleToOff(SwitchView view) {
        activity.sendCommand(4, "\nreturn\nsys\n", 0xb,
                activity.getString(R.string.msg_close_ble_psw));
    }

    @Override
    public final void toggleToOn(SwitchView view) {
        activity.sendCommand(4, "\nreturn\nsys\n", 1,
                activity.getString(R.string.msg_open_ble_psw));
    }
}
