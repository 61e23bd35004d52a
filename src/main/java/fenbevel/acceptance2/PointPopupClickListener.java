/*
 * Shows the activity's popupWindow at the bottom of the window that holds startTestButton, dims
 * the background to half opacity, then loads the acceptance criteria with both flags false.
 */
package fenbevel.acceptance2;

import android.view.Gravity;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;

public final class PointPopupClickListener implements View.OnClickListener {

  public final WirelessAcceptancePointActivity activity;

  public PointPopupClickListener(WirelessAcceptancePointActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View v) {
    activity.popupWindow.showAtLocation(activity.startTestButton, Gravity.BOTTOM, 0, 0);
    activity.setBackgroundAlpha(0.5f);
    activity.loadAcceptanceCriteria(false, false);

  }
}
