/*
 * Closes WirelessAcceptanceRoleActivity when the close button is tapped, calling finish directly
 * with no confirmation step.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;

/**
 * 关闭按钮监听器
 */
public final class RoleCloseListener implements View.OnClickListener {

    public final WirelessAcceptanceRoleActivity activity;

    public RoleCloseListener(WirelessAcceptanceRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
