/*
 * Turns the switch state into an activity command with id 2, using the same prefix and codes as
 * the other service switches. Off sends 0xb and on sends 1, each with its own message string.
 */
package fenbevel.format;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterServerSetttingActivity;
import com.h3c.oasis.other.ui.SwitchView;

public final class WebServiceSwitchListener implements SwitchView.OnStateChangedListener {
    public final BleRouterServerSetttingActivity activity;

    public WebServiceSwitchListener(BleRouterServerSetttingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void toggleToOff(SwitchView view) {
        activity.sendCommand(2, "\nreturn\nsys\n", 0xb,
                activity.getString(R.string.msg_close_web_service));
    }

    @Override
    public final void toggleToOn(SwitchView view) {
        activity.sendCommand(2, "\nreturn\nsys\n", 1,
                activity.getString(R.string.msg_open_web_service));
    }
}
