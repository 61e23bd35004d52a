/*
 * Popup menu of BoolIntBean options, each row showing the option's string resource label;
 * SSWMonitorFragment uses it to pick the trend time range.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * this is used for choosing the trend time range
 */

public final class TrendTimePopupWindow extends OasisPopupWindow<BoolIntBean> {

    public TrendTimePopupWindow(final BaseStacksFragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public final void onBind(final BoolIntBean item, final TextView textView) {
        // getValue holds a string resource id, so setText(int) shows that resource's text.
        textView.setText(item.getValue());
    }
}
