/*
 * Commits the wheel choice from the interface popup and always closes it afterwards. A new
 * position within the list updates the activity's index and interface and posts message 20001; the
 * same position changes nothing.
 */
package fenbevel.format;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterInterfaceActivity;

public final class InterfaceSelectListener implements View.OnClickListener {
    public final BleRouterInterfaceActivity activity;

    public InterfaceSelectListener(BleRouterInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int selected = activity.interfaceWheel.getSelectedPosition();
        if (selected != activity.selectedIndex) {
            // Rejects -1 or a position at or past the end, such as 5 in a 5-item list, where get
            // would throw.
            if (selected >= 0 && selected < activity.interfaceList.size()) {
                activity.selectedIndex = selected;
                activity.selectedInterface = activity.interfaceList.get(selected);
                activity.handler.sendEmptyMessage(20001);
            }
        }
        activity.interfacePopup.dismiss();
    }
}
