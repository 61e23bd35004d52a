/*
 * Popup list whose entries are SwitchPanel members: each row shows the member name, with
 * R.string.oasis_app_unknown passed to ViewUtil alongside it. Every entry must be a SwitchPanel or
 * the cast fails.
 */
package fenbevel.cfg_adapter;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

/**
 * 成员弹窗
 */
public final class MemberPopup extends OasisPopupWindow {
    public MemberPopup(Context context) {
        super(context);
    }

    @Override
    public final void onBind(Object obj, TextView textView) {
        ViewUtil.setTextViewText(textView, ((SwitchPanel) obj).getMemberName(), R.string.oasis_app_unknown);
    }
}
