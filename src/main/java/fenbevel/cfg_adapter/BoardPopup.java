/*
 * Popup list whose entries are SwitchPanel.Board objects: each row shows the board name, with
 * R.string.oasis_app_unknown passed to ViewUtil alongside it. Every entry must be a Board or the
 * cast fails.
 */
package fenbevel.cfg_adapter;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

/**
 * 槽位弹窗
 */
public final class BoardPopup extends OasisPopupWindow {
    public BoardPopup(Context context) {
        super(context);
    }

    @Override
    public final void onBind(Object obj, TextView textView) {
        ViewUtil.setTextViewText(textView, ((SwitchPanel.Board) obj).getBoardName(), R.string.oasis_app_unknown);
    }
}
