/*
 * A popup menu of device custom types: each entry is drawn as a text row showing the type's
 * display string.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

public final class DeviceTypePopupWindow extends OasisPopupWindow {

    public DeviceTypePopupWindow(BaseStacksFragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public final void onBind(Object data, TextView item) {
        // Every entry in the data list must be a DeviceCustomType, or this cast throws.
        DeviceCustomType deviceCustomType = (DeviceCustomType) data;
        item.setText(deviceCustomType.getCustomTypeStr());
    }
}
