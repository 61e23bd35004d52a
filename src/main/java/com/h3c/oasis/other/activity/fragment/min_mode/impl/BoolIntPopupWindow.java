/*
 * Popup list of BoolIntBean entries, where onBind fills each row's TextView with that bean's
 * value.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/** 下拉面板弹出窗 */
public final class BoolIntPopupWindow extends OasisPopupWindow<BoolIntBean> {

  public BoolIntPopupWindow(BaseStacksFragmentActivity activity) {
    super(activity, false);
  }

  @Override
  public void onBind(BoolIntBean data, TextView tv) {
    tv.setText(data.getValue());
  }
}
