/*
 * Toggles the DNS connectivity check in the activity's criteria on each tap and keeps
 * dnsConnectivityIcon's checked or unchecked image in step with the flag.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class DnsClickListener implements View.OnClickListener {

  public final WirelessAcceptanceCriteriaActivity activity;


  public DnsClickListener(WirelessAcceptanceCriteriaActivity criteriaActivity) {
    activity = criteriaActivity;
  }


  @Override
  public void onClick(View v) {
    // When the criteria are read-only, a tap leaves both the flag and the icon unchanged.
    if (activity.readOnly) {
      return;
    }
    if (activity.criteria.isDnsConnectivityOpen()) {
      activity.criteria.setDnsConnectivityOpen(false);
      activity.dnsConnectivityIcon.setImageResource(R.mipmap.icon_upload_no_checked);
    } else {
      activity.criteria.setDnsConnectivityOpen(true);
      activity.dnsConnectivityIcon.setImageResource(R.mipmap.icon_upload_checked);
    }
  }

}
