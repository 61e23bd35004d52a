/*
 * Popup listing link-type choices, with each IntStrBean's string value as its row text.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class LinkTypePopup
        extends OasisPopupWindow
{
    public LinkTypePopup(BaseStacksFragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public final void onBind(Object data, TextView textView)
    {
        // Each item is cast to IntStrBean, so the data list must hold only that type.
        textView.setText(((IntStrBean)data).getStrValue());
    }
}
