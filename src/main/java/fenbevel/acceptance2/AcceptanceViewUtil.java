/*
 * Sets the visibility of view childId found inside view parentId of the given activity. Both
 * lookups must find a view, since a null result is dereferenced.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCheckResActivity;

public final class AcceptanceViewUtil {

  public static void setChildVisibility(WirelessAcceptanceCheckResActivity activity, int parentId, int childId, int visibility) {
    View vg = activity.findViewById(parentId);
    View two = vg.findViewById(childId);
    two.setVisibility(visibility);
  }
}
