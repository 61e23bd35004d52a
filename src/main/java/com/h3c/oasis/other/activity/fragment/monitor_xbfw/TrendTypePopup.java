/*
 * Popup menu of trend-period options for XBFWMonitorFragment; each row shows, as its text, the
 * string resource id carried by its BoolIntBean.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class TrendTypePopup extends OasisPopupWindow<BoolIntBean> {

    public TrendTypePopup(BaseStacksFragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public final void onBind(BoolIntBean object, TextView textView) {
        textView.setText(object.getValue());
    }
}
