/*
 * Toggles the DHCP check in the activity's criteria on each tap and keeps dhcpIcon's checked or
 * unchecked image in step with the flag.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class DhcpClickListener implements View.OnClickListener {

  public final WirelessAcceptanceCriteriaActivity activity;


  public DhcpClickListener(WirelessAcceptanceCriteriaActivity criteriaActivity) {
    activity = criteriaActivity;
  }

  @Override
  public void onClick(View v) {
    // When the criteria are read-only, a tap leaves both the flag and the icon unchanged.
    if (activity.readOnly) {
      return;
    }
    if (activity.criteria.isDhcpOpen()) {
      activity.criteria.setDhcpOpen(false);
      activity.dhcpIcon.setImageResource(R.mipmap.icon_upload_no_checked);
    } else {
      activity.criteria.setDhcpOpen(true);
      activity.dhcpIcon.setImageResource(R.mipmap.icon_upload_checked);
    }
  }
}
