/*
 * Closes WirelessAcceptanceCriteriaActivity on tap by calling finish, without validating or
 * submitting, so flags toggled on the in-memory criteria are not sent.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 关闭按钮监听器
 */
public final class CriteriaCloseListener implements View.OnClickListener {
    public final WirelessAcceptanceCriteriaActivity activity;

    public CriteriaCloseListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
