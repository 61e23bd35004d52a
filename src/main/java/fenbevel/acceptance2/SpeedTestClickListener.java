/*
 * Toggles the speed test check in the activity's criteria on each tap and keeps speedTestIcon's
 * checked or unchecked image in step with the flag.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

public final class SpeedTestClickListener implements View.OnClickListener {

  public final WirelessAcceptanceCriteriaActivity activity;


  public SpeedTestClickListener(WirelessAcceptanceCriteriaActivity criteriaActivity) {
    activity = criteriaActivity;
  }


  @Override
  public void onClick(View v) {
    // When the criteria are read-only, a tap leaves both the flag and the icon unchanged.
    if (activity.readOnly) {
      return;
    }
    if (activity.criteria.isSpeedTestOpen()) {
      activity.criteria.setSpeedTestOpen(false);
      activity.speedTestIcon.setImageResource(R.mipmap.icon_upload_no_checked);
    } else {
      activity.criteria.setSpeedTestOpen(true);
      activity.speedTestIcon.setImageResource(R.mipmap.icon_upload_checked);
    }
  }

}
