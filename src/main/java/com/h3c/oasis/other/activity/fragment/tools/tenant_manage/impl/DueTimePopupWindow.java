/*
 * A popup that lists authorization terms. onBind writes each item's string value into its row's
 * TextView, and it expects every data item to be an IntStrBean, so any other type makes the cast
 * throw.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * @ClassName DueTimePopupWindow
 * @Description 授权期限选择弹窗
 */
public final class DueTimePopupWindow extends OasisPopupWindow {
	
	public DueTimePopupWindow(BaseStacksFragmentActivity activity) {
		super(activity);
	}
	
	@Override
	public final void onBind(Object data, TextView dueTimeView) {
		IntStrBean intStrBean = (IntStrBean) data;
		dueTimeView.setText(intStrBean.getStrValue());
	}
}
