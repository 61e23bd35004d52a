/*
 * Popup list of boards for one member, showing each board's name.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.widget.TextView;

import com.h3c.oasis.base.ui.NewOasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

/**
 * 板卡名称弹窗列表
 */
public final class BoardNamePopup extends NewOasisPopupWindow<SwitchPanel.Board> {

  public BoardNamePopup(final BaseStacksFragmentActivity activity) {
    super(activity);
  }

  /**
   * Items must be SwitchPanel.Board objects; a missing name shows the unknown text.
   */
  @Override
  public final void onBind(final SwitchPanel.Board bean, final TextView textView) {
    ViewUtil.setTextViewText(textView, bean.getBoardName(), R.string.oasis_app_unknown);
  }
}
