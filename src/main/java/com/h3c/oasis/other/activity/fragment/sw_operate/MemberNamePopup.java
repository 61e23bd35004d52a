/*
 * Popup list of switch members, showing each SwitchPanel's member name.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.widget.TextView;

import com.h3c.oasis.base.ui.NewOasisPopupWindow;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;

/**
 * 成员名称弹窗列表
 */
public final class MemberNamePopup extends NewOasisPopupWindow<SwitchPanel> {

  public MemberNamePopup(final BaseStacksFragmentActivity activity) {
    super(activity);
  }

  /**
   * Items must be SwitchPanel objects; a missing name shows the unknown text.
   */
  @Override
  public final void onBind(final SwitchPanel bean, final TextView textView) {
    ViewUtil.setTextViewText(textView, bean.getMemberName(), R.string.oasis_app_unknown);
  }
}
