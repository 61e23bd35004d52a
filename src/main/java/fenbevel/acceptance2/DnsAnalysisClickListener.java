/*
 * Toggles the DNS analysis check in the activity's criteria on each tap and keeps
 * dnsAnalysisIcon's checked or unchecked image in step with the flag.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class DnsAnalysisClickListener implements View.OnClickListener {

  public final WirelessAcceptanceCriteriaActivity activity;


  public DnsAnalysisClickListener(WirelessAcceptanceCriteriaActivity criteriaActivity) {
    activity = criteriaActivity;
  }


  @Override
  public void onClick(View v) {
    // When the criteria are read-only, a tap leaves both the flag and the icon unchanged.
    if (activity.readOnly) {
      return;
    }
    if (activity.criteria.isDnsAnalysisOpen()) {
      activity.criteria.setDnsAnalysisOpen(false);
      activity.dnsAnalysisIcon.setImageResource(R.mipmap.icon_upload_no_checked);
    } else {
      activity.criteria.setDnsAnalysisOpen(true);
      activity.dnsAnalysisIcon.setImageResource(R.mipmap.icon_upload_checked);
    }
  }

}
