/*
 * Popup list of link types: rows come from the inherited setDataList, and taps go to the listener
 * set with setListener.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * Link type selection popup for Mini Mode port configuration.
 *
 * <p>Displays a list of available link types (Access/Trunk/Hybrid).</p>
 *
 * @see IntStrBean
 */
public final class LinkTypePopup extends OasisPopupWindow {
    public LinkTypePopup(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void onBind(Object data, TextView textView) {
        // Each row's data is cast to IntStrBean, so the data list must hold only IntStrBean
        // entries.
        textView.setText(((IntStrBean) data).getStrValue());
    }
}
