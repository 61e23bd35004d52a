/*
 * Sets the visibility of view holdOn found inside view toSet of the given activity. Both lookups
 * must find a view, since a null result is dereferenced.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCheckResActivity;

public final class AcceptanceViewUtil {

  public static void setChildVisibility(WirelessAcceptanceCheckResActivity activity, int toSet, int holdOn, int visibility) {
    View vg = activity.findViewById(toSet);
    View two = vg.findViewById(holdOn);
    two.setVisibility(visibility);
  }
}
