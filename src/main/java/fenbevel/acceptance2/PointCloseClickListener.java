/*
 * Closes WirelessAcceptancePointActivity by calling finish on it when the bound view is tapped,
 * with no other work done here.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;

public final class PointCloseClickListener implements View.OnClickListener {

  public final WirelessAcceptancePointActivity activity;

  public PointCloseClickListener(WirelessAcceptancePointActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
