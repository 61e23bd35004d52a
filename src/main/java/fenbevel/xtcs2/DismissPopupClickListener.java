/*
 * A click listener whose only action is to dismiss the fragment's shopPopup, so that field must be
 * set before this view can be clicked.
 */
package fenbevel.xtcs2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;

public final class DismissPopupClickListener implements View.OnClickListener {
    public final XTCSProjectListFragment fragment;

    public DismissPopupClickListener(XTCSProjectListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 关闭门店选择弹窗
     */
    @Override
    public final void onClick(View view) {
        fragment.shopPopup.dismiss();
    }
}
