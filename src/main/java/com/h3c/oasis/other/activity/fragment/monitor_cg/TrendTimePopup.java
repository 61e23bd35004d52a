/*
 * Time-range picker list. Each entry is a BoolIntBean whose int value is a string resource id
 * shown as that row's text.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class TrendTimePopup extends OasisPopupWindow {
    public TrendTimePopup(BaseStacksFragmentActivity activity) {
        super(activity, false);
    }

    @Override
    public void onBind(Object data, TextView textView) {
        textView.setText(((BoolIntBean) data).getValue());
    }
}
