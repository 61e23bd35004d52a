/*
 * Applies the choice from the interface wheel popup to the interface-add activity. A new, in-range
 * pick updates selectedIndex, interfaceName and its label, clears hasConfigInfo, disables
 * operateImage, and sends a config-fetch command.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchInterfaceAddAvtivity;

public final class InterfaceSelectListener implements View.OnClickListener {
    public final BleSwitchInterfaceAddAvtivity activity;

    public InterfaceSelectListener(BleSwitchInterfaceAddAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentSelectedIndex = activity.wheelView.getSelectedPosition();
        // Reselecting the current index sends nothing. So does a position outside interfaceList,
        // such as -1 from a wheel over an empty list.
        if (currentSelectedIndex != activity.selectedIndex && currentSelectedIndex >= 0 &&
                currentSelectedIndex < activity.interfaceList.size()) {
            activity.selectedIndex = currentSelectedIndex;
            activity.interfaceName = (String) activity.interfaceList.get(currentSelectedIndex);
            activity.interfaceNameText.setText(activity.interfaceName);
            activity.hasConfigInfo = false;
            activity.operateImage.setEnabled(false);
            activity.sendCommand(
                    1,
                    "\nreturn\nsys\n",
                    1,
                    activity.getString(R.string.msg_get_ge_config)
            );
        }
        // Dismissal sits outside the if, so an unchanged or invalid choice still closes the popup.
        activity.popupWindow.dismiss();
    }
}
