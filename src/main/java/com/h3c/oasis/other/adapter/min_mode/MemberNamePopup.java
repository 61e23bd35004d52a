/*
 * Popup list of switch members: each row's TextView gets the SwitchPanel's member name, with
 * oasis_app_unknown as the fallback. Every row object must be a SwitchPanel, or the cast throws
 * ClassCastException.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

public final class MemberNamePopup extends OasisPopupWindow {

    public MemberNamePopup(Context mContext) {
        super(mContext);
    }

    @Override
    public final void onBind(Object obj, TextView textView) {
        SwitchPanel panel = (SwitchPanel) obj;

        String memberName = panel.getMemberName();
        ViewUtil.setTextViewText(textView, memberName, R.string.oasis_app_unknown);
    }
}
