/*
 * Confirms an interface choice in the activity's popup. It scans the activity's interface list for
 * entries whose state flag is set. If none is set, it shows a notice dialog. Otherwise it stores
 * the choice as the selected interface, updates the name view, posts message 20001 to the
 * activity's handler and closes the popup.
 */
package fenbevel.bleSafe;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.safe.BleSafeInterfaceActivity;

import java.util.ArrayList;

public final class BleSafeInterfaceClickListener implements View.OnClickListener {

    public final BleSafeInterfaceActivity activity;

    public BleSafeInterfaceClickListener(BleSafeInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SafeInterfaceBean interfaceBean = null;
        ArrayList<SafeInterfaceBean> interfaces = BleSafeInterfaceActivity.getInterfaces(activity);
        // The loop never breaks, so if several entries are flagged, the last one in the list wins.
        for (SafeInterfaceBean iface : interfaces) {
            if (iface.isState()) {
                interfaceBean = iface;
            }
        }
        if (interfaceBean == null) {
            // The popup is not dismissed on this path, so the user can still pick an interface.
            activity.showNotice(activity.getString(R.string.msg_please_select_interface), null);
            activity.noticeDialog.show();
        } else {
            // This compares references, so re-confirming the same object only dismisses the popup,
            // with no text update or handler message.
            if (interfaceBean != BleSafeInterfaceActivity.getSelectedInterface(activity)) {
                BleSafeInterfaceActivity.setSelectedInterface(activity, interfaceBean);
                BleSafeInterfaceActivity.getInterfaceNameView(activity).setText(
                        BleSafeInterfaceActivity.getSelectedInterface(activity).getInterfaceName());
                activity.handler.sendEmptyMessage(20001);
            }
            BleSafeInterfaceActivity.getInterfacePopup(activity).dismiss();
        }
    }
}
