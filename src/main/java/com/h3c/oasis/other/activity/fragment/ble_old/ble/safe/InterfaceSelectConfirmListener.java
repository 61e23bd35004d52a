/*
 * Handles clicks on the interface popup's cancel view. It resets every row's highlight so that
 * only the entry whose name equals the activity's selectedInterface stays marked, dropping
 * unconfirmed taps. It then redraws the list and closes the popup; with no selection, every row is
 * cleared.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.safe;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.bean.SafeInterfaceBean;

public final class InterfaceSelectConfirmListener implements View.OnClickListener {
    public final BleSafeInterfaceActivity activity;

    public InterfaceSelectConfirmListener(BleSafeInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        for (SafeInterfaceBean item : activity.interfaces) {
            if (activity.selectedInterface != null && item.getInterfaceName().equals(activity.selectedInterface.getInterfaceName())) {
                item.setState(true);
            } else {
                item.setState(false);
            }
        }
        activity.interfaceAdapter.notifyDataSetChanged();
        activity.interfacePopup.dismiss();
    }
}
