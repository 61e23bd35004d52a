/*
 * Popup list for the report editor's device type pickers: onBind puts each IntStrBean's string
 * value into its row TextView, and everything else comes from NewOasisPopupWindow.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.NewOasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class DeviceTypePopupWindow extends NewOasisPopupWindow<IntStrBean> {

    public DeviceTypePopupWindow(BaseStacksFragmentActivity activity) {
        super(activity);
    }


    @Override
    public void onBind(IntStrBean model, TextView textView) {
        textView.setText(model.getStrValue());
    }

}
