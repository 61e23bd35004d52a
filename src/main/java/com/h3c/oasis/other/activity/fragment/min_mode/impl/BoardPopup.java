/*
 * Popup list of a member's boards used by FarTransFragment's board selector. OasisPopupWindow
 * manages the rows and the selection callback, and onBind writes each board's name into its row
 * with oasis_app_unknown as the fallback.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

public final class BoardPopup extends OasisPopupWindow<SwitchPanel.Board> {

    public BoardPopup(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void onBind(SwitchPanel.Board board, TextView textView) {
        String boardName = board.getBoardName();
        ViewUtil.setTextViewText(textView, boardName, R.string.oasis_app_unknown);
    }
}
