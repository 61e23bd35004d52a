/*
 * Tapping the bound view calls DialogManager.ShowChangeSSID for the held
 * WirelessAcceptancePointActivity, and nothing else happens here.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class ChangeSsidClickListener implements View.OnClickListener {

  public final WirelessAcceptancePointActivity activity;

  public ChangeSsidClickListener(WirelessAcceptancePointActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    DialogManager.ShowChangeSSID(activity);
  }
}
