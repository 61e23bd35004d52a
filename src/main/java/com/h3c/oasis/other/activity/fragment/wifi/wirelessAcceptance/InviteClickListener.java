/*
 * Handles the invite button: after the user confirms a notice dialog, it shows the activity's
 * progress HUD if it is not already showing and requests an invite code for the current project,
 * passing itself to InviteCodeObserver so the response can reach the activity.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

public final class InviteClickListener implements View.OnClickListener {

  public final WirelessAcceptanceRoleActivity activity;

  public InviteClickListener(WirelessAcceptanceRoleActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    ViewUtil.showNoticeDialog(activity, R.string.oasis_xtcs_dialog_msg_invite_code, true,
        (view1) -> {
          if (!activity.hud.isShowing()) {
            activity.hud.show();
          }
          EngineeringMethods.createInviteCode(activity.xtcsProjectBean.getProjectId(), "3", new InviteCodeObserver(InviteClickListener.this));
        });
  }
}
