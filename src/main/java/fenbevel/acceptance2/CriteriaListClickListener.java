/*
 * Opens WirelessAcceptanceCriteriaListActivity from WirelessAcceptancePointActivity and passes the
 * activity's projectBean as an intent extra.
 */
package fenbevel.acceptance2;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaListActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;

public final class CriteriaListClickListener implements View.OnClickListener {

  public final WirelessAcceptancePointActivity activity;

  public CriteriaListClickListener(WirelessAcceptancePointActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, WirelessAcceptanceCriteriaListActivity.class);
    // The receiving screen has to read the extra under this exact key.
    intent.putExtra("XTCSProjectBean", activity.projectBean);
    activity.startActivity(intent);
  }
}
