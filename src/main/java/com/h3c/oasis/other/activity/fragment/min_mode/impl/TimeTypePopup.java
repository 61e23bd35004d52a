/*
 * Popup list of time ranges whose row texts come from each BoolIntBean's string resource id.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * 时间范围选择弹框
 */
public final class TimeTypePopup extends OasisPopupWindow {

    public TimeTypePopup(BaseStacksFragmentActivity activity) {
        super(activity,false);
    }

    @Override
    public final void onBind(Object event, TextView textView) {
        // Every item must be a BoolIntBean; other types throw ClassCastException.
        BoolIntBean data = ((BoolIntBean) event);
        textView.setText(data.getValue());
    }
}
