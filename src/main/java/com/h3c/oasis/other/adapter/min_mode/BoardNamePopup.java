/*
 * Popup list of one member's boards: each row's TextView gets the SwitchPanel.Board's board name,
 * with oasis_app_unknown as the fallback. Every row object must be a SwitchPanel.Board, or the
 * cast throws ClassCastException.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

public final class BoardNamePopup extends OasisPopupWindow {

    public BoardNamePopup(Context mContext) {
        super(mContext);
    }

    @Override
    public final void onBind(Object obj, TextView textView) {
        SwitchPanel.Board board = (SwitchPanel.Board) obj;

        String boardName = board.getBoardName();
        ViewUtil.setTextViewText(textView, boardName, R.string.oasis_app_unknown);
    }
}
