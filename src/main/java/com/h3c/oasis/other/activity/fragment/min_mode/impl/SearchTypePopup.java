/*
 * Popup list for choosing the access point search type; each row's TextView shows the string value
 * of its IntStrBean item.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class SearchTypePopup extends OasisPopupWindow {

    public SearchTypePopup(BaseStacksFragmentActivity mActivity) {
        super(mActivity, false);
    }

    @Override
    public final void onBind(Object item, TextView textView) {
        // Every item is cast to IntStrBean, so the data list must hold only that type.
        textView.setText(((IntStrBean) item).getStrValue());
    }
}
