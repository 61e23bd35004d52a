/*
 * Toggles the gateway connectivity check in the activity's criteria on each tap and swaps
 * gatewayIcon between the checked and unchecked images to match.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class GatewayClickListener implements View.OnClickListener {

  public final WirelessAcceptanceCriteriaActivity activity;


  public GatewayClickListener(WirelessAcceptanceCriteriaActivity criteriaActivity) {
    activity = criteriaActivity;
  }


  @Override
  public void onClick(View v) {
    // In read-only mode a tap changes neither the criteria flag nor the icon, so the two stay in
    // step.
    if (activity.readOnly) {
      return;
    }
    if (activity.criteria.isGatewayConnectivityOpen()) {
      activity.criteria.setGatewayConnectivityOpen(false);
      activity.gatewayIcon.setImageResource(R.mipmap.icon_upload_no_checked);
    } else {
      activity.criteria.setGatewayConnectivityOpen(true);
      activity.gatewayIcon.setImageResource(R.mipmap.icon_upload_checked);
    }
  }
}
