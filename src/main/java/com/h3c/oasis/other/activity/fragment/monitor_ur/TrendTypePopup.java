/*
 * Popup list for choosing the trend time range; each row shows the string resource id held in a
 * BoolIntBean's value, and false is passed through to OasisPopupWindow's constructor.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class TrendTypePopup extends OasisPopupWindow<BoolIntBean> {
    public TrendTypePopup(BaseStacksFragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public final void onBind(BoolIntBean o, TextView textView) {
        textView.setText(o.getValue());
    }
}
