/*
 * Popup list of switch members used by FarTransFragment's member selector. OasisPopupWindow
 * manages the rows and the selection callback, and onBind writes each member's name into its row
 * with oasis_app_unknown as the fallback.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

public final class MemberPopup extends OasisPopupWindow<SwitchPanel> {

    public MemberPopup(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void onBind(SwitchPanel member, TextView textView) {
        String memberName = member.getMemberName();
        ViewUtil.setTextViewText(textView, memberName, R.string.oasis_app_unknown);
    }
}
