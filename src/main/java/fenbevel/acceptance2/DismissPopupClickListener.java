/*
 * Closes the server list popup of WirelessAcceptanceCriteriaActivity on tap, leaving the
 * speed-test server on the criteria unchanged.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 关闭服务器列表弹窗
 */
public final class DismissPopupClickListener implements View.OnClickListener {
    public final WirelessAcceptanceCriteriaActivity activity;

    public DismissPopupClickListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismissing also triggers the popup's dismiss listener, if one is set.
        activity.popupWindow.dismiss();
    }
}
