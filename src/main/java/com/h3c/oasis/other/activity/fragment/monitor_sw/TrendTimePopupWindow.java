/*
 * Popup list for choosing the trend period; each item is a BoolIntBean whose value is a string
 * resource id, shown as the row's text.
 */
package com.h3c.oasis.other.activity.fragment.monitor_sw;

import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

/**
 * 趋势时间类型选择弹窗
 */
public final class TrendTimePopupWindow extends OasisPopupWindow<BoolIntBean> {
    
    public TrendTimePopupWindow(BaseStacksFragmentActivity mActivity) {
        super(mActivity, false);
    }
    
    @Override
    public final void onBind(BoolIntBean data, TextView currView) {
        int textId = data.getValue();
        currView.setText(textId);
    }
}
